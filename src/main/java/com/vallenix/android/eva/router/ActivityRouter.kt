/*
 * Turns in-app and external URLs into screen launches. In init, one InnerNativeRouter for the eva
 * host is built and registered with a NativeRouterManager. Its delegate maps the openWebView,
 * homeTab and invitation paths to the handle methods. The manager's routeBack opens any http or
 * https url that is still unhandled in WebAppActivity. The public route overloads try the native
 * url first and fall back to the web url, and handleEntryAction rewrites launch uris into the
 * native scheme. Every launch ends in startActivity, which starts the screen one way in the
 * foreground and another in the background.
 */
package com.vallenix.android.eva.router

import android.content.Intent
import android.net.Uri

import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.base.withArgs
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.portal.activity.LoginActivity
import com.vallenix.android.eva.portal.activity.LoginArgs
import com.vallenix.android.eva.recommend.activity.RecommendActivity
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.viewmodel.HomeArgs
import com.vallenix.android.eva.web.WebAppActivity
import com.vallenix.android.eva.web.WebArgs
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.DeviceUtils
import com.zensazo.android.common.base.BaseRuntime
import com.zensazo.android.common.router.NativeRouter
import com.zensazo.android.common.router.RouterManager
import com.zensazo.android.common.router.UrlRouter
import com.zensazo.android.common.util.StringUtils
import com.zensazo.android.common.util.UrlUtils
import com.zensazo.android.common.util.validator.UrlValidator

import org.jetbrains.anko.intentFor

object ActivityRouter {
    private const val HOST_EVA = "eva"

    private const val PATH_OPEN_WEB_VIEW = "openWebView"
    private const val PATH_HOME_TAB = "homeTab"
    private const val PATH_RECOMMEND = "invitation"

    private const val PARAM_URL = "url"
    private const val PARAM_TITLE = "title"
    private const val PARAM_ID = "id"
    private const val PARAM_INDEX = "index"
    private const val PARAM_HIDE_NAVIGATION = "hideNavigation" // 是否隐藏web应用的navigationBar

    /**
     * Accepts only the http and https schemes; isValidWebUrl uses it for both the route fallback
     * and NativeRouterManager.routeBack.
     */
    private val webUrlValidator = UrlValidator(arrayOf("http", "https"))

    // 外部url以http或者https开头, 用webUrlValidator去验证真正有效的url
    private val validNativePatterns = arrayOf(
            arrayOf("openWebView", "url"),
            arrayOf("homeTab", "index"),
            arrayOf(PATH_RECOMMEND)
    )

    private class InnerNativeRouter(defaultHost: String) : NativeRouter<Any>(defaultHost)

    private val nativeManager: NativeRouterManager

    init {
        val router = InnerNativeRouter(HOST_EVA)
        // init gets the scheme native, the single host eva and validNativePatterns, whose first
        // entries are the three paths handleData switches on.
        router.init("native", arrayOf(HOST_EVA), validNativePatterns)
                .delegate(object : UrlRouter.UrlRouterDelegate<Any>() {
                    override fun handleData(path: String?,
                                            params: Map<String, String>?,
                                            data: Any?): Boolean {
                        // A missing query map is treated as empty, so each lookup below gives null
                        // instead of failing.
                        val params2: Map<String, String> = params ?: mapOf()
                        // Returning false for an unknown path marks the url as unhandled.
                        return when (path) {
                            PATH_OPEN_WEB_VIEW -> {
                                // Title and url are url-decoded only when present; a missing url
                                // becomes an empty string, which handleOpenWebView rejects with
                                // false.
                                val title = if (params2.containsKey(PARAM_TITLE)) UrlUtils.decodeUrl(params2[PARAM_TITLE]) else ""
                                val url = if (params2.containsKey(PARAM_URL)) UrlUtils.decodeUrl(params2[PARAM_URL]) else ""
                                // Only text that toBoolean reads as true, ignoring case, gives
                                // true; a missing value or any other text gives false.
                                val hideNavigation = params2[PARAM_HIDE_NAVIGATION]?.toBoolean() == true
                                handleOpenWebView(title, url, hideNavigation)
                            }
                            PATH_HOME_TAB -> {
                                // A missing or non-numeric index becomes -1, and
                                // HomeFragment.Tab.valueOf decides whether any tab matches it.
                                val index = params2[PARAM_INDEX]?.toIntOrNull() ?: -1
                                handleHomeTab(index)
                            }
                            PATH_RECOMMEND -> {
                                handleRecommend()
                            }
                            else -> false
                        }
                    }

                    override fun beforeHandleData(url: String?) {
                    }

                    override fun handleByOtherHosts(host: String?, url: String?, data: Any?): Boolean {
                        return true
                    }
                })

        nativeManager = NativeRouterManager()
        nativeManager.register(router)
    }

    /**
     * Tries each url in order as both native and web url and stops at the first that is handled;
     * an empty list returns false.
     */
    fun route(urls: List<String>): Boolean {
        for (url in urls) {
            if (route(url)) {
                return true
            }
        }
        return false
    }

    fun route(url: String?): Boolean {
        return route(url, url)
    }

    /**
     * The cast to Any? makes this call pick the data overload below; without it the Boolean
     * argument would pick this same function and recurse without end.
     */
    fun route(nativeUrl: String?, webUrl: String?, push: Boolean): Boolean {
        return route(nativeUrl, webUrl, (push as Any?))
    }

    fun route(nativeUrl: String?, webUrl: String?, data: Any? = null): Boolean {
        var synchronous = true
        if (nativeUrl == null || !nativeManager.route(nativeUrl, data)) {
            if (webUrl != null && isValidWebUrl(webUrl)) {
                handleWebUrl(webUrl)
            } else {
                synchronous = false
            }
        }
        return synchronous
    }

    fun isValidNativeUrl(nativeUrl: String): Boolean {
        return nativeManager.isValidUrl(nativeUrl)
    }

    fun isValidWebUrl(webUrl: String?): Boolean {
        return webUrlValidator.isValid(webUrl)
    }

    /**
     * 支持app启动时, 处理外部url, 外部传来的url转为native的统一处理
     * from push
     * @param uri
     * @return 是否成功
     */
    fun handleEntryAction(uri: Uri): Boolean {
        // The welcome host counts as handled without starting any screen.
        if ("welcome" == uri.host) {
            return true
        }
        val scheme = uri.scheme
        if (scheme != null && scheme.startsWith("http")) {
            // 如果传来的url是http url, 直接用web页面打开
            handleWebUrl(uri.toString())
            return true
        } else {
            // 外部url以nativeUrl结尾/eva, 需要转变成native://eva
            // 要注意的是native其实相当于eva的内部处理, 如果对外代码最好用eva
            val url = uri.toString()
            val schemeEndIndex = url.indexOf("://")
            // A uri without :// cannot be rewritten and is reported as unhandled.
            if (schemeEndIndex < 0) {
                return false
            }
            return nativeManager.route("native${url.substring(schemeEndIndex)}", false)
        }
    }

    private fun handleWebUrl(webUrl: String) {
        val context = YtkRuntime.getAppContext()
        startActivity(context.intentFor<WebAppActivity>().withArgs(WebArgs(webUrl)))
    }

    private fun handleOpenWebView(title: String, url: String, hideNavigation: Boolean): Boolean {
        // A blank url leaves the path unhandled, so the caller can fall back to its web url.
        if (StringUtils.isBlank(url)) {
            return false
        }
        if (checkPracticing()) {
            val context = YtkRuntime.getAppContext()
            startActivity(context.intentFor<WebAppActivity>().withArgs(WebArgs(url, title)))
        }
        return true
    }

    private fun handleHomeTab(index: Int): Boolean {
        // When valueOf gives null for the index, nothing is opened and false is returned.
        val tab = HomeFragment.Tab.valueOf(index) ?: return false
        if (checkPracticing()) {
            val context = YtkRuntime.getAppContext()
            startActivity(context.intentFor<HomeActivity>().withArgs(HomeArgs(tab)))
        }
        return true
    }

    private fun handleRecommend(): Boolean {
        val context = YtkRuntime.getAppContext()
        // Users who are not logged in get LoginActivity instead, with default LoginArgs under the
        // "mvrx:arg" extra key; both branches report the url as handled.
        if (!UserLogic.isUserLogin) {
            startActivity(context.intentFor<LoginActivity>("mvrx:arg" to LoginArgs()))
            return true
        }
        startActivity(context.intentFor<RecommendActivity>())
        return true
    }

    fun startActivity(targetIntent: Intent) {
        val context = YtkRuntime.getAppContext()
        // This is the launch intent of the app's own package, started ahead of the target when the
        // app is in the background.
        val intent = context.packageManager.getLaunchIntentForPackage(DeviceUtils.getPackageName())

        if (BaseRuntime.getInstance().isCurrentForeground) {
            // 前台时由当前Activity启动目标页面
            YtkRuntime.postRunnable {
                // If no current activity exists when the posted runnable runs, nothing is started.
                BaseRuntime.getInstance().getCurrentActivity()?.startActivity(targetIntent)
            }
        } else {
            // 后台时连同启动页一起启动目标页面
            NativeRouter.startActivities(intent, targetIntent)
        }
    }

    private fun checkPracticing(): Boolean {
        return true
    }

    // 本地路由都处理不了时, 尝试按web url打开
    private class NativeRouterManager : RouterManager<Any>() {

        /**
         * Opens the url in WebAppActivity only when the superclass left it unhandled and it passes
         * isValidWebUrl; otherwise the superclass result is returned unchanged.
         */
        override fun routeBack(url: String, data: Any?, except: UrlRouter<Any>): Boolean {
            var handled = super.routeBack(url, data, except)
            if (!handled) {
                if (ActivityRouter.isValidWebUrl(url)) {
                    ActivityRouter.handleWebUrl(url)
                    handled = true
                }
            }
            return handled
        }
    }
}
