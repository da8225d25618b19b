/*
 * Declares the chainable setters for a chapter row in an Epoxy list; every method returns the
 * builder, and ChapterItemModel_ implements them all.
 */
package com.vallenix.android.eva.mission.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.mission.data.Chapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * @see ChapterItemModel_
 */
@SuppressWarnings("unused")
public interface ChapterItemModelBuilder {
   /**
    * The id overloads set the model's stable identity, which Epoxy uses to match models across
    * list updates; a key can be numbers, char sequences or a mix.
    */
   public abstract ChapterItemModelBuilder id(long id);

   public abstract ChapterItemModelBuilder id(long id, long id2);

   public abstract ChapterItemModelBuilder id(@Nullable CharSequence key);

   public abstract ChapterItemModelBuilder id(@Nullable CharSequence key, long id);

   public abstract ChapterItemModelBuilder id(@Nullable CharSequence key,
       @Nullable CharSequence... otherKeys);

   public abstract ChapterItemModelBuilder id(@Nullable Number... keys);

   /**
    * Each listener receives the model and its ChapterItem view on bind, unbind or a visibility
    * event.
    */
   public abstract ChapterItemModelBuilder onBind(
       OnModelBoundListener<ChapterItemModel_, ChapterItem> listener);

   public abstract ChapterItemModelBuilder onUnbind(
       OnModelUnboundListener<ChapterItemModel_, ChapterItem> listener);

   public abstract ChapterItemModelBuilder onVisibilityStateChanged(
       OnModelVisibilityStateChangedListener<ChapterItemModel_, ChapterItem> listener);

   public abstract ChapterItemModelBuilder onVisibilityChanged(
       OnModelVisibilityChangedListener<ChapterItemModel_, ChapterItem> listener);

   /**
    * chapter and states must be set before the model is added to a controller; onClick may be
    * null.
    */
   public abstract ChapterItemModelBuilder chapter(@NotNull Chapter chapter);

   public abstract ChapterItemModelBuilder states(@NotNull ChapterItem.States states);

   public abstract ChapterItemModelBuilder onClick(
       @org.jetbrains.annotations.Nullable Function0<Unit> onClick);

   /**
    * Sets a callback a grid layout can use to choose the span count instead of the model's own
    * span size.
    */
   public abstract ChapterItemModelBuilder spanSizeOverride(
       @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
