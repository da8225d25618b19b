package com.zensazo.android.common.router

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UrlRouterTest {
    private val handled = mutableListOf<String>()

    private fun manager(): RouterManager<String> {
        val native = NativeRouter<String>("app")
        native.init("native", arrayOf("app"), arrayOf(arrayOf("lesson", "id"), arrayOf("home")))
        native.delegate(object : UrlRouter.UrlRouterDelegate<String>() {
            override fun handleData(key: String, values: Map<String, String>, data: String?): Boolean {
                handled += "$key id=${values["id"]} $data"; return true
            }
        })
        val web = UrlRouter<String>().init(arrayOf("http", "https"), arrayOf("m.example.com"), arrayOf())
        web.delegate(object : UrlRouter.UrlRouterDelegate<String>() {
            override fun handleData(key: String, values: Map<String, String>, data: String?) = false
            override fun handleByOtherHosts(host: String, url: String, data: String?): Boolean {
                handled += "$host $url"; return true
            }
        })
        return RouterManager<String>().register(native).register(web)
    }

    @Test
    fun routesNativeUrlWithItsQueryAndWebUrlByHost() {
        val manager = manager()
        assertTrue(manager.route("native://app/lesson?id=5&from=push", "d"))
        assertTrue(manager.route("native://home", null))
        assertTrue(manager.route("https://m.example.com/page?a=1", null))
        assertEquals(listOf("lesson id=5 d", "home id=null null",
                "m.example.com https://m.example.com/page?a=1"), handled)
    }

    @Test
    fun refusesMissingRequiredKeyUnknownPathOrHost() {
        val manager = manager()
        assertFalse(manager.route("native://app/lesson?from=push", null))
        assertFalse(manager.route("native://app/list?id=1", null))
        assertFalse(manager.route("https://evil.example.org/page", null))
        assertFalse(manager.isValidUrl("  "))
        assertTrue(handled.isEmpty())
    }
}
