/*
 * Reads the bundled config.json asset into a UniConfig once, when the object is first accessed.
 * From its package mode it derives the host set, the debug flag and the choice between test and
 * online web page URLs. Because loading uses YtkRuntime's app context, that context must be ready
 * before anything reads AppConfig. The remaining members are fixed values exposed through getters.
 */
package com.vallenix.android.eva

import com.vallenix.android.eva.config.UniConfig
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.json.JsonMapper
import com.zensazo.android.common.network.host.HostSets
import com.zensazo.android.common.util.IoUtils
import java.io.InputStream

object AppConfig {

    private val scheme = "eva" + "2874b5894aab4b2ad3cfe008c1b21c2c"

    /**
     * If the asset is missing or fails to parse, the exception escapes object initialisation and
     * AppConfig cannot be used. The stream is closed in both cases.
     */
    val config: UniConfig = run {
        var inputStream: InputStream? = null
        try {
            val context = YtkRuntime.getAppContext()
            inputStream = context.assets.open("config.json")
            JsonMapper.parseJson(IoUtils.toString(inputStream), UniConfig::class.java)
        } finally {
            if (inputStream != null)
                IoUtils.closeQuietly(inputStream)
        }
    }

    val mode: UniConfig.PackageMode?
        get() = config.mode

    val hostSet: HostSets.Type
        get() {
            // A null mode also falls through to DEV, so only an explicit ONLINE or TEST mode
            // selects a different host set.
            when (mode) {
                UniConfig.PackageMode.ONLINE -> return HostSets.Type.OL
                UniConfig.PackageMode.TEST -> return HostSets.Type.TST
                else -> return HostSets.Type.DEV
            }
        }

    /**
     * Both flags must hold, so an online package is never treated as debug even if its config sets
     * debug.
     */
    val isDebug: Boolean get() = config.isNotOnline && config.isDebug

    val isNotOnline: Boolean get() = config.isNotOnline

    fun getScheme(): String {
        return scheme
    }

    private val companyPhone = "400-000-0000"

    fun getCompanyPhone(): String {
        return companyPhone
    }

    val webPageUserPrivacy: String
        get() {
            // Test builds load the plain-HTTP test host; online builds load the HTTPS master path.
            return if (isNotOnline) "http://test.app.example/h5/eva-web-page/userPrivacy.html" else "https://app.example/h5/eva-web-page/master/userPrivacy.html"
        }

    val webPageRegisterProtocol: String
        get() {
            return if (isNotOnline) "http://test.app.example/h5/eva-web-page/registerProtocol.html" else "https://app.example/h5/eva-web-page/master/registerProtocol.html"
        }

    val webPageChildPrivacy: String
        get() {
            return if (isNotOnline) "http://test.app.example/h5/eva-web-page/childPrivacy.html" else "https://app.example/h5/eva-web-page/master/childPrivacy.html"
        }

    private val notificationName = "EVANotificationChannel"

    fun getNotificationName(): String {
        return notificationName
    }

    private val notificationIntro = "EVA Notification"

    fun getNotificationIntro(): String {
        return notificationIntro
    }

    private val notificationId = "notification2874b589"

    fun getNotificationId(): String {
        return notificationId
    }

    val productId: Int
        get() = 1311

    val projectId: Int
        get() = 13

    val pushNaId: Int
        get() = 1301
}
