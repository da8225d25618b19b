package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

// 构造函数不使用默认值，为了避免用错
data class CommodityArgs(
        val isComplete: Boolean,
        val totalMonth: Int,
        val singleMonthPrice: Double,
        val totalMonthPrice: Int
) : BaseData()
