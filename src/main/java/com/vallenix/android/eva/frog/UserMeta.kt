/*
 * Holds optional user fields that can be added to tracking records.
 */
package com.vallenix.android.eva.frog

/**
 * 提交frog时，增加额外/更多的信息
 */
class UserMeta {
    var productId: Int? = null // 目标（阶段）
    var buyStatus: Int? = null // 购买状态
}
