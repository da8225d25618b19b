/*
 * Declares the chained setters for building an Epoxy model of NoAvailableCouponView: ids, a flag
 * for whether unavailable coupons exist, two optional no-argument callbacks, lifecycle and
 * visibility listeners, and a span-size override. Each method returns the builder, so the calls
 * can be chained in any order.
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

public interface NoAvailableCouponViewModelBuilder {

    NoAvailableCouponViewModelBuilder id(long id);

    NoAvailableCouponViewModelBuilder id(long id, long id2);

    NoAvailableCouponViewModelBuilder id(@Nullable CharSequence key);

    NoAvailableCouponViewModelBuilder id(@Nullable CharSequence key, long id);

    NoAvailableCouponViewModelBuilder id(
            @Nullable CharSequence key,
            @Nullable CharSequence... otherKeys);

    NoAvailableCouponViewModelBuilder id(@Nullable Number... ids);

    /**
     * A flag on the model saying whether unavailable coupons exist.
     */
    NoAvailableCouponViewModelBuilder hasUnAvailableCoupons(boolean hasUnAvailableCoupons);

    /**
     * Takes a nullable no-argument callback. Passing null clears a callback that was set earlier.
     */
    NoAvailableCouponViewModelBuilder viewUnAvailableCouponsCallback(@org.jetbrains.annotations.Nullable Function0<Unit> callback);

    NoAvailableCouponViewModelBuilder inviteFriendsForCouponsCallback(@org.jetbrains.annotations.Nullable Function0<Unit> callback);

    /**
     * The listener is typed to NoAvailableCouponViewModel_ and NoAvailableCouponView, so it
     * receives that concrete model and view.
     */
    NoAvailableCouponViewModelBuilder onBind(OnModelBoundListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener);

    NoAvailableCouponViewModelBuilder onUnbind(OnModelUnboundListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener);

    NoAvailableCouponViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener);

    NoAvailableCouponViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener);

    /**
     * Takes a callback that sets this model's span size in a grid layout; null is allowed.
     */
    NoAvailableCouponViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
