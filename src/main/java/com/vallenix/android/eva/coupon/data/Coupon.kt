/*
 * The data model for a user's coupon, extending BaseData. Title and description default to null,
 * and every other field must be supplied.
 */
package com.vallenix.android.eva.coupon.data

import com.zensazo.android.common.data.BaseData

data class Coupon(val id: Int,
                  val userId: Int,
                  val couponId: Int,
                  val expense: Int,
                  val startTime: Long,
                  val endTime: Long,
                  val status: Int,
                  val title: String? = null,
                  val description: String? = null,
                  val scope: Int,
                  val userScope: Int,
                  val repeatable: Boolean,
                  val minOrderExpense: Double, //    <!-- 订单金额大于多少才可以使用 -->
                  val permanent: Boolean) : BaseData()
