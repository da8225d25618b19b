package com.vallenix.android.eva.share

import com.vallenix.android.eva.R
import com.zensazo.android.common.app.YtkRuntime

/**
 * The ids under which the app is registered with WeChat and QQ (sharing and payment), and the
 * app's display name for share texts and hints. The ids here are placeholders, not registered
 * ones, so the SDKs treat the app as unknown.
 */
object ShareUtils {

    val weChatAppId = "wx0000000000000000"

    val qqAppId = "1000000000"

    fun getAppName(): String = YtkRuntime.getAppContext().getString(R.string.app_name)
}
