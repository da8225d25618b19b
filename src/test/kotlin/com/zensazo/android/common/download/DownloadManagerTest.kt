/*
 * Runs a DownloadTask through DownloadManager against a local HTTP server. setUp reports an active
 * Wi-Fi connection, makes a download folder and starts a server on a free port. The server sends a
 * fixed 10000-byte pattern from the offset in any Range header and records each header. Each test
 * subclasses DownloadTask with that folder and URL and lets the manager start a worker that runs
 * the task. It then waits on a latch before checking the target file, the .tmp file and the
 * callbacks.
 */
package com.zensazo.android.common.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.sun.net.httpserver.HttpServer
import com.zensazo.android.common.LibTestEnv
import com.zensazo.android.common.download.exception.DownloadException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadManagerTest {
    /**
     * Byte i is i mod 251, so a resume from a wrong offset would not match content.
     */
    private val content = ByteArray(10000) { (it % 251).toByte() }
    /**
     * The Range header of each request in order, or null when the client sent none.
     */
    private val ranges = mutableListOf<String?>()
    private lateinit var server: HttpServer
    private lateinit var dir: File

    /** Serves `content` from the start of the Range header, as a file server does. */
    @Before
    fun setUp() {
        val context = LibTestEnv.init()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        dir = File(context.filesDir, "dl").apply { mkdirs() }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file.bin") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            ranges += range
            // "bytes=4000-" gives from = 4000 and a 206 response of 10000 - 4000 = 6000 bytes; no
            // header gives 0 and a 200 with the full body.
            val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            ex.sendResponseHeaders(if (from > 0) 206 else 200, (content.size - from).toLong())
            ex.responseBody.use { it.write(content, from, content.size - from) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * storedLength is what originalFileLength reports: -1 where the download must succeed, 12345
     * where a length other than the served 10000 must be refused.
     */
    private inner class Task(private val storedLength: Long, private val path: String = "/file.bin") : DownloadTask() {
        val done = CountDownLatch(1)
        var failure: Throwable? = null
        var successes = 0
        var savedLength = -1L
        override fun baseDir() = dir
        override fun sourceUrl() = "http://127.0.0.1:${server.address.port}$path"
        override fun targetFileName() = "file.bin"
        override fun beforeDownload() {}
        override fun onDownloadSuccess() { successes++ }
        override fun onDownloadFailed(t: Throwable) { failure = t }
        // Success is judged only by the target file existing.
        override fun checkDownload() = targetFile().exists()
        override fun originalFileLength() = storedLength
        override fun saveFileLength(fileLength: Long) { savedLength = fileLength }
    }

    private fun runThroughManager(task: Task) {
        val manager = object : DownloadManager() {
            override fun newDownloadWorker() = object : DownloadWorker() {
                // Hands the manager's delegate to the task before running it, and counts down the
                // latch once task.run() returns, so the test resumes after the callbacks have run.
                override fun run() { task.setDelegate(delegate); task.run(); task.done.countDown() }
            }
        }
        manager.checkStart()
        // Waits at most 20 seconds; a timeout fails the assertion instead of hanging the test.
        assertTrue(task.done.await(20, TimeUnit.SECONDS))
    }

    @Test
    fun managerStartsWorkerThatResumesFromTheTempFileOnWifi() {
        // A 4000-byte partial temp file makes the task ask only for the rest, in one request
        // "bytes=4000-".
        File(dir, "file.bin.tmp").writeBytes(content.copyOf(4000))
        val task = Task(-1)
        runThroughManager(task)
        assertEquals(null, task.failure)
        assertEquals(1, task.successes)
        assertEquals(listOf("bytes=4000-"), ranges)
        assertArrayEquals(content, File(dir, "file.bin").readBytes())
        assertFalse(File(dir, "file.bin.tmp").exists())
        // The saved length is the full 10000 bytes, not the 6000 received in this run.
        assertEquals(10000L, task.savedLength)
    }

    @Test
    fun sourceOfAnotherLengthThanRecordedFailsWithoutWritingTheFile() {
        val task = Task(12345)
        runThroughManager(task)
        // The length mismatch fails the task before any target file is written.
        assertTrue(task.failure is DownloadException.DownloadFileErrorException)
        assertFalse(File(dir, "file.bin").exists())
    }

    @Test
    fun aFileTheServerDoesNotHaveIsReportedOnlyAsAFailure() {
        val task = Task(-1, "/missing.bin")
        runThroughManager(task)
        // No server context matches /missing.bin, so the server answers 404, and the failure's
        // text carries that status.
        assertTrue(task.failure.toString(), task.failure.toString().contains("404"))
        assertEquals(0, task.successes)
        assertFalse(File(dir, "missing.bin").exists())
    }
}
