/*
 * Derives two Long device identifiers from one name-based UUID built from build properties, the
 * telephony device ID and ANDROID_ID. The UUID is computed once on first access; id hashes it with
 * a fixed prefix and globalId hashes it alone through IdUtils.generateId, so the two differ but
 * stay stable while the inputs stay the same.
 */
package com.vallenix.android.eva.util

import android.Manifest
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.util.IdUtils
import pub.devrel.easypermissions.EasyPermissions
import java.util.UUID

object UniId {

    val id: Long
    val globalId: Long

    init {
        val uuid = getUniquePsuedoID()
        id = IdUtils.generateId("vallenix-android-$uuid")
        globalId = IdUtils.generateId(uuid)
    }

    private fun getDeviceId(): String? {
        val context: Context = YtkRuntime.getAppContext()
        var deviceId: String? = null
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Without READ_PHONE_STATE, or if the read throws, deviceId stays null and appears as the
        // text "null" in the serial part.
        if (manager != null && EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                deviceId = manager.deviceId
            } catch (ignore: Throwable) {
            }
        }
        return deviceId
    }

    private fun getAndroidId(): String {
        val context: Context = YtkRuntime.getAppContext()
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun getUniquePsuedoID(): String {
        val cpu = Build.CPU_ABI + '_' + Build.CPU_ABI2
        L.d(this, "cpu: " + cpu)

        val hardware = Build.HARDWARE + '_' + Build.BOARD + '_' + Build.DEVICE + '_' + Build.PRODUCT
        L.d(this, "hardware: " + hardware)

        val model = Build.BRAND + '_' + Build.MODEL + '_' + Build.MANUFACTURER
        L.d(this, "model: " + model)

        val serial = getDeviceId() + '_' + Build.SERIAL + '_' + getAndroidId()
        L.d(this, "serial: " + serial)

        // nameUUIDFromBytes yields a type 3 MD5-based UUID, so equal input strings always give the
        // same UUID.
        return UUID.nameUUIDFromBytes("$cpu|$hardware|$model|$serial".toByteArray()).toString()
    }
}
