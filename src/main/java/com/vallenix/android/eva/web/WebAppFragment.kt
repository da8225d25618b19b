/*
 * A web page screen that sets its title bar from WebArgs and reacts to bridge messages by renaming
 * the title, copying text or opening WeChat. handleMessage picks a handler by message.what, and
 * each handler reads its inputs from the message's data Bundle. The clipboard and WeChat handlers
 * finish by loading a URL from that Bundle into the webView.
 */
package com.vallenix.android.eva.web

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View

import com.airbnb.mvrx.args
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.view.BackBar
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.util.postDelayed
import com.tencent.mm.sdk.openapi.WXAPIFactory
import com.zensazo.android.common.progress.YtkProgressDialog

open class WebAppFragment : BaseWebAppFragment() {

    /**
     * The MvRx args delegate reads this from the fragment arguments.
     */
    private val args: WebArgs by args()

    override val url: String?
        get() = args.url

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
    }

    private fun initTitleBar() {
        // With a null or empty title, the bar keeps whatever text the layout gives it.
        if (args.title.isNullOrEmpty()) {
            return
        }
        view!!.findViewById<BackBar>(R.id.titleBar).setTitleText(args.title ?: "")
    }

    override fun handleMessage(msg: Message?): Boolean {
        msg?.let { message ->
            when (message.what) {
                CommonWebApi.MSG_SET_TITLE -> onSetTitle(message)
                CommonWebApi.MSG_CLIPBOARD_DATA -> onClipboardData(message)
                CommonWebApi.MSG_OPEN_WECHAT -> onOpenWechat(message)
                else -> {
                }
            }
        }
        // Every message, handled or not, is reported as consumed.
        return true
    }

    private fun onSetTitle(message: Message) {
        view!!.findViewById<BackBar>(R.id.titleBar)
            .setTitleText(message.data.getString("title"))
    }

    private fun onOpenWechat(msg: Message) {
        val context = context ?: return
        val api = WXAPIFactory.createWXAPI(context, "")
        // Stops with a toast if WeChat is missing or cannot take API calls.
        if (!api.isWXAppInstalled || !api.isWXAppSupportAPI) {
            toast("请先安装微信客户端")
            return
        }
        val dialog = showDialog<OpenWechatProgressDialog>()
        // After one second the dialog is dismissed, WeChat opens and any trigger URL loads; view
        // is null-checked again since the fragment may be gone.
        view!!.findViewById<X5WebView>(R.id.webView).postDelayed(1000) {
            dialog?.dismissAllowingStateLoss()
            api.openWXApp()
            val trigger = msg.data.getString("trigger")
            if (!trigger.isNullOrBlank()) {
                view?.findViewById<X5WebView>(R.id.webView)?.loadUrl(trigger)
            }
        }
    }

    private fun onClipboardData(message: Message) {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = message.data
        val type = data.getString("type")
        // Only the "text" type is handled; other types are ignored and no url is loaded.
        if (type == "text") {
            val content = message.data.getString("mediaInfos")
            // The clip holds the mediaInfos string, labelled with the app name.
            val clip = ClipData.newPlainText(resources.getString(R.string.app_name), content)
            clipboard.primaryClip = clip
            view!!.findViewById<X5WebView>(R.id.webView).loadUrl(message.data.getString("url"))
        }
    }

    /**
     * Progress dialog with a fixed message, shown during the wait before opening WeChat.
     */
    class OpenWechatProgressDialog : YtkProgressDialog() {

        override fun getMessage(): String {
            return "微信号已复制\n正在跳转到微信"
        }
    }

}
