/*
 * Names the page segments used in tracking paths.
 */
package com.vallenix.android.eva.frog

object Page {
    const val LOGIN = "LoginPage"
    const val PERSONAL_PROFILE_EDIT = "PersonalProfileEdit"
    const val SETTING = "Option"
}
