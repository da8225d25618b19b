/*
 * Replaces the microphone with a ShadowAudioRecord source that writes a counting byte sequence,
 * starts AudioRecorder and pulls two buffers. The first buffer holds 2048 bytes starting at 0. The
 * second continues where the first stopped, so its first byte is 2048 % 256 = 0. After stop() no
 * buffer is returned, and the error callback never fired.
 */
package com.zensazo.android.common.media.record

import com.zensazo.android.common.LibTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioRecorderTest {

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    @Test
    fun pcmRecordingHandsOutMicrophoneFramesInOrder() {
        LibTestEnv.init()
        var next = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                // next keeps counting across reads, so the byte values run from 0 to 255 and wrap.
                repeat(sizeInBytes) { buffer.put((next++ % 256).toByte()) }
                return sizeInBytes
            }
        })
        val recorder = AudioRecorder()
        var failure: Exception? = null
        recorder.setCallback { failure = it }
        recorder.start()
        val first = recorder.audioBuffer!!
        val second = recorder.audioBuffer!!
        recorder.stop()
        assertNull(failure)
        assertEquals(2048, first.remaining())
        // Masking with 0xff reads each byte as unsigned, so 255 compares as 255 rather than -1.
        assertEquals(listOf(0, 1, 255), listOf(0, 1, 255).map { first.get(it).toInt() and 0xff })
        assertEquals(2048 % 256, second.get(0).toInt() and 0xff)
        assertNull(recorder.audioBuffer)
    }
}
