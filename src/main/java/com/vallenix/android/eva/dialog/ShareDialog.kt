/*
 * Shows a bottom share dialog with WeChat friend-chat and Moments targets, closed by its cancel
 * button or background. setShareInfo picks a mode: with a non-blank thumbUrl it loads that
 * thumbnail and shares the landing page link, tagged with inviter and channel query parameters;
 * otherwise, with a non-blank shareImageUrl, it loads and shares that image alone. This code
 * attaches the two share click handlers only once the bitmap has loaded. Each share logs a frog
 * event and then dismisses the dialog. appendParams builds the query string for the shared link.
 */
package com.vallenix.android.eva.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.view.View
import com.vallenix.android.eva.R
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.data.ShareInfo
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.WeChatUtils
import com.zensazo.android.common.app.misc.LoadImageCallback
import com.zensazo.android.common.filecache.dataSource.BitmapCache
import com.zensazo.android.common.toast.ToastUtils
import com.zensazo.android.common.util.StringUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 分享ui相关Dialog
 */
class ShareDialog: BaseButtonlessDialog() {

    /**
     * Sent as the "channel" query value on shared links; it is read when a share button is tapped,
     * so a new value set before then takes effect.
     */
    var GET_CHANNEL_APP_SHARE = "app-share"

    /**
     * Run only by the cancel and background taps, not when a share or load failure closes the
     * dialog.
     */
    private var onDismiss: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.lesson_fragment_intro_share_dialog

    override fun initView(dialog: Dialog?) {
        // The cancel button and the background do the same thing: run onDismiss first, then close
        // the dialog.
        dialog?.findViewById<View>(R.id.cancle_button)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onDismiss?.invoke()
                dismiss()
            }
        })
        dialog?.findViewById<View>(R.id.background)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onDismiss?.invoke()
                dismiss()
            }
        })
    }

    fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismiss = onDismiss
    }

    /**
     * If both URLs are blank, no image is loaded and this code wires no share buttons.
     */
    fun setShareInfo(shareInfo: ShareInfo?) {
        if (StringUtils.isNotBlank(shareInfo?.thumbUrl)) {
            shareInfo?.landingUrl?.let {
                it.appendParams(
                "inviterId" to UserLogic.userId,
                "channel" to GET_CHANNEL_APP_SHARE
            )
            }
            // Loads the thumbnail asynchronously; the loaded bitmap, possibly null, is captured by
            // both click handlers.
            BitmapCache.getInstance().asyncGetBitmap(shareInfo?.thumbUrl, true, object : LoadImageCallback() {
                override fun onSuccess(bitmap: Bitmap?) {
                    dialog?.findViewById<View>(R.id.wechat_friend)?.onClick {
                        frog("/click/buyLessonDetailPage/ShareWin/shareWx", "productid" to FrogLogic.productId)
                        // The query parameters are added at tap time, so the user id read then is
                        // the one that gets shared.
                        WeChatUtils.shareWithWeChatSession(
                            shareInfo?.landingUrl?.appendParams(
                                "inviterId" to UserLogic.userId,
                                "channel" to GET_CHANNEL_APP_SHARE
                            ),
                            bitmap,
                            shareInfo?.title,
                            shareInfo?.desc
                        )
                        dismissAllowingStateLoss()
                    }
                    dialog?.findViewById<View>(R.id.wechat_moments)?.onClick {
                        frog("/click/buyLessonDetailPage/ShareWin/sharePyq", "productid" to FrogLogic.productId)
                        WeChatUtils.shareWithWeChatTimeline(
                            shareInfo?.landingUrl?.appendParams(
                                "inviterId" to UserLogic.userId,
                                "channel" to GET_CHANNEL_APP_SHARE
                            ),
                            bitmap,
                            shareInfo?.title,
                            shareInfo?.desc
                        )
                        dismissAllowingStateLoss()
                    }
                }

                // The failure callback can arrive after the host has saved its state, so
                // dismissAllowingStateLoss is used instead of dismiss, which would throw then.
                override fun onFailed(throwable: Throwable?) {
                    ToastUtils.centerToast("加载失败，请稍后再试")
                    dismissAllowingStateLoss()
                    super.onFailed(throwable)
                }
            })
        } else if (StringUtils.isNotBlank(shareInfo?.shareImageUrl)) {
            BitmapCache.getInstance().asyncGetBitmap(shareInfo?.shareImageUrl, true, object : LoadImageCallback() {
                override fun onSuccess(bitmap: Bitmap?) {
                    dialog?.findViewById<View>(R.id.wechat_friend)?.onClick {
                        frog("/click/buyLessonDetailPage/ShareWin/shareWx"
                            , "productid" to FrogLogic.productId, "orderid" to FrogLogic.orderId)
                        WeChatUtils.shareWithWeChatSession(bitmap, shareInfo?.title)
                        dismissAllowingStateLoss()
                    }
                    dialog?.findViewById<View>(R.id.wechat_moments)?.onClick {
                        frog("/click/buyLessonDetailPage/ShareWin/sharePyq"
                            , "productid" to FrogLogic.productId, "orderid" to FrogLogic.orderId)
                        WeChatUtils.shareWithWeChatTimeline(bitmap, shareInfo?.title)
                        dismissAllowingStateLoss()
                    }
                }

                override fun onFailed(throwable: Throwable?) {
                    ToastUtils.centerToast("加载失败，请稍后再试")
                    dismissAllowingStateLoss()
                    super.onFailed(throwable)
                }
            })
        }
    }
}


fun String.appendParams(vararg args: Pair<String, Any>): String {
    var paramsStr = ""
    args.forEach {
        paramsStr += "${it.first}=${it.second}&"
    }

    // Drop the trailing '&'
    paramsStr = when {
        // With no args, paramsStr stays empty, so the result is the URL plus a lone "?" or "&".
        paramsStr.isNotEmpty() -> paramsStr.substring(0, paramsStr.length - 1)
        else -> paramsStr
    }

    val result = when {
        // A "?" anywhere after the first character means a query already exists, so "&" is used. A
        // "?" at index 0 is treated as absent, so "?q" becomes "?q?a=1".
        this.indexOf("?") > 0 -> "$this&$paramsStr"
        else -> "$this?$paramsStr"
    }

    return result
}
