/*
 * Holds a lesson intro screen's state, keyed by productId, with separate Async slots for the
 * commodity meta list and the product list.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.lesson.data.CommodityMeta
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.lesson.data.ShareInfo

data class LessonIntroState(
    val productId: Int,
    val shareInfo: ShareInfo? = null, // 分享信息
    val productType: Int = 0,
    val commodityMetas: List<CommodityMeta>? = null,
    val request: Async<List<CommodityMeta>?> = Uninitialized,
    val prequest: Async<List<Product>?> = Uninitialized,
    val productStatus: Int = Product.PRODUCT_STATUS_AVAILABLE,
    val product: Product? = null
) : MvRxState {
    /**
     * Lets MvRx build the initial state from ProductArgs; every other field starts at its default.
     */
    constructor(args: ProductArgs) : this(productId = args.productId)
}
