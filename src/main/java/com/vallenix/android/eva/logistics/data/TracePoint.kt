/*
 * One tracking step: station text, its time as a raw string, and a status code.
 */
package com.vallenix.android.eva.logistics.data

import com.zensazo.android.common.data.BaseData

data class TracePoint(
        val acceptStation: String,
        val acceptTime: String,
        val status: Int,
        ) : BaseData()
