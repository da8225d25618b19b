package com.vallenix.android.eva.upgrade

import com.zensazo.android.common.data.BaseData

// 查询版本响应
data class VersionInfo(val minVersion: String? = null,
                       val currentVersion: String? = null,
                       val url: String? = null,
                       val changeLog: String? = null,
                       val desc: String? = null,
                       val isSupported: Boolean = false,
                       val hasNewVersion: Boolean = false) : BaseData()
