package com.zensazo.android.common.media.record

import com.zensazo.android.common.LibTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceRecordServiceTest {

    @Test
    fun recordsIntoAFreshFileUntilStopped() {
        val file = File(LibTestEnv.init().filesDir, "voice/a.m4a").apply { parentFile!!.mkdirs(); writeText("old") }
        val service = Robolectric.buildService(VoiceRecordService::class.java).create().get()
        service.startRecording(file.path)
        assertTrue(service.isRecording)
        assertEquals(0L, file.length())
        service.stopRecording()
        assertFalse(service.isRecording)
        assertEquals(0, service.maxAmplitude)
    }
}
