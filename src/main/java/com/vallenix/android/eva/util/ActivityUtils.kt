/*
 * Opens the login screen from a Context, Activity or support Fragment. Kotlin picks the most
 * specific overload, so passing an Activity starts login for a result rather than as a plain
 * start.
 */
package com.vallenix.android.eva.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import com.vallenix.android.eva.constant.RequestConst
import com.vallenix.android.eva.portal.activity.LoginActivity
import com.zensazo.android.common.app.util.AppActivityUtils

object ActivityUtils: AppActivityUtils(){

    fun toLogin(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    fun toLogin(context: Activity) {
        context.startActivityForResult(Intent(context, LoginActivity::class.java), RequestConst.REQUEST_LOGIN)
    }

    /**
     * The result comes back to this fragment's onActivityResult under REQUEST_LOGIN, with the
     * fragment's host activity used as the Intent context.
     */
    fun toLogin(fragment: Fragment) {
        fragment.startActivityForResult(Intent(fragment.activity, LoginActivity::class.java), RequestConst.REQUEST_LOGIN)
    }
}
