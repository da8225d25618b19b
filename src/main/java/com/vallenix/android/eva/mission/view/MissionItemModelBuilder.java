/*
 * Declares the chained setters through which callers configure a MissionItemModel_ row before
 * adding it to an Epoxy controller: its identity, the Mission it shows, a new flag, a click
 * callback, bind and visibility listeners, and a span override. Each method returns the builder,
 * so several settings can be chained in one expression.
 */
package com.vallenix.android.eva.mission.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.mission.data.Mission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * @see MissionItemModel_
 */
public interface MissionItemModelBuilder {

    MissionItemModelBuilder id(long id);

    MissionItemModelBuilder id(long id1, long id2);

    MissionItemModelBuilder id(@Nullable CharSequence key);

    MissionItemModelBuilder id(@Nullable CharSequence key, long id);

    MissionItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    MissionItemModelBuilder id(@Nullable Number... ids);

    /**
     * Required: MissionItemModel_ rejects null here, and its addTo throws if this was never
     * called.
     */
    MissionItemModelBuilder mission(@NotNull Mission mission);

    MissionItemModelBuilder isNew(boolean isNew);

    /**
     * The callback is optional; MissionItemModel_ keeps null as its default and also passes null
     * to the view on unbind.
     */
    MissionItemModelBuilder onClick(@org.jetbrains.annotations.Nullable Function0<Unit> onClick);

    MissionItemModelBuilder onBind(OnModelBoundListener<MissionItemModel_, MissionItem> listener);

    MissionItemModelBuilder onUnbind(OnModelUnboundListener<MissionItemModel_, MissionItem> listener);

    MissionItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MissionItemModel_, MissionItem> listener);

    MissionItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MissionItemModel_, MissionItem> listener);

    MissionItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
