package com.vallenix.android.eva.coupon.view

import com.airbnb.epoxy.EpoxyController

/**
 * For a view
 * [com.vallenix.android.eva.coupon.view.CouponItemView]
 */
inline fun EpoxyController.couponItemView(modelInitializer: CouponItemViewModelBuilder.() -> Unit) =
        CouponItemViewModel_().apply(modelInitializer).addTo(this)

/**
 * For a view
 * [com.vallenix.android.eva.coupon.view.CouponViewUnAvailableCouponsView]
 */
inline fun EpoxyController.couponViewUnAvailableCouponsView(modelInitializer: CouponViewUnAvailableCouponsViewModelBuilder.() -> Unit) =
        CouponViewUnAvailableCouponsViewModel_().apply(modelInitializer).addTo(this)

/**
 * For a view
 * [com.vallenix.android.eva.coupon.view.NoAvailableCouponView]
 */
inline fun EpoxyController.noAvailableCouponView(modelInitializer: NoAvailableCouponViewModelBuilder.() -> Unit) =
        NoAvailableCouponViewModel_().apply(modelInitializer).addTo(this)
