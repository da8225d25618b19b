/*
 * Room entity for one row of the cookie table: a unique string key and a nullable string value.
 */
package com.vallenix.android.eva.network.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class Cookie(@PrimaryKey var key: String, var value: String?) {
}
