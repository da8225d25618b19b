/*
 * Checks BitmapCache against a local HTTP server that answers every path with the same 6×4 PNG and
 * records each path it was asked for. The first remote fetch downloads the image, stores it on
 * disk and keeps the bitmap in memory. A second fetch returns the same object without a request.
 * remove() recycles the bitmap and deletes the local copy, so the next fetch downloads again. An
 * async load to a port with nothing listening reports its failure through the callback.
 */
package com.zensazo.android.common.filecache

import android.graphics.Bitmap
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zensazo.android.common.LibTestEnv
import com.zensazo.android.common.app.misc.LoadImageCallback
import com.zensazo.android.common.filecache.dataSource.BitmapCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BitmapCacheTest {
    private val hits = mutableListOf<String>()
    private lateinit var server: HttpServer
    /**
     * A blank 6×4 RGB image encoded with ImageIO; only its width and height are checked after
     * decoding.
     */
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Before
    fun setUp() {
        LibTestEnv.init()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            hits += ex.requestURI.path
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun downloadsOnceThenServesFromMemoryAndDisk() {
        val url = "http://127.0.0.1:${server.address.port}/a.png"
        val cache = BitmapCache.getInstance()
        val bitmap = cache.getBitmapFromRemoteUrl(url, true)
        assertEquals(6, bitmap.width)
        assertEquals(4, bitmap.height)
        assertTrue(cache.isLocalImageExist(url))
        // assertSame shows the second fetch came from memory as the same instance.
        assertSame(bitmap, cache.getBitmapFromRemoteUrl(url, true))
        // One request so far, so the second fetch did not reach the server.
        assertEquals(listOf("/a.png"), hits)
        cache.remove(url)
        assertTrue(bitmap.isRecycled)
        assertTrue(!cache.isLocalImageExist(url))
        cache.getBitmapFromRemoteUrl(url, true)
        assertEquals(listOf("/a.png", "/a.png"), hits)
    }

    @Test
    fun anAsyncLoadThatCannotConnectReportsFailure() {
        // Binding a socket and closing it again yields a port with nothing listening, so a connect
        // to it is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val results = mutableListOf<String>()
        BitmapCache.getInstance().asyncGetBitmap("http://127.0.0.1:$closedPort/b.png", true, object : LoadImageCallback() {
            override fun onSuccess(result: Bitmap?) { results += "success" }
            override fun onFailed(throwable: Throwable?) { results += "failed $throwable" }
        })
        val end = System.currentTimeMillis() + 5000
        // The callback arrives through the main looper, so the loop idles it every 20 ms for up to
        // 5 seconds.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one callback is expected, a failure whose throwable is a ConnectException.
        assertTrue(results.toString(), results.singleOrNull()?.startsWith("failed java.net.ConnectException") == true)
    }
}
