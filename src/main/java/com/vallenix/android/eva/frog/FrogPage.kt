/*
 * Defines a page that names itself and adds its own extras to tracking data.
 */
package com.vallenix.android.eva.frog

import com.zensazo.android.common.frog.data.FrogData

interface FrogPage {
    val frogPage: String
    fun addExtras(data: FrogData)
}
