/*
 * Fetches the latest version info in the background and reports to the listener whether an update
 * is available.
 */
package com.vallenix.android.eva.upgrade

import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.api.retrofit.await
import com.vallenix.android.eva.util.DeviceUtils
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.network.exception.HttpStatusException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VersionHelper {

    fun pullVersions(listener: PullVersionsListener?) {
        // The coroutine is tied to no caller's lifecycle, and the callbacks run on a background
        // thread.
        GlobalScope.launch {
            try {
                val productId = AppConfig.productId
                val info = DeviceUtils.getDeviceInfo()
                val versionInfo = PlanetApi.service.getLatestVersion(
                    productId,
                    productId,
                    info.appVersion,
                    info.deviceId
                ).await()

                // A null listener yields false here, so the request still runs but nothing is
                // reported.
                if (listener?.isVersionAvailable(versionInfo) == true) {
                    listener.onVersionAvailable()
                } else {
                    listener?.onVersionNotAvailable()
                }
            } catch (e: HttpStatusException) {
                // A 404 counts as an available version; other HTTP status errors fire no callback.
                if (e.statusCode == 404) {
                    listener?.onVersionAvailable()
                }
            } catch (e: Throwable) {
                // Any other failure is only logged, and neither callback fires.
                L.e(this, e)
            }
        }
    }
}
