/*
 * Sets up file logging through a Timber tree backed by xlog, then packs the log directory into a
 * per-user zip and uploads it to object storage. initLog must run first because it fills
 * XlogTree.logDirPath, which uploadLog reads. uploadLog in turn sets zipAbsPath, which
 * removeLogZip needs. Upload results come back only through the two callbacks.
 */
package com.vallenix.android.eva.util.logger

import android.os.Build
import android.util.Log
import com.vallenix.android.eva.oss.OSSApi
import com.vallenix.android.eva.oss.OSSHelper
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.DeviceUtils
import com.zensazo.android.common.network.storage.NetworkStore
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat

object LogManager {

    /**
     * 注册日志工具
     *
     * [XlogTree] 提供了 verbose、debug、info、warn、error、assert 等级的日志，最终调用的方法是
     *  - com.tencent.mars.xlog.Log
     *
     * [com.tencent.mars.xlog.Log] 打印的日志保存在 /sdcard/eva/xlog 目录下，文件名前缀为 userId
     */
    fun initLog() {
        // The native appender is initialized before planting, since constructing XlogTree throws
        // until init has run; the userId becomes the log file name prefix.
        XlogTree.init(YtkRuntime.getAppContext(), "${UserLogic.userId}", false)
        Timber.plant(XlogTree())
        Timber.i("""
                    |=============================== Zebra English Log Start =======================================
                    | App Version: ${DeviceUtils.getVersionName()}
                    | VersionCode: ${DeviceUtils.getVersionCode()}
                    | Phone: ${Build.BRAND} ${Build.MODEL}
                    | System Version: Android ${Build.VERSION.RELEASE}
                    | Log Dir: ${XlogTree.logDirPath}""".trimMargin())
    }

    /**
     * Zipping runs synchronously on the calling thread before the zip is handed to OSSHelper;
     * onSuccess drops the server message and onFail forwards the reason unchanged.
     */
    fun uploadLog(onSuccess: () -> Unit, onFail: (String?) -> Unit) {
        zipLogFiles(XlogTree.logDirPath)
        val bucket = OSSApi.bucket
        val ossPath = getOssPath()
        val msg = "uploading zipfile to oss! bucket = $bucket, ossPath = $ossPath, zipAbsPath = $zipAbsPath"
        Log.w("oss", msg)
        Timber.i(msg)
        OSSHelper().uploadFile(YtkRuntime.getAppContext(), bucket, ossPath, zipAbsPath, object : OSSHelper.OSSActionListener {
            override fun onSuccess(message: String) {
                onSuccess.invoke()
            }

            override fun onFail(reason: String?) {
                onFail.invoke(reason)
            }
        })
    }

    private fun zipLogFiles(logFileAbsDir: String) {
        zipAbsPath = "$logFileAbsDir/${UserLogic.userId}.zip"
        Timber.i("try zipping files into a zip package, name = $zipAbsPath...")
        val zip = File(zipAbsPath)
        FileToPack.fileToZip(logFileAbsDir, logFileAbsDir, "${UserLogic.userId}")
        // If packing produced no file, an empty zip is created so the upload still has a file at
        // zipAbsPath to send.
        if (!zip.exists()) {
            Timber.e("file $zipAbsPath does not exist!")
            try {
                zip.createNewFile()
            } catch (e: Exception) {
                Timber.e("create file $zipAbsPath fail! e = ${e.message}")
            }
        }
    }

    /**
     * A missing file only logs an error and returns, so a second call does nothing but log.
     */
    fun removeLogZip() {
        val zip = File(zipAbsPath)
        if (!zip.exists()) {
            Timber.e("file $zipAbsPath does not exist or already deleted!")
            return
        }

        zip.delete()
    }

    /**
     * For userId 42 the file name is 42/Android_<Build.ID>_<yyyyMMdd>_<timestamp>.zip, which
     * OSSHelper.getKey turns into the storage key for the LOG service type.
     */
    private fun getOssPath(): String {
        val fileName = "${UserLogic.userId}/Android_${Build.ID}_${getTimeFmtStr()}.zip"
        return OSSHelper.getKey(fileName, OSSHelper.OssServiceType.LOG)
    }

    private fun getTimeFmtStr(): String {
        val format = SimpleDateFormat("yyyyMMdd")
        // Uses NetworkStore's time rather than the device clock, and one value supplies both the
        // day part and the raw suffix, so the two always agree.
        val time = NetworkStore.getInstance().currentTimeStamp
        val dateStr = format.format(time)
        return "${dateStr}_$time"
    }

    //最终生成的 log 是：/external/eva/xlog/userId.zip
    lateinit var zipAbsPath: String
}
