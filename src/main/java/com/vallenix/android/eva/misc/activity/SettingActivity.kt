/*
 * Builds the settings screen: it wires each row's click to tracking and navigation, and it shows
 * and clears the disk space used by the download directory. initView installs the click listeners
 * once, and refreshView sets the initial logout visibility and the cache size. Measuring and
 * clearing the cache both lock on the activity, so a size scan cannot run while the directories
 * are being deleted. After clearing, the size display is recomputed. The survey page is opened for
 * a result so that returning from it can be tracked.
 */
package com.vallenix.android.eva.misc.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View

import com.airbnb.mvrx.MvRx
import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.constant.ApeUrl
import com.vallenix.android.eva.constant.RequestConst
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.dialog.RateDialog
import com.vallenix.android.eva.download.ResourceDownloader
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.util.LogoutLogic
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.logger.LogManager
import com.vallenix.android.eva.web.WebBrowseActivity
import com.vallenix.android.eva.web.WebBrowseArgs
import com.zensazo.android.common.app.util.DeviceUtils
import com.zensazo.android.common.app.util.FileUtils
import com.zensazo.android.common.toast.ToastUtils
import com.zensazo.android.common.util.UnitUtils

import java.io.File
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.misc_activity_setting.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

import timber.log.Timber

class SettingActivity : BaseActivity() {

    // Directories whose size is shown as cache usage and removed on clear
    private val diskUsageDirs: Array<File> by lazy {
        arrayOf(ResourceDownloader.getDownloadDir())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, not just the first display, so the enter event
        // is recorded once per resume.
        frog("/event/settingPage/enter")
    }

    override fun onBackPressed() {
        frog("/click/settingPage/back")
        super.onBackPressed()
    }

    private fun initView() {
        clear_container.setOnClickListener {
            showClearDiskAlert()
        }
        rate_container.setOnClickListener {
            frog("/click/settingPage/comment")
            // The in-app rating dialog is only a fallback, shown when goRateIfVendorMatch reports
            // that it did not handle rating itself.
            if (RateDialog.goRateIfVendorMatch(activity).not()) {
                showDialog(this, RateDialog::class.java)
            }
        }
        nps_container.setOnClickListener {
            frog("/click/settingPage/survey")
            toNps()
        }
        agreement_container.setOnClickListener {
            toAgreement()
        }
        about_container.setOnClickListener {
            frog("/click/settingPage/aboutEva")
            toAbout()
        }
        logout_button.setOnClickListener {
            frog("/click/settingPage/logout")
            doLogout()
        }
        log_container.onClick {
            frog("/click/settingPage/uploadLog")
            // Both the success and failure callbacks remove the log zip, so no archive is left
            // behind whatever the outcome.
            LogManager.uploadLog( {
                frog("/event/settingPage/uploadLogWin/success")
                Timber.i("日志上传成功!")
                ToastUtils.toast("日志上传成功!")
                LogManager.removeLogZip()
            })  {
                Timber.e("日志上传失败! reason = $it")
                Log.e("fail", it.toString())
                ToastUtils.toast("日志上传失败!")
                LogManager.removeLogZip()
            }
        }
    }

    private fun refreshView() {
        // Runs only from onCreate, so the logout button keeps the login state it had when the
        // screen was created.
        logout_button.visibility = if (UserLogic.isUserLogin) View.VISIBLE else View.GONE
        showDiskUsage()
    }

    /**
     * Unconfined starts in the caller's thread. After showAlertDialog suspends and returns true on
     * confirmation, clearDisk runs on whichever thread resumes it.
     */
    private fun showClearDiskAlert() = launch(Dispatchers.Unconfined) {
        if (showAlertDialog("清除缓存", "确定要清除缓存吗？", Gravity.CENTER)) {
            clearDisk()
        }
    }

    private fun showDiskUsage() = launch {
        // Locks on the activity, the same lock clearDisk holds, so the total is not summed while
        // files are being removed.
        val usage = synchronized(this@SettingActivity) {
            var totalUsage = 0L
            diskUsageDirs.forEach { totalUsage += getDirUsage(it) }
            return@synchronized totalUsage
        }
        withContext(Dispatchers.Main) {
            // The size always shows exactly one decimal, so a converted value of 12.345 displays
            // as "12.3MB".
            DecimalFormat().apply {
                minimumFractionDigits = 1
                maximumFractionDigits = 1
            }.let { decimalFormat ->
                text_usage.text = decimalFormat.format(UnitUtils.byte2Mb(usage)) + "MB"
            }
        }
    }

    /**
     * Sizes are summed recursively, and missing entries count as zero. For example, a file of 1024
     * bytes plus a subfolder holding 2048 bytes gives 3072.
     */
    private fun getDirUsage(dir: File): Long {
        if (!dir.exists()) return 0
        var usage = 0L
        // If listFiles returns null, as it does for an unreadable path, nothing is added and the
        // result stays 0.
        dir.listFiles()?.forEach {
            usage += if (!it.exists()) {
                0
            } else if (it.isDirectory) {
                getDirUsage(it)
            } else {
                it.length()
            }
        }
        return usage
    }

    private fun clearDisk() {
        synchronized(this) {
            diskUsageDirs.forEach { FileUtils.rmIfExists(it) }
            toast("缓存已清除")
            // Starts a fresh scan so the displayed usage reflects the removal. That scan's
            // synchronized block waits for this lock.
            showDiskUsage()
        }
    }

    private fun toNps() {
        val url = String.format(
            "%s/nps-web/#/?projectId=%d&productId=%d&version=%s",
            ApeUrl.planetRootUrl,
            AppConfig.projectId,
            AppConfig.productId,
            DeviceUtils.getVersionName()
        )
        Log.e("URL", url)
        frog("/event/surveyPage/enter")
        val intent = Intent(this, WebBrowseActivity::class.java)
        intent.putExtra(MvRx.KEY_ARG, WebBrowseArgs(url))
        // The request code lets onActivityResult tell a return from the survey apart from other
        // results.
        startActivityForResult(intent, RequestConst.REQUEST_WEB_BROWSE_NPS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The quit event is recorded for any result code, including when the user just backs out
        // of the browser.
        if (requestCode == RequestConst.REQUEST_WEB_BROWSE_NPS) {
            frog("/click/surveyPage/quit")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun toAgreement() {
        toUserAgreement()
    }

    private fun toAbout() {
        startActivity<AboutActivity>()
    }

    private fun doLogout() {
        LogoutLogic.logoutToLogin(activity)
    }

    override fun getFrogPage(): String = "Option"

    override fun getLayout(): Int = R.layout.misc_activity_setting

}
