/*
 * Carries an alert dialog's title and the web trigger that answers it.
 */
package com.vallenix.android.eva.mission.fragment

class AlertInfo(
    val title: String?,
    val trigger: String?
)
