/*
 * Context helpers that open the login or profile-editing screen and then run the caller's callback
 * when login or a complete profile is missing.
 */
@file:JvmName("UserLogicKt")

package com.vallenix.android.eva.util

import android.content.Context
import com.vallenix.android.eva.portal.activity.toEditProfile
import com.vallenix.android.eva.portal.activity.toLogin

fun Context.requireLogin(onNotLogin: () -> Unit) {
    if (!UserLogic.isUserLogin) {
        toLogin()
        onNotLogin()
    }
}

fun Context.requireProfile(onNoProfile: () -> Unit) {
    if (UserLogic.profile == null ||
            !UserLogic.isCompleteUserProfile(UserLogic.profile)) {
        toEditProfile(false)
        onNoProfile()
    }
}
