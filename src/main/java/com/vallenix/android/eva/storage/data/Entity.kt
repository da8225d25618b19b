/*
 * Key/value pair sent to and received from the remote storage endpoints.
 */
package com.vallenix.android.eva.storage.data

import com.zensazo.android.common.data.BaseData

data class Entity(val key: String, val value: String? = null) : BaseData()
