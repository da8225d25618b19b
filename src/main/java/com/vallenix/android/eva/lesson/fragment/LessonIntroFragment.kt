package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.lesson.data.CommodityMeta

/**
 * First incomplete 12-month package, with no start-month limit.
 */
fun List<CommodityMeta>.findExampleOneYear(): CommodityMeta? =
    find { it.monthCount == 12 && !it.complete }

/**
 * The year must end by month 36. For example, startMonth 24 passes and 25 fails.
 */
fun List<CommodityMeta>.findOneYear(startMonth: Int): CommodityMeta? =
    find { it.monthCount == 12 && !it.complete && startMonth + it.monthCount <= 36 }

// Complete package covering every month from startMonth through month 36.
fun List<CommodityMeta>.findComplete(startMonth: Int): CommodityMeta? =
    find { 36 - startMonth + 1 == it.monthCount && it.complete }
