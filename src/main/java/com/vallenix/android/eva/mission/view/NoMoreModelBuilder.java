/*
 * Declares the chained setters for a NoMoreModel_ row: its id, an optional click callback, bind
 * and visibility listeners, and a span override. Each method returns the builder, so calls chain.
 * Unlike the mission row builder, it takes no data value, only the callback.
 */
package com.vallenix.android.eva.mission.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @see NoMoreModel_
 */
public interface NoMoreModelBuilder {

    NoMoreModelBuilder id(long id);

    NoMoreModelBuilder id(long id1, long id2);

    NoMoreModelBuilder id(@Nullable CharSequence key);

    NoMoreModelBuilder id(@Nullable CharSequence key, long id);

    NoMoreModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    NoMoreModelBuilder id(@Nullable Number... ids);

    /**
     * The callback is optional; null may be passed.
     */
    NoMoreModelBuilder onClick(@org.jetbrains.annotations.Nullable Function0<Unit> onClick);

    NoMoreModelBuilder onBind(OnModelBoundListener<NoMoreModel_, NoMore> listener);

    NoMoreModelBuilder onUnbind(OnModelUnboundListener<NoMoreModel_, NoMore> listener);

    NoMoreModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreModel_, NoMore> listener);

    NoMoreModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreModel_, NoMore> listener);

    NoMoreModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
