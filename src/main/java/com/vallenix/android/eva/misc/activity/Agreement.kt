/*
 * Context extensions that each pass toWebBrowse a fixed Chinese title and one of three legal page
 * addresses from AppConfig.
 */
package com.vallenix.android.eva.misc.activity

import android.content.Context
import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.web.toWebBrowse

fun Context.toUserAgreement() {
    this.toWebBrowse("用户注册协议", AppConfig.webPageRegisterProtocol)
}

fun Context.toUserPrivacy() {
    this.toWebBrowse("用户隐私协议", AppConfig.webPageUserPrivacy)
}

fun Context.toChildrenPrivacy() {
    this.toWebBrowse("儿童隐私政策", AppConfig.webPageChildPrivacy)
}
