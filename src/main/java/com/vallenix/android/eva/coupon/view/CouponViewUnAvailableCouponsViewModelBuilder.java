/*
 * Declares the fluent builder for an Epoxy model of type CouponViewUnAvailableCouponsViewModel_
 * shown by CouponViewUnAvailableCouponsView. Besides Epoxy's standard id, lifecycle listener and
 * span-size setters, it has one property: a nullable Kotlin callback.
 */
package com.vallenix.android.eva.coupon.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CouponViewUnAvailableCouponsViewModelBuilder {
    /**
     * The id overloads give alternative ways to build the stable id Epoxy uses to match this item
     * between list updates.
     */
    CouponViewUnAvailableCouponsViewModelBuilder id(long id);

    CouponViewUnAvailableCouponsViewModelBuilder id(long id1, long id2);

    CouponViewUnAvailableCouponsViewModelBuilder id(@Nullable CharSequence key);

    CouponViewUnAvailableCouponsViewModelBuilder id(@Nullable CharSequence key, long id);

    CouponViewUnAvailableCouponsViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    CouponViewUnAvailableCouponsViewModelBuilder id(@Nullable Number... ids);

    /**
     * The listener types are parameterized on this exact model and view pair, so handlers receive
     * them without casting.
     */
    CouponViewUnAvailableCouponsViewModelBuilder onBind(OnModelBoundListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener);

    CouponViewUnAvailableCouponsViewModelBuilder onUnbind(OnModelUnboundListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener);

    CouponViewUnAvailableCouponsViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener);

    CouponViewUnAvailableCouponsViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener);

    CouponViewUnAvailableCouponsViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Nullable Function0<Unit>, so the model may have no action.
     */
    CouponViewUnAvailableCouponsViewModelBuilder viewUnAvailableCouponsCallback(@org.jetbrains.annotations.Nullable Function0<Unit> viewUnAvailableCouponsCallback);
}
