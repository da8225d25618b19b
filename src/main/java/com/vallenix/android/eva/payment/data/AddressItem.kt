/*
 * Tree node holding a level, a name and optional child items.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

class AddressItem(var level: Int, var name: String?) : BaseData() {
    var children: List<AddressItem>? = null
}
