/*
 * Shows a menu of buttons built from ShakeMenu's configured items. Each click either runs the
 * item's action at once, or first takes a screenshot or scans a QR code and passes that result to
 * the action. A screenshot asks for screen-capture permission, mirrors the display into an
 * ImageReader through a virtual display, polls until a frame arrives, and writes it as a JPEG in
 * the cache directory on a background task. Pending screenshot and scan callbacks live in fields
 * that block repeat requests of the same kind until the result is delivered, and onDestroy
 * releases the capture objects.
 */
package com.bramenia.android.shake.activity

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.google.zxing.integration.android.IntentIntegrator
import com.bramenia.android.shake.R
import com.bramenia.android.shake.ShakeMenu
import com.bramenia.android.shake.ShakeMenuItem

import java.io.File
import java.io.FileOutputStream

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ShakeMenuActivity : Activity() {

    companion object {
        /**
         * Marks the capture-permission result; onActivityResult treats every other request code as
         * a QR scan result.
         */
        private const val REQUEST_CODE_CAPTURE_PERMISSION = 100
    }

    private val screenWidth by lazy {
        resources.displayMetrics.widthPixels
    }

    private val screenHeight by lazy {
        resources.displayMetrics.heightPixels
    }

    private val screenDensity by lazy {
        resources.displayMetrics.densityDpi
    }

    private val screenshotPath by lazy {
        cacheDir.absolutePath + "/shake-screenshot.jpg"
    }

    private val mediaProjectionManager by lazy {
        applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    // Set while SaveImageTask reads an image of imageReader: closing the reader would close that image.
    private var savingImage = false

    private var screenshotCallback: ((path: String?) -> Unit)? = null
    private var scanCallback: ((code: String?) -> Unit)? = null

    /**
     * Shared by screenshot and scan requests; the latest request sets it, and it decides whether
     * the menu closes after the next asynchronous result.
     */
    private var autoClose = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.shake_activity_menu)

        // Below API 21 the items that need a screenshot are dropped, so no button can start a
        // capture there.
        val menuItems = if (supportScreenshot()) ShakeMenu.shakeMenuConfig.menuItems
        else ShakeMenu.shakeMenuConfig.menuItems.filter { !it.withScreenshot }

        // Empties the container so it holds only the buttons inflated below.
        findViewById<LinearLayout>(R.id.rootView).removeAllViews()
        initMenuItemsView(menuItems)
    }

    private fun initMenuItemsView(menuItems: List<ShakeMenuItem>) {
        val inflater = LayoutInflater.from(this@ShakeMenuActivity)
        for (menuItem in menuItems) {
            val view = inflater.inflate(R.layout.shake_view_menu_item, findViewById<LinearLayout>(R.id.rootView), false) as Button
            view.text = menuItem.displayNameCreator()
            view.setOnClickListener { clickedView ->
                when {
                    menuItem.withScreenshot -> takeScreenshot(menuItem.autoClose) { menuItem.action(clickedView, it, null) }
                    menuItem.scanQRCode -> scanQRCode(menuItem.autoClose) { menuItem.action(clickedView, null, it) }
                    else -> menuItem.action(clickedView, null, null)
                }
                // Screenshot and scan items do not close here; their autoClose is honoured only
                // once their asynchronous result arrives.
                if (!menuItem.withScreenshot && !menuItem.scanQRCode && menuItem.autoClose) finish()
            }
            findViewById<LinearLayout>(R.id.rootView).addView(view)
        }
    }

    internal fun takeScreenshot(autoClose: Boolean, screenshotCallback: ((path: String?) -> Unit)?) {
        // A stored callback means a capture is already in flight, so repeated taps are ignored
        // until the save callback clears it.
        if (this@ShakeMenuActivity.screenshotCallback != null) return
        this@ShakeMenuActivity.autoClose = autoClose
        this@ShakeMenuActivity.screenshotCallback = screenshotCallback
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE_CAPTURE_PERMISSION)
    }

    internal fun scanQRCode(autoClose: Boolean, callback: ((code: String?) -> Unit)?) {
        // Same guard as for screenshots: a second scan is ignored while a scan callback is
        // pending.
        if (this@ShakeMenuActivity.scanCallback != null) return
        this@ShakeMenuActivity.autoClose = autoClose
        this@ShakeMenuActivity.scanCallback = callback
        startScanQRCode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CAPTURE_PERMISSION) {
            // A refused permission closes the menu without calling the screenshot callback.
            if (resultCode != Activity.RESULT_OK) {
                finish()
                return
            }

            // Hides the buttons so they are not part of the mirrored frame.
            findViewById<LinearLayout>(R.id.rootView).visibility = View.INVISIBLE

            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data)
            // The reader is sized in physical pixels, and SaveImageTask uses the same width and
            // height to decode its image.
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2)

            // AUTO_MIRROR makes the virtual display show the default display's content, which is
            // rendered into the reader's surface.
            virtualDisplay = mediaProjection?.createVirtualDisplay("ScreenCapture",
                    screenWidth, screenHeight, screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader?.surface, null, null)

            startCapture()
        } else {
            // If the scan was cancelled, the result or its contents may be null, and the callback
            // then receives null.
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            val code = result?.contents
            scanCallback?.invoke(code)
            scanCallback = null
            if (autoClose) finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun startCapture() {
        // acquireLatestImage returns null until the virtual display has produced a frame, so the
        // method retries every 200 ms.
        val image = imageReader?.acquireLatestImage()
        if (image == null) {
            // No frame rendered yet, poll again shortly
            findViewById<LinearLayout>(R.id.rootView).postDelayed({ startCapture() }, 200)
        } else {
            savingImage = true
            SaveImageTask(screenWidth, screenHeight, screenshotPath) {
                savingImage = false
                // A reader kept open at destroy for this save is closed now.
                if (isDestroyed) {
                    imageReader?.close()
                    imageReader = null
                }
                // The callback gets the file path on success and null if encoding failed.
                if (it) screenshotCallback?.invoke(screenshotPath) else screenshotCallback?.invoke(null)
                screenshotCallback = null
                if (autoClose) finish()
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image)
        }
    }

    private fun startScanQRCode() {
        IntentIntegrator(this).initiateScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (supportScreenshot()) {
            // Stopping the projection and releasing the display stops new frames from reaching the
            // reader.
            mediaProjection?.stop()
            mediaProjection = null
            virtualDisplay?.release()
            virtualDisplay = null
            // A save in progress still reads an image of the reader; its callback closes it.
            if (!savingImage) {
                imageReader?.close()
                imageReader = null
            }
        }
    }

    private fun supportScreenshot(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * Copies one RGBA frame into a bitmap off the main thread and reports through the callback
     * whether the JPEG was written.
     */
    private class SaveImageTask(val screenWidth: Int, val screenHeight: Int, val screenshotPath: String, val callback: ((success: Boolean) -> Unit)?) : AsyncTask<Image, Void, Boolean>() {
        override fun doInBackground(vararg p0: Image?): Boolean {
            val image = p0[0]!!

            val planes = image.planes
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride
            val rowStride = planes[0].rowStride
            // Rows may be padded beyond the visible width
            val rowPadding = rowStride - pixelStride * screenWidth
            val file = File(screenshotPath)
            val fos = FileOutputStream(file)

            var success = true
            try {
                val bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride, screenHeight, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(buffer)
                // Any exception from creating, filling or compressing the bitmap turns the result
                // into false instead of propagating.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            } catch (e: Exception) {
                success = false
            } finally {
                // The image is closed on success and on failure, which returns its slot to the
                // reader.
                image.close()
                fos.close()
            }

            return success
        }

        override fun onPostExecute(result: Boolean) {
            // onPostExecute runs on the main thread, so the callback can safely update the
            // activity's fields and call finish.
            callback?.invoke(result)
        }
    }
}
