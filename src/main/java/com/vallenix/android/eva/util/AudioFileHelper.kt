/*
 * Builds local temp paths and remote storage keys for AAC audio. The directory is resolved lazily
 * once and ensured again on every file request.
 */
package com.vallenix.android.eva.util

import com.vallenix.android.eva.oss.OSSApi
import com.vallenix.android.eva.oss.OSSHelper
import com.zensazo.android.common.app.util.DeviceUtils
import com.zensazo.android.common.app.util.FileUtils
import com.zensazo.android.common.network.storage.NetworkStore

import java.io.File

import kotlin.random.Random

object AudioFileHelper {

    private val audioDirFile: File by lazy {
        File(DeviceUtils.getStoreDir(), SUB_DIR)
    }

    private fun getAudioDir(): File {
        val dir = audioDirFile
        FileUtils.ensureDir(dir)
        return dir
    }

    fun newTempAudioFile(): File {
        // A timestamp plus a random int keeps names distinct when two files are created in the
        // same millisecond.
        return File(getAudioDir(), "${NetworkStore.getInstance().currentTimeStamp}-${Random.nextInt()}.aac")
    }

    fun newAudioKey(): String {
        return OSSHelper.newKey() + ".aac"
    }

    fun getAudioUrl(key: String?): String? {
        return key?.let { OSSApi.getUrl(key) }
    }

    private const val SUB_DIR = "audio"
}
