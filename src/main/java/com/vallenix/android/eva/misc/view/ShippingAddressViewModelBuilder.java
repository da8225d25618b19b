/*
 * Declares the chained setters a shipping address row model offers its callers. These cover id
 * overloads, four nullable text attributes, a click callback, a span size override and bound,
 * unbound and visibility listeners typed to ShippingAddressViewModel_ and ShippingAddressView.
 * Every method returns the builder, so a caller can set all of them in one expression.
 */
package com.vallenix.android.eva.misc.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface ShippingAddressViewModelBuilder {
    ShippingAddressViewModelBuilder id(long id);

    ShippingAddressViewModelBuilder id(long key1, long key2);

    ShippingAddressViewModelBuilder id(
            @android.support.annotation.Nullable CharSequence key);

    /**
     * The key parts are combined into one id, so the same parts in the same order give the same
     * id.
     */
    ShippingAddressViewModelBuilder id(
            @android.support.annotation.Nullable CharSequence key1,
            @android.support.annotation.Nullable CharSequence... key2);

    ShippingAddressViewModelBuilder id(
            @android.support.annotation.Nullable CharSequence key1, long key2);

    ShippingAddressViewModelBuilder id(
            @android.support.annotation.Nullable Number... key2);

    /**
     * The four text setters accept null, unlike a setter marked NonNull.
     */
    ShippingAddressViewModelBuilder name(@Nullable CharSequence name);

    ShippingAddressViewModelBuilder address(@Nullable CharSequence address);

    ShippingAddressViewModelBuilder phone(@Nullable CharSequence phone);

    ShippingAddressViewModelBuilder btn(@Nullable CharSequence btn);

    /**
     * Takes a Kotlin no-argument function returning Unit.
     */
    ShippingAddressViewModelBuilder clickListener(
            @Nullable Function0<Unit> clickListener);

    ShippingAddressViewModelBuilder spanSizeOverride(
            @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Listeners receive the concrete model and view types, so callbacks can read
     * ShippingAddressViewModel_ values without casting.
     */
    ShippingAddressViewModelBuilder onBind(
            OnModelBoundListener<ShippingAddressViewModel_, ShippingAddressView> listener);

    ShippingAddressViewModelBuilder onUnbind(
            OnModelUnboundListener<ShippingAddressViewModel_, ShippingAddressView> listener);

    ShippingAddressViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ShippingAddressViewModel_, ShippingAddressView> listener);

    ShippingAddressViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ShippingAddressViewModel_, ShippingAddressView> listener);
}
