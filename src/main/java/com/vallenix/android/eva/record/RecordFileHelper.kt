/*
 * Records AAC audio straight to a file with no queue consumer. Failures are reported through the
 * handler thread, and the file and its duration are delivered on stop.
 */
package com.vallenix.android.eva.record

import android.os.Handler
import java.io.File

class RecordFileHelper {
    private val recorder = AudioRecorder().also {
        it.compressionType = AudioRecorder.COMPRESSION_AAC
        it.saveOnly = true
        // Posts recorder failures from the recording thread to the handler's looper thread.
        it.onFailure = { e -> handler.post { onFailed?.invoke(e) } }
    }
    private var onFailed: ((Throwable) -> Unit)? = null
    internal val handler = Handler()

    fun start(audioFile: File, onFailed: ((Throwable) -> Unit)? = null) {
        if (recorder.isRecording) {
            return
        }

        this.onFailed = onFailed
        recorder.saveFile = audioFile
        recorder.start()
        // Processing is switched on after the thread has started, so any chunks read before this
        // point are not saved.
        recorder.setProcessRecordData(true)
    }

    fun stop(onRecordEnd: (File, Long) -> Unit) {
        if (!recorder.isRecording) {
            return
        }
        // Processing stops before stop() joins the thread. After that the file is closed and
        // duration is final.
        recorder.setProcessRecordData(false)
        recorder.stop()
        recorder.saveFile?.let {
            onRecordEnd(it, recorder.duration)
        }
    }
}
