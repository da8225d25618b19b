package com.zensazo.android.common.network.websocket

import android.os.Looper
import android.os.SystemClock
import com.zensazo.android.common.LibTestEnv
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.ws.WebSocket
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException
import java.net.InetAddress
import java.net.SocketException
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebSocketContextTest {
    private fun context(url: String) = object : WebSocketContext(url, false, true) {
        override fun handleMessage(message: ResponseBody): Any = message.string()
        override fun sendPing() = false
    }

    private fun nextReconnectDelaySeconds(): Long {
        val next = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime
        return if (next == Duration.ZERO) -1 else (next.toMillis() - SystemClock.uptimeMillis()) / 1000
    }

    @Test
    fun connectsSendsGetsTheAnswerAndReconnectsAfterTheServerDropsIt() {
        LibTestEnv.init()
        val serverSockets = LinkedBlockingQueue<okhttp3.WebSocket>()
        val server = MockWebServer()
        repeat(2) {
            server.enqueue(MockResponse().withWebSocketUpgrade(object : okhttp3.WebSocketListener() {
                override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) { serverSockets += webSocket }
                override fun onMessage(webSocket: okhttp3.WebSocket, text: String) { webSocket.send("got $text") }
            }))
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val events = LinkedBlockingQueue<String>()
        val ws = context("ws://127.0.0.1:${server.port}/c")
        ws.setWebSocketContextCallback(object : WebSocketContext.WebSocketContextCallback {
            override fun onOpen(webSocket: WebSocket?, response: Response?) { events += "open" }
            override fun onFailure(e: IOException?, response: Response?) { events += "failure $e" }
            override fun onMessage(message: Any?) { events += "message $message" }
            override fun onPong(payload: Buffer?) {}
            override fun onClose(code: Int, reason: String?) { events += "close $code $reason" }
            override fun onConnect(retryCount: Int) { events += "connect $retryCount" }
            override fun onPing(sendPingSuccess: Boolean) {}
        })
        fun next() = events.poll(5, TimeUnit.SECONDS)
        ws.connect()
        // the socket may open before connect() reports the attempt
        assertEquals(setOf("connect 0", "open"), setOf(next(), next()))
        ws.sendMessage("hello")
        assertEquals("message got hello", next())
        serverSockets.poll(5, TimeUnit.SECONDS)!!.close(1001, "restart")
        assertEquals("close 1001 restart", next())
        assertTrue(ws.isClosed)
        // the first retry waits a second (posted from the socket's thread just after the callback)
        repeat(500) { if (nextReconnectDelaySeconds() == -1L) Thread.sleep(10) }
        assertEquals(1L, nextReconnectDelaySeconds())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(setOf("connect 1", "open"), setOf(next(), next()))
        assertTrue(ws.isConnected)
        assertEquals(2, server.requestCount)
        // what the "app.enter.background" broadcast calls (the manager is one per process, so its
        // receivers sit on the first test's application): closed, and no reconnect
        WebSocketManager.getInstance().onBackground()
        assertTrue(ws.isClosed)
        assertEquals(-1L, nextReconnectDelaySeconds())
        ws.close()
        server.shutdown()
    }

    @Test
    fun lostConnectionReconnectsAfterFibonacciSecondsUpToAMinute() {
        LibTestEnv.init()
        val ws = context("ws://127.0.0.1:1/a")
        ws.onOpen(null, null)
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
}
