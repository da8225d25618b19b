package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

/*

{"id":1,"userId":42,"address":"123","county":"county1","province":"province1","city":"city1","name":"name1","phone":"321"}
 */
data class Address(
        val id: Int = 0,
        val userId: Int = 0,
        val address: String? = null,
        val city: String? = null,
        val county: String? = null,
        val name: String? = null,
        val phone: String? = null,
        val province: String? = null
) : BaseData()
