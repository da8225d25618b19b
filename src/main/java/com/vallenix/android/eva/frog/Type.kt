/*
 * Names the event type segments used in tracking paths.
 */
package com.vallenix.android.eva.frog

object Type {
    const val LOGIN_SUCCESS = "loginSuccess"
    const val SAVE_BUTTON = "saveButton"
    const val LOGOUT = "logout"
}
