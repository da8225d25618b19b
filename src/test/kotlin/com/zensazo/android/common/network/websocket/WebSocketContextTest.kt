package com.zensazo.android.common.network.websocket

import android.os.Looper
import android.os.SystemClock
import com.zensazo.android.common.LibTestEnv
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.SocketException
import java.time.Duration

/**
 * connect() itself cannot run here: okhttp-ws 3.4.2 calls okhttp 3.4's Internal.setCallWebSocket,
 * which okhttp 3.12 no longer has (NoSuchMethodError). So the socket's callbacks are called the
 * way okhttp-ws calls them, and no reconnect is ever run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebSocketContextTest {
    private fun context(url: String) = object : WebSocketContext(url, false, true) {
        override fun handleMessage(message: ResponseBody?): Any? = null
        override fun sendPing() = false
    }

    private fun nextReconnectDelaySeconds(): Long {
        val next = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime
        return if (next == Duration.ZERO) -1 else (next.toMillis() - SystemClock.uptimeMillis()) / 1000
    }

    @Test
    fun lostConnectionReconnectsAfterFibonacciSecondsUpToAMinute() {
        LibTestEnv.init()
        val ws = context("ws://127.0.0.1:1/a")
        ws.onOpen(null, null)
        assertTrue(ws.isConnected)
        ws.onFailure(SocketException("reset"), null)
        assertTrue(ws.isClosed)
        val delays = mutableListOf(nextReconnectDelaySeconds())
        repeat(11) {
            ws.onClose(WebSocketConstant.CODE_CLOSE_FAILURE, "again")
            delays += nextReconnectDelaySeconds()
        }
        assertEquals(listOf(1L, 1, 2, 3, 5, 8, 13, 21, 34, 55, 60, 60), delays)
        ws.close()
        assertFalse(WebSocketManager.getInstance().isRegistered("ws://127.0.0.1:1/a"))
    }

    @Test
    fun goingToBackgroundClosesWithoutReconnecting() {
        LibTestEnv.init()
        val ws = context("ws://127.0.0.1:1/b")
        ws.onOpen(null, null)
        // what the "app.enter.background" broadcast calls (the manager is one per process, so its
        // receivers sit on the first test's application)
        WebSocketManager.getInstance().onBackground()
        assertTrue(ws.isClosed)
        assertEquals(-1L, nextReconnectDelaySeconds())
        ws.close()
    }
}
