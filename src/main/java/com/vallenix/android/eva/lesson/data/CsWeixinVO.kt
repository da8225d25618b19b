/*
 * Teacher contact card with avatar, name, chat id and QR code URL, all null by default.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class CsWeixinVO(
        val avatarUrl: String? = null,
        val teacherName: String? = null,
        val wechatId: String? = null,
        val qrCodeUrl: String? = null,
): BaseData()
