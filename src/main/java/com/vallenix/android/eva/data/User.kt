/*
 * Immutable record of a user's id, identity string and creation time.
 */
package com.vallenix.android.eva.data

import com.zensazo.android.common.data.BaseData

data class User(val id: Int = 0,
                val identity: String? = null,
                val createdTime: Long = 0) : BaseData()
