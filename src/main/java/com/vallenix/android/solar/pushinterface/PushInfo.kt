package com.vallenix.android.solar.pushinterface

/**
 * Push 广播数据
 */
class PushInfo(val content: String, val title: String, val description: String)
