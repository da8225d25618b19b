/*
 * Lists the chained setters a caller uses to configure a PaymentCouponViewModel_: ids, span size,
 * visibility, lifecycle listeners, a click callback and two text values. Each method returns the
 * builder, so one chain can set everything before the model is added.
 */
package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface PaymentCouponViewModelBuilder {
    /**
     * The id overloads give different ways to supply the model's id: a long, two longs, strings, a
     * string with a long, or numbers.
     */
    PaymentCouponViewModelBuilder id(long id);

    PaymentCouponViewModelBuilder id(long id1,
                                     long id2);

    PaymentCouponViewModelBuilder id(@Nullable CharSequence key);

    PaymentCouponViewModelBuilder id(@Nullable CharSequence key,
                                     @Nullable CharSequence... otherKeys);

    PaymentCouponViewModelBuilder id(@Nullable CharSequence key,
                                     long id);

    PaymentCouponViewModelBuilder id(@Nullable Number... ids);

    PaymentCouponViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    PaymentCouponViewModelBuilder shown(boolean shown);

    PaymentCouponViewModelBuilder onBind(OnModelBoundListener<PaymentCouponViewModel_, PaymentCouponView> listener);

    PaymentCouponViewModelBuilder onUnbind(OnModelUnboundListener<PaymentCouponViewModel_, PaymentCouponView> listener);

    PaymentCouponViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaymentCouponViewModel_, PaymentCouponView> listener);

    PaymentCouponViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PaymentCouponViewModel_, PaymentCouponView> listener);

    /**
     * The click callback may be null, meaning no handler is set.
     */
    PaymentCouponViewModelBuilder onItemClick(@org.jetbrains.annotations.Nullable Function0<Unit> onItemClick);

    /**
     * Both text setters take non-null values, so callers pass empty text rather than null.
     */
    PaymentCouponViewModelBuilder couponText(@NotNull CharSequence couponText);

    PaymentCouponViewModelBuilder couponSelectionText(@NotNull CharSequence couponSelectionText);

}
