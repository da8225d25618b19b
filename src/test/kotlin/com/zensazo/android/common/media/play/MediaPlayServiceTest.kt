/*
 * Drives MediaPlayService on Robolectric's ShadowMediaPlayer and records listener callbacks as
 * strings. Preparation completes only when the main looper is idled. A start or seekTo asked
 * before that is held and carried out once prepared, so start reports false first and true
 * afterwards. Playing a Uri drops the URL's prepared state. A data source registered to throw is
 * reported through onError each time it is prepared.
 */
package com.zensazo.android.common.media.play

import android.net.Uri
import android.os.Looper
import com.zensazo.android.common.LibTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaPlayServiceTest {
    /**
     * Nothing is fetched; the URL only keys the media info registered with the shadow.
     */
    private val url = "http://127.0.0.1/voice.mp3"
    private val events = mutableListOf<String>()
    private val listener = object : OnMediaPlayerStateChangedListener {
        override fun onPrepared(lastValidPos: Int) { events += "prepared $lastValidPos" }
        override fun onError(what: Int) { events += "error" }
        override fun onSeekComplete(lastValidPos: Int) { events += "seeked $lastValidPos" }
        override fun onBufferEnd() {}
        override fun onBufferStart() {}
        override fun onBufferUpdate(bufferSize: Int) {}
        override fun onComplete() { events += "complete" }
        override fun onStart(isInPlaybackState: Boolean) { events += "start $isInPlaybackState" }
        override fun onPause() { events += "pause" }
        override fun onSeeking() { events += "seeking" }
    }

    @Before
    fun setUp() {
        LibTestEnv.init()
        // MediaInfo(60000, 0) gives a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
    }

    /**
     * The service is only created, not bound, and the recording listener is set at once.
     */
    private fun service() = Robolectric.buildService(MediaPlayService::class.java).create().get()
            .also { it.setMediaPlayerStateChangedListener(listener) }

    @Test
    fun preparesUrlAndStartsPlayingWhenReady() {
        val service = service()
        service.prepare(url)
        service.start()
        // Preparation has not finished, so start only records the request and reports
        // onStart(false).
        assertFalse(service.isPlaying)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.isPlaying)
        assertTrue(service.isPrepared(url))
        assertEquals(60000, service.duration)
        // onPrepared gets 0 as the last valid position because no seek was asked.
        assertEquals(listOf("start false", "prepared 0", "start true"), events)
    }

    @Test
    fun seekAskedBeforePreparedRunsOnPreparedAndPlaysFromThere() {
        val service = service()
        service.prepare(url)
        service.seekTo(30000)
        service.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.isPlaying)
        assertEquals(30000, service.currentPosition)
        // seekTo reports seeking and start reports false; on prepare the stored 30000 is passed to
        // onPrepared, the seek is issued and completes, and then playback starts.
        assertEquals(listOf("seeking", "start false", "prepared 30000", "seeking", "seeked 30000", "start true"), events)
    }

    @Test
    fun afterAUriPlayedTheUrlIsPreparedAgainAndASourceThatCannotBeSetIsReportedOnEveryTry() {
        val app = RuntimeEnvironment.getApplication()
        val other = Uri.parse("http://127.0.0.1/other.mp3")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, other), ShadowMediaPlayer.MediaInfo(30000, 0))
        val service = service()
        service.prepare(url)
        shadowOf(Looper.getMainLooper()).idle()
        // Playing another Uri on the same service replaces the URL it had prepared.
        service.play(app, other)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(service.isPrepared(url))
        events.clear()
        service.prepare(url)
        shadowOf(Looper.getMainLooper()).idle()
        // Only prepared is reported, since no start was asked this time.
        assertEquals(listOf("prepared 0"), events)

        val unreachable = "http://127.0.0.1/unreachable.mp3"
        // addException makes setting this data source throw the given IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), IOException("unreachable"))
        events.clear()
        service.prepare(unreachable)
        // The error is reported at once, without idling the looper.
        assertEquals(listOf("error"), events)
        // After the failure the source is not left marked as in hand.
        assertFalse(service.isHandling(unreachable))
        service.prepare(unreachable)  // tapped again: tried again, and reported again
        assertEquals(listOf("error", "error"), events)
    }
}
