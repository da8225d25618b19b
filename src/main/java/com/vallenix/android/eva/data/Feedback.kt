/*
 * Carries one feedback entry (its text, device info string, image URLs and ids) as mutable
 * BaseData properties.
 */
package com.vallenix.android.eva.data

import com.zensazo.android.common.data.BaseData

class Feedback : BaseData() {

    /**
     * 反馈的创建时间
     */
    var createdTime: Long = 0
        /**
         * Only this class can assign createdTime; other code can read it but not set it.
         */
        private set

    /**
     * 反馈内容
     */
    var content: String? = null

    /**
     * 设备信息
     */
    var deviceInfo: String? = null

    /**
     * 反馈的ID号
     */
    var id: Long = 0

    /**
     * 图片 URL 列表
     */
    var imageUrls: List<String>? = null

    /**
     * 应用的ID号
     */
    var productId: Int = 0

    /**
     * 用户的ID号，仅接口请求时候传
     */
    var userId: Int = 0
}
