/*
 * Holds a customer's month range and count with buyer, trial and learning flags, passed around as
 * BaseData.
 */
package com.vallenix.android.eva.data

import com.zensazo.android.common.data.BaseData

/**
 * All properties are val, so a changed customer needs copy().
 */
data class Customer(val complete: Boolean,
                    val endMonth: Int,
                    val monthCount: Int,
                    val startMonth: Int,
                    val systemBuyer: Boolean,
                    val trialBuyer: Boolean,
                    val trialChannel: Int,
                    val learning: Boolean,
                    val optionalStartMonth: List<Int>) : BaseData()
