/*
 * Drives the shake menu end to end under Robolectric: ShakeMenu.init binds ShakeDetectService,
 * simulated accelerometer events feed it, a shake while the app is in front opens
 * ShakeMenuActivity, and each button there runs its item's action. The list ran records every
 * action that fires, so each step checks the new entry and that nothing else ran.
 */
package com.bramenia.android.shake

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.bramenia.android.shake.activity.ShakeMenuActivity
import com.bramenia.android.shake.service.ShakeDetectService
import com.google.zxing.client.android.Intents
import com.vallenix.android.eva.AppStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShakeMenuTest {

    @Test
    fun aShakeInTheForegroundOpensTheMenuAndItsItemsRunTheirActions() {
        AppStarter.startFromLauncher()
        val app = RuntimeEnvironment.getApplication()
        val ran = mutableListOf<String>()
        ShakeMenu.init(app, buildShakeMenuConfig {
            // Each action gets three arguments; the test treats the second as the screenshot path
            // and the third as the scanned code.
            addItem({ "Log out" }) { _, _, _ -> ran += "logout" }
            addItem({ "Scan" }, scanQRCode = true) { _, _, code -> ran += "scanned $code" }
            addItem({ "Screenshot" }, withScreenshot = true) { _, path, _ -> ran += "shot $path" }
        })
        // ShakeMenu.init binds the detector service
        val bind = shadowOf(app).nextStartedService
        assertEquals(ShakeDetectService::class.java.name, bind.component!!.className)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The sensor is added before buildService(...).create() so that it already exists when the
        // service is created.
        shadowOf(sensors).addSensor(accelerometer)
        Robolectric.buildService(ShakeDetectService::class.java, bind).create()
        // Sends one event with g times Earth gravity on the x axis and zero on y and z.
        fun move(g: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(g * SensorManager.GRAVITY_EARTH, 0f, 0f)).build())

        // Empties the queue of started activities so that the checks below see only what a shake
        // opens.
        while (shadowOf(app).nextStartedActivity != null) Unit  // what the start opened
        move(1f)  // at rest
        move(4f)  // a shake while the app is not in front
        // No running task has been set yet, and the shake opens nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The top activity only shares the app's package name, which is enough for the next shake
        // to open the menu.
        shadowOf(am).setTasks(listOf(ActivityManager.RunningTaskInfo().apply {
            topActivity = ComponentName(app.packageName, "any.Activity")
        }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))  // past the slop after the last shake
        move(4f)
        val open = shadowOf(app).nextStartedActivity
        assertEquals(ShakeMenuActivity::class.java.name, open.component!!.className)

        val menu = Robolectric.buildActivity(ShakeMenuActivity::class.java, open).setup().get()
        val items = menu.findViewById<LinearLayout>(R.id.rootView)
        // Buttons follow the order in which the items were added.
        assertEquals(listOf("Log out", "Scan", "Screenshot"), (0 until items.childCount).map { (items.getChildAt(it) as Button).text.toString() })
        items.getChildAt(0).performClick()
        assertEquals(listOf("logout"), ran)
        // A click runs the action and finishes the menu.
        assertTrue(menu.isFinishing)

        val menu2 = Robolectric.buildActivity(ShakeMenuActivity::class.java, open).setup().get()
        menu2.findViewById<LinearLayout>(R.id.rootView).getChildAt(1).performClick()
        val scan = shadowOf(menu2).nextStartedActivity
        // The item added with scanQRCode = true opens the ZXing capture screen first, and its
        // action waits for the scan result.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.component!!.className)
        // The string under Intents.Scan.RESULT becomes the action's code argument.
        shadowOf(menu2).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "QR-42"))
        assertEquals(listOf("logout", "scanned QR-42"), ran)
        assertTrue(menu2.isFinishing)

        // a refused screen capture closes the menu without running the item
        val menu3 = Robolectric.buildActivity(ShakeMenuActivity::class.java, open).setup().get()
        menu3.findViewById<LinearLayout>(R.id.rootView).getChildAt(2).performClick()
        shadowOf(menu3).receiveResult(shadowOf(menu3).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertTrue(menu3.isFinishing)
        // Still the two earlier entries, so the screenshot action never ran.
        assertEquals(2, ran.size)
    }
}
