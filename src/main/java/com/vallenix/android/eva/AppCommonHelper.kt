/*
 * Connects the app to the shared YtkApp, YtkBase, YtkNetwork and YtkFrog libraries by giving each
 * one an anonymous delegate that answers its callbacks from AppConfig, UserLogic, VendorUtils,
 * NetworkStore and the persistent cookie store. init registers these delegates, picks the host set
 * that matches AppConfig's package mode, then prepares the X5 cookie sync manager and starts X5
 * initialisation. The network delegate sends the same user agent string the web side reports,
 * along with a shared map of query parameters that is built on first request.
 */
package com.vallenix.android.eva

import android.content.Context
import com.vallenix.android.eva.constant.ApeUrl
import com.vallenix.android.eva.network.http.PersistentCookieStore
import com.vallenix.android.eva.util.UniId
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.VendorUtils
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.zensazo.android.common.app.YtkApp
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.DeviceUtils
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.app.util.SdkUtils
import com.zensazo.android.common.base.YtkBase
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.base.activity.YtkActivityDelegate
import com.zensazo.android.common.fdialog.PermissionAlertDialog
import com.zensazo.android.common.frog.YtkFrog
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.dns.DnsConfig
import com.zensazo.android.common.network.exception.NoNetworkException
import com.zensazo.android.common.network.storage.NetworkStore
import java.net.CookieStore

object AppCommonHelper {

    /**
     * Cache behind parameters2AddMap. It stays null until the first read and is then kept for the
     * life of the process.
     */
    private var parameters2Add: Map<String, String>? = null
    /**
     * Resolves to "Eva AppClient/1.0.0". The same value is returned both as the web UA name and as
     * the HTTP user agent.
     */
    private val webUA = "Eva" + " AppClient" + "/1.0.0"

    private val ytkAppDelegate = object : YtkApp.YtkAppDelegate() {

        override fun onNetworkStateChanged() {

        }

        override fun getAppContext(): Context {
            return EvaApplication.application
        }

        override fun getWebUaName(): String {
            return webUA
        }

        // NoNetworkException is the only error that gets downgraded to a warning; every other
        // throwable returns false.
        override fun warnInsteadOfError(e: Throwable): Boolean {
            if (e is NoNetworkException) {
                return true
            }
            return false
        }

        override fun logError(name: String, msg: String, error: Throwable?) {
            if (AppConfig.isDebug) {

            } else {

            }
        }
    }

    private val ytkBaseDelegate = object : YtkBase.YtkBaseDelegate() {
        override fun createActivityDelegate(activity: YtkActivity): YtkActivityDelegate<out YtkActivity> {
            return YtkActivityDelegate(activity)
        }

        override fun getPermissionAlertDialog(): Class<*> {
            return PermissionAlertDialog::class.java
        }
    }

    private val ytkNetworkDelegate = object : YtkNetwork.YtkNetworkDelegate {
        override fun getUserAgent(): String {
            return webUA
        }

        override fun parameters2Add(): Map<String, String>? {
            // Returns the lazily built map, so every call after the first gets the same instance.
            return parameters2AddMap
        }

        override fun getCookieStore(): CookieStore {
            return PersistentCookieStore
        }

        // dnsConfig is a computed getter, so each call builds a new DnsConfig.
        override fun getDnsConfig(): DnsConfig {
            return dnsConfig
        }

        override fun logDnsError(hostname: String?, t: Throwable?) {
            if (AppConfig.isDebug) {

            } else {

            }
        }

        override fun isDnsSwitchOn(): Boolean {
            // Always reports the DNS switch as on, with no dependence on build mode.
            return true
        }
    }

    private val ytkFrogDelegate = object : YtkFrog.YtkFrogDelegate() {

        override fun useTestHosts(): Boolean {
            // Test hosts are used for any package mode other than online.
            return AppConfig.isNotOnline
        }

        override fun getTimeDelta(): Long {
            return NetworkStore.getInstance().timeDelta
        }

        override fun getProductId(): Int {
            return AppConfig.productId
        }

        override fun getVendor(): String {
            return VendorUtils.vendor
        }

        override fun getUserId(): Int? {
            return UserLogic.userId
        }

        override fun isTrial(): Boolean? {
            // Returns null when nobody is logged in, so a logged-out user is not reported as a
            // non-trial user.
            return if (!UserLogic.isUserLogin) {
                null
            } else UserLogic.isTrialLogin

        }
    }

    fun init() {
        YtkApp.init(ytkAppDelegate)
        YtkBase.init(ytkBaseDelegate)
        YtkNetwork.init(ytkNetworkDelegate)
        // These calls must come after YtkNetwork.init, which installs the delegate. Both use the
        // same name; for example, TEST mode gives HostSets.Type.TST.
        YtkNetwork.getInstance().initHostSet(AppConfig.hostSet.getName())
        YtkNetwork.getInstance().switchHostSet(AppConfig.hostSet.getName())
        YtkFrog.init(ytkFrogDelegate)
        CookieSyncManager.createInstance(YtkRuntime.getAppContext())
        // The X5 callbacks only log, and init does not wait for them to finish.
        QbSdk.initX5Environment(YtkRuntime.getAppContext(),
                object : QbSdk.PreInitCallback {
                    override fun onViewInitFinished(loaded: Boolean) {
                        L.d("app", "X5 onViewInitFinished " + loaded)
                    }

                    override fun onCoreInitFinished() {
                        L.d("app", "X5 onCoreInitFinished")
                    }
                })

        // Runs last, after the network host set has been chosen.
        ApeUrl.initHosts()
    }

    private val parameters2AddMap: Map<String, String>?
        get() {
            // The unlocked check skips the lock once the map exists. The check inside the lock
            // stops two threads that race on the first read from both building it.
            if (parameters2Add == null) {
                synchronized(this) {
                    if (parameters2Add == null) {
                        // Values are captured at first read, so later changes to vendor or device
                        // id are not picked up.
                        parameters2Add = mapOf(
                                "platform" to "android" + SdkUtils.getSdkVersion(),
                                "version" to DeviceUtils.getVersionName(),
                                "vendor" to VendorUtils.vendor,
                                "av" to "1",
                                "_productId" to AppConfig.productId.toString(),
                                "_deviceId" to UniId.id.toString()
                        )
                    }
                }
            }

            return parameters2Add
        }

    // HTTP DNS: url template, account id, key, key algorithm, cipher transformation
    private val dnsConfig: DnsConfig
        get() = DnsConfig(
                "http://119.29.29.29/d?dn=%s&id=%s&ttl=1",
                "YOUR_DNS_ID",
                "YOUR_DNS_KEY",
                "DES",
                "DES/ECB/PKCS5Padding")
}
