package com.vallenix.android.eva.util

import com.vallenix.android.eva.download.ResourceDownloader
import java.io.File

object ResourceFileUtils {

    fun getResourceFile(resourceUrl: String?): File? {
        return ResourceDownloader.getFile(resourceUrl)
    }

}

// resource url -> "file://" + absolute path of its downloaded file
fun String.toLocalUrl(): String {
    return "file://${ResourceFileUtils.getResourceFile(this)?.absolutePath}"
}

// local path -> "file://" + path
fun String.pathToLocalUrl(): String {
    return "file://$this"
}

fun String.removeStartFile(): String {
    return if (startsWith("file://")) substring(7) else this
}
