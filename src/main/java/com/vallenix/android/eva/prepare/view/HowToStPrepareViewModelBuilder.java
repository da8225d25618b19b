/*
 * Declares the chaining setters for a HowToStPrepareViewModel_ row: id overloads, two flags, span
 * size, bind and visibility listeners, and an onHasPressedHowtost callback. Each returns the
 * builder so calls can be strung together.
 */
package com.vallenix.android.eva.prepare.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface HowToStPrepareViewModelBuilder {
    HowToStPrepareViewModelBuilder id(long id);

    /**
     * Varargs form that takes several numbers as the id.
     */
    HowToStPrepareViewModelBuilder id(@Nullable Number... ids);

    HowToStPrepareViewModelBuilder id(long id1, long id2);

    HowToStPrepareViewModelBuilder id(@Nullable CharSequence key);

    HowToStPrepareViewModelBuilder id(@Nullable CharSequence key,
            @Nullable CharSequence... otherKeys);

    HowToStPrepareViewModelBuilder id(@Nullable CharSequence key, long id);

    HowToStPrepareViewModelBuilder prepared(boolean prepared);

    HowToStPrepareViewModelBuilder unlocked(boolean unlocked);

    /**
     * Passing null is allowed, per the annotation.
     */
    HowToStPrepareViewModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

    /**
     * Listeners are typed to HowToStPrepareViewModel_ and HowToStPrepareView, so each receives the
     * concrete model and view.
     */
    HowToStPrepareViewModelBuilder onBind(
            OnModelBoundListener<HowToStPrepareViewModel_, HowToStPrepareView> listener);

    HowToStPrepareViewModelBuilder onUnbind(
            OnModelUnboundListener<HowToStPrepareViewModel_, HowToStPrepareView> listener);

    HowToStPrepareViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<HowToStPrepareViewModel_, HowToStPrepareView> listener);

    HowToStPrepareViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<HowToStPrepareViewModel_, HowToStPrepareView> listener);

    /**
     * The callback is nullable, so a row can be built without a press handler.
     */
    HowToStPrepareViewModelBuilder onHasPressedHowtost(
            @org.jetbrains.annotations.Nullable Function0<Unit> onHasPressedHowtost);
}
