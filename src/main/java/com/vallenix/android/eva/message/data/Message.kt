package com.vallenix.android.eva.message.data

import com.zensazo.android.common.data.BaseData

/**
 * One entry of the message box. A message with an image shows the image; otherwise its content
 * is shown, where text between a pair of '$' links to targetUrl.
 */
data class Message(
    val id: Int = 0,
    val userId: Int = 0,
    val content: String? = null,
    val imageUrl: String? = null,
    val targetUrl: String? = null,
    val createdTime: Long? = null,
    val read: Boolean = false
) : BaseData()
