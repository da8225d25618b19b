/*
 * Declares the chainable setters for a download control in an Epoxy list, each returning the
 * builder. Its listener types tie it to DownloadViewModel_ and DownloadView.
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

import org.jetbrains.annotations.NotNull;

/**
 * @see DownloadViewModel_
 */
@SuppressWarnings("unused")
public interface DownloadViewModelBuilder {
   /**
    * The id overloads give the model a stable identity for matching across list updates, built
    * from numbers, char sequences or both.
    */
   public abstract DownloadViewModelBuilder id(long id);

   public abstract DownloadViewModelBuilder id(long id, long id2);

   public abstract DownloadViewModelBuilder id(@Nullable CharSequence key);

   public abstract DownloadViewModelBuilder id(@Nullable CharSequence key, long id);

   public abstract DownloadViewModelBuilder id(@Nullable CharSequence key,
       @Nullable CharSequence... otherKeys);

   public abstract DownloadViewModelBuilder id(@Nullable Number... keys);

   /**
    * Each listener receives the DownloadViewModel_ and its DownloadView on bind, unbind or a
    * visibility change.
    */
   public abstract DownloadViewModelBuilder onBind(
       OnModelBoundListener<DownloadViewModel_, DownloadView> listener);

   public abstract DownloadViewModelBuilder onUnbind(
       OnModelUnboundListener<DownloadViewModel_, DownloadView> listener);

   public abstract DownloadViewModelBuilder onVisibilityStateChanged(
       OnModelVisibilityStateChangedListener<DownloadViewModel_, DownloadView> listener);

   public abstract DownloadViewModelBuilder onVisibilityChanged(
       OnModelVisibilityChangedListener<DownloadViewModel_, DownloadView> listener);

   /**
    * state is marked not-null, while onDownloadClick below is marked nullable.
    */
   public abstract DownloadViewModelBuilder state(@NotNull DownloadView.DownloadState state);

   public abstract DownloadViewModelBuilder onDownloadClick(
       @org.jetbrains.annotations.Nullable Function0<Unit> onDownloadClick);

   /**
    * Optional callback a grid layout can use to choose the span count for this model.
    */
   public abstract DownloadViewModelBuilder spanSizeOverride(
       @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
