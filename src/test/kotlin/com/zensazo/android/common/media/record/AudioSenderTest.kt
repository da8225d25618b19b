/*
 * Checks that AudioSender compresses audio from a shadowed microphone to AAC and sends it over a
 * WebSocket to a MockWebServer, which replies to each binary message with the running total of
 * bytes it has received. The sender's callback stores each reply as currentAckedIndex and also
 * queues it, so the test can match the first five replies against the frame sizes. The microphone
 * source must be set and the server started before sender.start(), because the socket URL reads
 * the server's port.
 */
package com.zensazo.android.common.media.record

import com.zensazo.android.common.LibTestEnv
import com.zensazo.android.common.network.websocket.WebSocketContext
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.ws.WebSocket
import okio.Buffer
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.io.IOException
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioSenderTest {

    /**
     * Clears the tone source so later tests in the same JVM do not read from it.
     */
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    @Test
    fun recordedAudioGoesToTheServerAsAacFramesAndTheAckedIndexAdvances() {
        LibTestEnv.init()
        // the microphone: a 440 Hz tone at 16 kHz, 16-bit, as fast as it is spoken
        var sample = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Paces reads in real time: 1000 * bytes / 2 / rate ms, so 3200 bytes at 16000 Hz
                // wait 100 ms.
                Thread.sleep(1000L * sizeInBytes / 2 / AudioRecorder.DEFAULT_SAMPLE_RATE)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // The sample counter persists across reads, so the tone keeps its phase, and an
                // amplitude of 8000 stays within the Short range.
                repeat(sizeInBytes / 2) { buffer.putShort((8000 * sin(2 * PI * 440 * sample++ / 16000)).toInt().toShort()) }
                return sizeInBytes
            }
        })
        // the server acknowledges the bytes it has received
        val frames = LinkedBlockingQueue<ByteString>()
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : okhttp3.WebSocketListener() {
            var received = 0
            override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
                frames += bytes
                received += bytes.size()
                // Replies with a cumulative count, so frames of 300 and 280 bytes give the replies
                // "300" and then "580".
                webSocket.send("$received")
            }
        }))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val acks = LinkedBlockingQueue<Int>()
        val sender = object : AudioSender() {
            override fun getSocket() = object : AudioWebSocketContext("ws://127.0.0.1:${server.port}/audio", false) {
                override fun handleMessage(body: ResponseBody): Any = body.string().toInt()
                override fun getCompressionType() = AudioRecorder.COMPRESSTION_AAC
                override fun getCurrentIndex() = 0
                // Copies the buffer's remaining bytes, advancing its position to the limit, and
                // sends them as one binary message.
                override fun sendBuffer(buffer: ByteBuffer, index: Int) = websocket.sendMessage(
                        RequestBody.create(WebSocket.BINARY, ByteArray(buffer.remaining()).also { buffer.get(it) }))
            }

            override fun getSocketCallback() = object : WebSocketContext.WebSocketContextCallback {
                override fun onOpen(webSocket: WebSocket?, response: Response?) {}
                override fun onFailure(e: IOException?, response: Response?) {}
                override fun onMessage(message: Any?) {
                    currentAckedIndex = message as Int
                    acks += currentAckedIndex
                }
                override fun onPong(payload: Buffer?) {}
                override fun onClose(code: Int, reason: String?) {}
                override fun onConnect(retryCount: Int) {}
                override fun onPing(sendPingSuccess: Boolean) {}
            }
        }
        sender.start()
        // poll gives null after 5 s without a reply, so a missing acknowledgement fails the
        // assertion below.
        val acked = List(5) { acks.poll(5, TimeUnit.SECONDS) }
        sender.stop()
        server.shutdown()
        val received = frames.toList()
        println("AAC frames received: ${received.size}, sizes ${received.map { it.size() }}, " +
                "first bytes ${received.take(3).map { it.substring(0, 8).hex() }}, acked $acked")
        // each acknowledgement is the end of a frame in the stream's bytes
        assertEquals((1..5).map { n -> received.take(n).sumOf { it.size() } }, acked)
        for (frame in received) {
            // ADTS: sync word (MPEG-2, no CRC), AAC LC at 16 kHz (index 8), mono, and the frame's own length
            assertEquals("fff960", frame.substring(0, 3).hex())
            // The top two bits of byte 3 are the profile: 1 means AAC LC.
            assertEquals(1, (frame.getByte(3).toInt() and 0xc0) shr 6)
            // The 13-bit length takes the low 2 bits of byte 3, all of byte 4 and the top 3 bits
            // of byte 5; for bytes 0x40, 0x25 and 0x60 that gives 0 + 296 + 3 = 299.
            val length = (frame.getByte(3).toInt() and 3 shl 11) or (frame.getByte(4).toInt() and 0xff shl 3) or
                    (frame.getByte(5).toInt() and 0xff shr 5)
            assertEquals(frame.size(), length)
        }
    }
}
