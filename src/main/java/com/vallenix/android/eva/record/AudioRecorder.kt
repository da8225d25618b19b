/*
 * Captures mono 16-bit microphone audio at 16 kHz on a background thread, passes each fixed-size
 * chunk through a PCM or AAC encoder, and can write the encoded bytes to a file and hand them to a
 * consumer through a bounded queue. The recording flag drives the read loop. The processRecordData
 * flag decides whether chunks are encoded at all, while amplitude is tracked for every chunk.
 * Configure compressionType, bit rate, saveFile, saveOnly and onFailure before start(), since the
 * worker thread reads them. Read duration only after stop(), because stop() waits for the thread
 * to close the file.
 */
package com.vallenix.android.eva.record

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.media.exception.AudioRecordException
import com.zensazo.android.common.media.record.AACAudioEncoder
import com.zensazo.android.common.media.record.AudioEncoder
import com.zensazo.android.common.media.record.PCMAudioEncoder
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.WritableByteChannel
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.sqrt

class AudioRecorder {
    private val sampleRate = DEFAULT_SAMPLE_RATE
    private val channels = DEFAULT_CHANNELS
    private val bitsPerSample = DEFAULT_BITS_PER_SAMPLE
    /**
     * Read only when the encoder is created at the start of runRecord, so changes after start()
     * have no effect on the current recording.
     */
    private var bitRate = DEFAULT_BITRATE
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    /**
     * Holds the highest RMS level seen since the last getAmplitude() call. It is written on the
     * recording thread and read by callers, under the same lock.
     */
    private var amplitude = 0
    private var record: AudioRecord? = null
    private var encoder: AudioEncoder? = null
    private val recording = AtomicBoolean(false)
    private val processRecordData = AtomicBoolean(false)
    private var thread: Thread? = null
    /**
     * Both queues hold at most MAX_AUDIO_BUFFERS entries. audioQueue holds encoded buffers waiting
     * for getAudioBuffer(). freeQueue holds weak references to returned buffers, so an unused
     * buffer can still be garbage-collected.
     */
    private val audioQueue = ArrayBlockingQueue<ByteBuffer>(MAX_AUDIO_BUFFERS)
    private val freeQueue = ArrayBlockingQueue<WeakReference<ByteBuffer>>(MAX_AUDIO_BUFFERS)
    private var outputBufferSize = 0

    /**
     * Counts raw PCM bytes whose chunk was processed, not encoded bytes, which is why duration
     * divides by the PCM byte rate.
     */
    private var savedLength = 0L
    private var fileOutputStream: FileOutputStream? = null
    private var channel: WritableByteChannel? = null
    var saveFile: File? = null
    var saveOnly = false
    val duration: Long
        get() = savedLength * 1000L / (channels * (bitsPerSample / 8) * sampleRate)

    var compressionType = COMPRESSION_PCM
    var onFailure: ((Exception) -> Unit)? = null

    fun setBitRateTimes(bitRateTimes: Int) {
        // For example, a value of 2 gives 64000 bits per second.
        bitRate = DEFAULT_BITRATE * bitRateTimes
    }

    fun setProcessRecordData(processRecordData: Boolean) {
        this.processRecordData.set(processRecordData)
    }

    val isRecording: Boolean
        get() = recording.get()

    fun start() {
        // The compare-and-set ensures only one worker thread runs. A second call while recording
        // does nothing.
        if (!recording.compareAndSet(false, true)) {
            // already recording
            return
        }

        thread = thread {
            runRecord()
        }
    }

    private fun runRecord() {
        try {
            // audio encoder
            encoder = createAudioEncoder() ?:
                throw AudioRecordException("audio encoder initialize failed")

            val inputBufferSize = encoder!!.inputBufferSize
            outputBufferSize = encoder!!.maxOutputBufferSize

            // audio record
            val minBufSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            // The AudioRecord buffer must hold at least one full encoder input chunk, even when
            // the platform minimum is smaller.
            val bufferSize = max(inputBufferSize, minBufSize)
            record = AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate, channelConfig, audioFormat, bufferSize)

            // check
            if (record!!.state != AudioRecord.STATE_INITIALIZED) {
                throw AudioRecordException("AudioRecord initialize failed")
            }

            // start recording
            record!!.startRecording()
            if (record!!.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                throw AudioRecordException("AudioRecord recording status invalid: ${record!!.recordingState}")
            }

            // buffer array
            val buffer = ByteBuffer.allocateDirect(inputBufferSize)
            val bufferArray = ByteArray(inputBufferSize)
            saveFile?.let {
                openFile(it)
            }
            // Reset before the loop so duration covers only this recording.
            savedLength = 0L

            // read audio data in loop
            while (recording.get()) {
                // read data
                buffer.clear()
                val length = record!!.read(buffer, inputBufferSize)
                // Each read is expected to fill exactly one encoder input chunk. A short or
                // negative result ends the recording through the catch block.
                if (length != inputBufferSize) {
                    throw AudioRecordException("AudioRecord read error: $length")
                }
                buffer.limit(length)

                // process raw buffer
                if (processRecordData.get()) {
                    val success = processAudioBuffer(buffer)
                    if (success) {
                        savedLength += length
                    }
                }

                // calc amplitude
                buffer.rewind()
                buffer.get(bufferArray, 0, length)
                calcAmplitude(bufferArray, length)
            }

            // stop recording
            record!!.stop()

            // release
            encoder!!.release()
            // Cleared here so the finally block does not release the encoder a second time.
            encoder = null

        } catch (e: Exception) {
            // log and report failure
            L.e(this, e)
            // onFailure runs on the recording thread, so callers must switch threads themselves if
            // needed.
            onFailure?.invoke(e)
        } finally {
            // This cleanup runs on both normal and failed exits. It releases the encoder and
            // AudioRecord and closes the file. A close failure is reported separately and never
            // thrown.
            encoder?.release()
            encoder = null
            if (record != null) {
                record!!.release()
                record = null
            }
            try {
                closeFile()
            } catch (e: Exception) {
                onFailure?.invoke(e)
            }
        }
    }

    private fun createAudioEncoder(): AudioEncoder? {
        val encoder = when (compressionType) {
            COMPRESSION_PCM -> PCMAudioEncoder()
            COMPRESSION_AAC -> AACAudioEncoder()
            else -> null
        } ?: return null

        // An encoder whose init fails is discarded, and runRecord turns the null into an
        // AudioRecordException.
        return if (encoder.init(sampleRate, channels, bitsPerSample, bitRate)) encoder else null
    }

    private fun processAudioBuffer(rawBuffer: ByteBuffer): Boolean {
        // check audio buffer array size
        if (audioQueue.size >= MAX_AUDIO_BUFFERS) {
            L.e(this, "too many audio buffers in queue")
            return false
        }

        // get output buffer
        val outputBuffer = getFreeBuffer()
        if (outputBuffer == null) {
            L.e(this, "get free buffer failed")
            return false
        }

        // encode audio data
        encoder?.encodeBuffer(rawBuffer, outputBuffer)
        // The channel write advances the buffer position, so the rewind afterwards lets the
        // consumer of getAudioBuffer read the buffer from the start.
        writeFile(outputBuffer)
        outputBuffer.rewind()

        // recycle
        if (saveOnly) {
            recycleBuffer(outputBuffer)
        } else {
            // controlled buffer size by MAX_AUDIO_BUFFERS
            audioQueue.offer(outputBuffer)
        }

        return true
    }

    private fun calcAmplitude(buffer: ByteArray, bufferReadResult: Int) {
        var sum = 0.0
        var index = 0
        while (index < bufferReadResult - 1) {
            // Rebuilds a signed 16-bit sample from two little-endian bytes. For example, the bytes
            // 0x10 and 0x00 give 16.
            val singleSample = (buffer[index + 1].toInt().shl(8) or (buffer[index].toInt() and 0xFF)).toShort()
            sum += (singleSample * singleSample).toDouble()
            index += 2
        }
        val amplitudeTemp = if (bufferReadResult > 0) {
            // RMS over the number of samples, which is half the byte count.
            sqrt(sum / (bufferReadResult / 2))
        } else 0.0
        // Only a higher level replaces the stored value, so the stored value is the peak since it
        // was last read.
        if (amplitude < amplitudeTemp) {
            synchronized(this) {
                amplitude = amplitudeTemp.toInt()
            }
        }
    }

    private fun getFreeBuffer(): ByteBuffer? {
        // References whose buffer has been collected are skipped. When none remain, a new direct
        // buffer of the encoder's maximum output size is allocated.
        while (!freeQueue.isEmpty()) {
            val buffer = freeQueue.poll().get()
            if (buffer != null) {
                return buffer
            }
        }
        return ByteBuffer.allocateDirect(outputBufferSize)
    }

    fun stop() {
        // Clearing the flag makes the read loop exit after its current chunk. join() then waits
        // until the record is stopped and the file closed.
        if (!recording.compareAndSet(true, false)) {
            return
        }

        try {
            thread?.let {
                it.join()
                thread = null
            }
        } catch (e: InterruptedException) {
            L.e(this, e)
        }

        // drop queued buffers
        audioQueue.clear()
    }

    fun getAudioBuffer(): ByteBuffer? {
        while (isRecording) {
            try {
                // Polls in 100 ms slices so the method returns null shortly after recording stops,
                // instead of blocking forever.
                val result = audioQueue.poll(100, TimeUnit.MILLISECONDS)
                if (result != null) {
                    return result
                }
            } catch (e: InterruptedException) {
                L.e(this, e)
            }
        }
        return null
    }

    fun recycleBuffer(buffer: ByteBuffer) {
        // Consumers should return each buffer they take from getAudioBuffer here, so it can be
        // reused. If the pool already holds 80 entries, the buffer is simply dropped.
        freeQueue.offer(WeakReference(buffer))
    }

    /**
     * Reading the value also resets it, so each call reports the peak since the previous call.
     */
    fun getAmplitude(): Int = synchronized(this) {
        val temp = amplitude
        amplitude = 0
        temp
    }

    private fun openFile(file: File) {
        fileOutputStream = FileOutputStream(file)
        channel = Channels.newChannel(fileOutputStream)
    }

    private fun writeFile(buffer: ByteBuffer) {
        channel?.write(buffer)
    }

    private fun closeFile() {
        fileOutputStream?.let {
            it.close()
            fileOutputStream = null
            channel = null
        }
    }

    companion object {
        const val COMPRESSION_PCM = 0
        const val COMPRESSION_AAC = 1

        private const val MAX_AUDIO_BUFFERS = 80

        const val DEFAULT_SAMPLE_RATE = 16000
        private const val DEFAULT_CHANNELS = 1
        private const val DEFAULT_BITS_PER_SAMPLE = 16
        private const val DEFAULT_BITRATE = 32000
    }
}
