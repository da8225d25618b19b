/*
 * Chainable setter contract for the gift dialog model, mirroring the tag item builder's id, span
 * size and lifecycle listener setters, each returning the builder for chaining. Its own property
 * is a purchase callback, a Kotlin function taking an Integer and returning Unit, through which
 * the dialog model can hand a value back to the caller. The listeners are typed to
 * GiftDialogViewModel_ and GiftDialogView.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface GiftDialogViewModelBuilder {
    GiftDialogViewModelBuilder id(long id);

    GiftDialogViewModelBuilder id(long id1, long id2);

    GiftDialogViewModelBuilder id(@Nullable CharSequence key);

    GiftDialogViewModelBuilder id(@Nullable CharSequence key, long id);

    GiftDialogViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    GiftDialogViewModelBuilder id(@Nullable Number... key);

    GiftDialogViewModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * The parameter carries the nullable annotation, so passing null is within this contract; the
     * function receives an Integer and returns Unit, so it can be written as a Kotlin lambda.
     */
    GiftDialogViewModelBuilder purchaseCallback(
            @org.jetbrains.annotations.Nullable Function1<? super Integer, Unit> purchaseCallback);

    GiftDialogViewModelBuilder onBind(
            OnModelBoundListener<GiftDialogViewModel_, GiftDialogView> listener);

    GiftDialogViewModelBuilder onUnbind(
            OnModelUnboundListener<GiftDialogViewModel_, GiftDialogView> listener);

    GiftDialogViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<GiftDialogViewModel_, GiftDialogView> listener);

    GiftDialogViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<GiftDialogViewModel_, GiftDialogView> listener);
}
