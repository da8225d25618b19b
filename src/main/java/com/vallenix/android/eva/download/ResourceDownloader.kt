/*
 * Downloads a URL into a file under a shared download directory and can resume it: bytes go first
 * to a sibling "-tmp" file, and each request asks for the range that starts at that temp file's
 * current length. syncDownload and download both build their request through buildDownloadCall and
 * pass the response to processResponse. processResponse streams the body into the temp file,
 * reports progress, and renames the temp file to the final path once it is complete. Failures
 * reach DownloadListener as an ErrorType. pause sets a volatile flag that processResponse checks
 * before and during the copy. totalFileSize is parsed from Content-Range and cached per instance,
 * and getFileSize and syncDownload share it.
 */
package com.vallenix.android.eva.download

import android.net.Uri

import com.vallenix.android.eva.network.http.defaultOkHttpClient
import com.zensazo.android.common.app.util.DeviceUtils
import com.zensazo.android.common.app.util.FileUtils
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.network.exception.CancelledException

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class ResourceDownloader {
    protected var url: String? = null
    private var listener: DownloadListener? = null
    private var initialSize: Long = 0
    /**
     * -1 means the total size is not known yet; any other value is returned at once by
     * getFileSize.
     */
    private var totalFileSize: Long = -1
    /**
     * Volatile so that a pause() made on another thread is seen by the copy loop.
     */
    @Volatile
    private var interrupted: Boolean = false

    /**
     * Receives the fraction of the whole file written so far, such as 0.55.
     */
    var onProgress: ((Float) -> Unit)? = null
    var onSuccess: ((Long) -> Unit)? = null
    /**
     * Receives the length of each chunk as it is read, not a running total.
     */
    var onDownloadedBytes: ((Long) -> Unit)? = null

    /**
     * When a subclass returns true, the final file, not the temp file, is deleted after a failed
     * download.
     */
    protected open val isDeleteOnFailure: Boolean
        get() = false


    /**
     * When true, a download fails unless the bytes on disk equal the instance length from
     * Content-Range.
     */
    protected open val isCheckFileSize: Boolean
        get() = false

    /**
     * The resume offset is the temp file's length, or 0 when the temp file is missing.
     */
    private val initialFileSize: Long
        get() {
            val tempFile = tempFile
            return if (tempFile != null && tempFile.exists()) {
                tempFile.length()
            } else {
                0
            }
        }

    open val file: File?
        get() = getFile(url)

    /**
     * Null when no url has been set yet, because the final file is then null too.
     */
    private val tempFile: File?
        get() {
            val file = file
            return if (file != null) {
                File(file.absolutePath + "-tmp")
            } else null
        }

    /**
     * Asks only for bytes 0-5 so that the server answers with a Content-Range header carrying the
     * full size. The callback runs on OkHttp's thread and gets -1 on failure or when that header
     * is missing.
     */
    fun getFileSize(url: String, callback: FileSizeCallback) {
        if (totalFileSize != -1L) {
            callback.onFileSizeGot(totalFileSize)
            return
        }
        val request = Request.Builder()
            .url(url)
            .header("Range", "bytes=0-5")
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFileSizeGot(-1)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                response.use {
                    totalFileSize = parseInstanceLength(it)
                    callback.onFileSizeGot(totalFileSize)
                }
            }
        })
    }

    /**
     * Reports onStart, then onFinish whenever processResponse returns normally, even when it
     * returns false. It catches every Throwable, so it never throws, and it reports each failure
     * to the listener only once.
     */
    fun syncDownload(url: String) {
        val call = buildDownloadCall(url)
        var success = false
        var reported = false
        listener?.onStart(url)
        try {
            val response = call.execute()
            // During a resume, Content-Range still carries the full size after the slash, so this
            // value is the whole file's size.
            if (totalFileSize == -1L) {
                totalFileSize = parseInstanceLength(response)
            }
            success = try {
                processResponse(response)
            } catch (e: IOException) {
                // processResponse has already reported this failure to the listener.
                reported = true
                throw e
            }
            listener?.onFinish(url)
        } catch (e: Throwable) {
            success = false
            if (!reported) {
                // Reached for failures that processResponse did not report, such as call.execute()
                // throwing.
                listener?.onFailed(url, ErrorType.networkError)
            }
        } finally {
            if (!success && isDeleteOnFailure) {
                file?.delete()
            }
        }
    }

    /**
     * Unlike syncDownload, this calls neither onStart nor onFinish. It throws CancelledException
     * after pause(), a plain Exception for other false results, and rethrows IOExceptions.
     */
    fun download(url: String) {
        val call = buildDownloadCall(url)
        var success = false
        try {
            val response = call.execute()
            success = processResponse(response)
            if (!success) {
                if (interrupted) {
                    throw CancelledException()
                } else {
                    throw Exception()
                }
            }
        } finally {
            if (!success && isDeleteOnFailure) {
                file?.delete()
            }
        }
    }

    /**
     * url must be set first, because initialFileSize is derived from it. A temp file of 1000 bytes
     * gives "bytes=1000-". A pause() made before this point is cleared.
     */
    private fun buildDownloadCall(url: String): Call {
        this.url = url
        interrupted = false
        initialSize = initialFileSize
        val request = Request.Builder()
            .url(url)
            .header("Range", "bytes=$initialSize-")
            .build()
        return okHttpClient.newCall(request)
    }

    /**
     * Returns true only after the rename and the success callbacks, and false after a reported
     * failure. The use block closes the response on every path.
     */
    private fun processResponse(response: Response): Boolean {
        response.use { resp ->
            if (interrupted) {
                listener?.onFailed(url, ErrorType.taskCancelled)
                return false
            }

            if (!resp.isSuccessful) {
                // Deleting the temp file makes the next attempt start again from byte 0.
                tempFile?.delete()
                listener?.onFailed(url, ErrorType.networkError)
                return false
            }

            // checkSpace requires at least 20 MiB of free space.
            if (!checkSpace()) {
                listener?.onFailed(url, ErrorType.fullDiskError)
                return false
            }

            // -1 when the response has no usable Content-Range header.
            val responseLength = parseInstanceLength(resp)
            // A missing body returns false without telling the listener.
            val body = resp.body() ?: return false
            val inputStream = body.byteStream()
            var outputStream: FileOutputStream? = null
            try {
                val tmpFile = tempFile ?: return false
                val parentFile = tmpFile.parentFile
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    listener?.onFailed(url, ErrorType.fileVerifyError)
                    return false
                }

                // Append mode keeps the resumed bytes after the ones already on disk. A full
                // answer instead of a partial one starts the file again from byte 0.
                if (resp.code() != 206) {
                    initialSize = 0
                }
                outputStream = FileOutputStream(tmpFile, initialSize > 0)
                var currentTime = System.currentTimeMillis()
                var totalRead: Long = initialSize
                val buf = ByteArray(4096)
                // bytes already counted when progress was last reported
                var lastReportedSize: Long = totalRead
                var len = inputStream.read(buf)
                while (len != -1) {
                    onDownloadedBytes?.invoke(len.toLong())
                    outputStream.write(buf, 0, len)
                    totalRead += len.toLong()
                    // Progress is reported at most once every 300 ms.
                    if (System.currentTimeMillis() - currentTime > 300) {
                        // bytes per millisecond since the last report
                        val speed =
                            (totalRead - lastReportedSize) / (System.currentTimeMillis() - currentTime)
                        currentTime = System.currentTimeMillis()
                        // contentLength covers only this response's bytes, so adding initialSize
                        // gives the full size. With initialSize 1000, contentLength 9000 and
                        // totalRead 5500, this reports 0.55.
                        onProgress?.invoke(totalRead.toFloat() / (body.contentLength() + initialSize))
                        listener?.onProgress(
                            url,
                            totalRead,
                            body.contentLength() + initialSize,
                            speed
                        )
                        lastReportedSize = totalRead
                    }
                    // The bytes written so far stay in the temp file, so a later download resumes
                    // from them.
                    if (interrupted) {
                        listener?.onFailed(url, ErrorType.taskCancelled)
                        return false
                    }
                    len = inputStream.read(buf)
                }
                // totalRead started at initialSize, so it counts the whole file, not only this
                // response.
                if (isCheckFileSize && totalRead != responseLength) {
                    L.e(
                        this,
                        "file size not match, header $responseLength, download $totalRead"
                    )
                    listener?.onFailed(url, ErrorType.fileVerifyError)
                    return false
                }

                tmpFile.renameTo(file)
                listener?.onSuccess(url)
                // Passes the instance length from Content-Range, -1 when it is absent, not
                // totalRead.
                onSuccess?.invoke(responseLength)
                return true
            } catch (e: IOException) {
                // syncDownload depends on this report to avoid reporting the same failure twice.
                listener?.onFailed(url, ErrorType.networkError)
                throw e
            } finally {
                // The finally block runs on every early return as well, so both streams are
                // closed.
                inputStream.close()
                outputStream?.flush()
                outputStream?.close()
            }
        }
    }


    /**
     * Only sets the flag. The HTTP call is not cancelled, and the flag takes effect at the next
     * check in processResponse.
     */
    fun pause() {
        interrupted = true
    }

    fun setDownloadListener(listener: DownloadListener) {
        this.listener = listener
    }

    enum class ErrorType {
        networkError, taskCancelled, fullDiskError, fileVerifyError
    }

    interface FileSizeCallback {
        fun onFileSizeGot(fileSize: Long)
    }

    interface DownloadListener {
        fun onStart(url: String?)
        fun onProgress(url: String?, progress: Long, total: Long, speed: Long)
        fun onFinish(url: String?)
        fun onSuccess(url: String?)
        fun onFailed(url: String?, errorType: ErrorType)
    }

    companion object {
        /**
         * One client is shared by every instance.
         */
        private val okHttpClient: OkHttpClient = defaultOkHttpClient
        /**
         * Set on the first call to getFile and shared by every instance after that.
         */
        private var downloadDir: File? = null

        private fun parseInstanceLength(response: Response?): Long {
            var length = -1L
            if (response != null) {
                // A missing header gives -1.
                val contentRange = response.header("Content-Range") ?: return -1
                try {
                    val parts =
                        contentRange.split("/").dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // "bytes 0-5/12345" splits into "bytes 0-5" and "12345". A length of "*"
                    // throws NumberFormatException, which leaves -1.
                    length = java.lang.Long.parseLong(parts[1])
                } catch (e: NumberFormatException) {
                    L.d(
                        ResourceDownloader::class.java.simpleName,
                        "The HttpResponse contains an invalid instance-length: $contentRange"
                    )
                }

            }
            return length
        }

        fun checkSpace(): Boolean {
            return DeviceUtils.getAvailableSpace() >= 20 * 1024 * 1024
        }

        fun getFile(url: String?): File? {
            if (url == null) {
                return null
            }

            if (downloadDir == null) {
                downloadDir = getDownloadDir()
            }
            FileUtils.ensureDir(downloadDir)
            val uri = Uri.parse(url)
            return File(
                downloadDir,
                uri.host + "/" + uri.path
            )
        }

        /**
         * Resolves to a "download" folder under DeviceUtils.getStoreDir().
         */
        fun getDownloadDir(): File {
            return File(DeviceUtils.getStoreDir(), "download")
        }

        /**
         * Takes the part of the last path segment from its last dot, keeping the dot.
         * "/x/a.tar.gz" gives ".gz", and a URL with no slash or no dot gives null.
         */
        private fun getExtension(url: String): String? {
            val slashIndex = url.lastIndexOf('/')
            if (slashIndex < 0) {
                return null
            }
            val fileName = url.substring(slashIndex)
            val dotIndex = fileName.lastIndexOf('.')
            return if (dotIndex >= 0) fileName.substring(dotIndex) else null
        }
    }
}
