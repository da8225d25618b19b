package com.bramenia.android.shake.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock

import com.bramenia.android.shake.ShakeMenu
import com.bramenia.android.shake.activity.ShakeMenuActivity

/**
 * Bound by ShakeMenu.init for the life of the app. Listens to the accelerometer and opens the shake
 * menu when the device is shaken while the app is in the foreground.
 */
class ShakeDetectService : Service(), SensorEventListener {

    companion object {
        /** Acceleration, in multiples of gravity, that counts as a shake. */
        private const val SHAKE_THRESHOLD_GRAVITY = 2.7f

        /** One shake opens the menu once; movements within this time after it are ignored. */
        private const val SHAKE_SLOP_TIME_MS = 1500L
    }

    private val sensorManager by lazy { getSystemService(Context.SENSOR_SERVICE) as SensorManager }

    private var lastShakeTime = 0L

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onCreate() {
        super.onCreate()
        // Devices without an accelerometer get no shake menu.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onDestroy() {
        sensorManager.unregisterListener(this)
        super.onDestroy()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor?.type != Sensor.TYPE_ACCELEROMETER || event.values.size < 3) {
            return
        }
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        // At rest this is about 1 (gravity alone).
        val gForce = Math.sqrt((gX * gX + gY * gY + gZ * gZ).toDouble())
        if (gForce < SHAKE_THRESHOLD_GRAVITY) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        if (lastShakeTime != 0L && now - lastShakeTime < SHAKE_SLOP_TIME_MS) {
            return
        }
        lastShakeTime = now
        onShake()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private fun onShake() {
        if (!ShakeMenu.isAppForeground()) {
            return
        }
        startActivity(Intent(this, ShakeMenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
