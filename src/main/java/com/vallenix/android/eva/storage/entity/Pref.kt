/*
 * Room table row: a unique string key with a nullable value.
 */
package com.vallenix.android.eva.storage.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class Pref(@PrimaryKey var key: String, var value: String?)
