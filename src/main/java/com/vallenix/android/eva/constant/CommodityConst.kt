/*
 * Constant commodity types, a payment month span and three trial age-range ids, with display
 * labels for those ids.
 */
package com.vallenix.android.eva.constant

object CommodityConst {
    val COMMODITY_TYPE_TRIAL = 10
    val COMMODITY_TYPE_SYSTEM = 20

    val PAYMENT_START_MONTH = 13
    val PAYMENT_END_MONTH = 36

    val PAYMENT_AGE_RANGE_TRIAL_ONE = 13
    val PAYMENT_AGE_RANGE_TRIAL_TWO = 19
    val PAYMENT_AGE_RANGE_TRIAL_THREE = 25

    /**
     * get returns null for any id other than the three trial ranges.
     */
    val ageRangeId2DescriptionMap = mapOf(
            PAYMENT_AGE_RANGE_TRIAL_ONE to "1-1.5岁",
            PAYMENT_AGE_RANGE_TRIAL_TWO to "1.5-2岁",
            PAYMENT_AGE_RANGE_TRIAL_THREE to "2-3岁"
    )
}
