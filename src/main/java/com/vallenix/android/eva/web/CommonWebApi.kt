package com.vallenix.android.eva.web

import android.os.Bundle
import android.os.Message
import android.webkit.JavascriptInterface

import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.json.JsonMapper

import java.util.concurrent.ConcurrentHashMap

/**
 * The bridge every in-app page gets. Calls arrive on the WebView's JS thread; each is decoded and
 * posted as a Message to the handler registered under a name, so it runs on the UI thread.
 *
 * Page side: `window.CommonWebApi.setTitle('{"title":"..."}')`, `setClipboardData('{"type":"text",
 * "mediaInfos":"...","trigger":"cb"}')`, `openWechat('{"trigger":"cb"}')`.
 */
open class CommonWebApi : BaseWebApi(), WebAppApi {

    companion object {
        const val HANDLER_COMMON = "CommonWebApi"

        const val MSG_SET_TITLE = 1
        const val MSG_CLIPBOARD_DATA = 2
        const val MSG_OPEN_WECHAT = 3
    }

    private val handlers: MutableMap<String, WebMessageHandler> = ConcurrentHashMap()

    override fun addEventHandler(handlerName: String, handler: WebMessageHandler) {
        handlers[handlerName] = handler
    }

    /**
     * The page's JSON object as a map; blank or malformed text, or JSON that is not an object, gives an
     * empty map, so every argument then reads as missing.
     */
    fun decode(args: String?): Map<String, Any> {
        if (args.isNullOrBlank()) {
            return emptyMap()
        }
        return try {
            JsonMapper.getDeserializer().fromJson<Map<String, Any>>(args,
                    object : TypeToken<Map<String, Any>>() {}.type) ?: emptyMap()
        } catch (e: Exception) {
            L.e(this, "bad bridge arguments: $args", e)
            emptyMap()
        }
    }

    /**
     * False when no handler is registered under handlerName (the message is dropped) or the handler's
     * looper has quit.
     */
    fun sendMessage(handlerName: String, message: Message): Boolean {
        val handler = handlers[handlerName]
        if (handler == null) {
            L.w(this, "no handler $handlerName for message ${message.what}")
            return false
        }
        return handler.sendMessage(message)
    }

    @JavascriptInterface
    fun setTitle(args: String?) {
        val title = getArgument(decode(args), "title") as? String ?: return
        sendMessage(HANDLER_COMMON, newMessage(MSG_SET_TITLE).apply {
            data.putString("title", title)
        })
    }

    /**
     * The handler copies mediaInfos when type is "text", then loads url: the trigger's callback.
     */
    @JavascriptInterface
    fun setClipboardData(args: String?) {
        val map = decode(args)
        val mediaInfos = getArgument(map, "mediaInfos")
        sendMessage(HANDLER_COMMON, newMessage(MSG_CLIPBOARD_DATA).apply {
            data.putString("type", getArgument(map, "type") as? String)
            data.putString("mediaInfos", mediaInfos as? String ?: mediaInfos?.let { JsonMapper.getSerializer().toJson(it) })
            data.putString("url", callbackOf(map))
        })
    }

    /**
     * The handler opens WeChat, then loads trigger: the page's callback, when it named one.
     */
    @JavascriptInterface
    fun openWechat(args: String?) {
        val map = decode(args)
        sendMessage(HANDLER_COMMON, newMessage(MSG_OPEN_WECHAT).apply {
            data.putString("trigger", callbackOf(map))
        })
    }

    private fun callbackOf(map: Map<String, Any>): String? {
        val trigger = getArgument(map, "trigger") as? String
        return if (trigger.isNullOrBlank()) null else getCallback(trigger, arrayOf<Any?>(null))
    }

    private fun newMessage(what: Int): Message {
        val message = Message()
        message.what = what
        message.data = Bundle()
        return message
    }
}
