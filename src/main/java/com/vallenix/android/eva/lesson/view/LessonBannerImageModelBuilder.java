package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * A super interface implemented by the {@link EpoxyModel} subclass generated from {@link LessonBannerImage}.
 * This interface provides setters for the properties of the model built from {@link LessonBannerImage}.
 */
@SuppressWarnings("unused")
public interface LessonBannerImageModelBuilder {

    /**
     * Sets the id of the model.
     */
    LessonBannerImageModelBuilder id(long id);

    /**
     * Sets the id of the model.
     */
    LessonBannerImageModelBuilder id(@Nullable Number... ids);

    /**
     * Sets the id of the model.
     */
    LessonBannerImageModelBuilder id(long id1, long id2);

    LessonBannerImageModelBuilder id(@Nullable CharSequence id);

    /**
     * Sets the id of the model.
     */
    LessonBannerImageModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    LessonBannerImageModelBuilder id(@Nullable CharSequence id, long id2);


    LessonBannerImageModelBuilder imageUrl(@NotNull String imageUrl);

    /**
     * Specifies the span size for the model in a span size lookup.
     */
    LessonBannerImageModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Set a listener that will be called when this model is bound to a view.
     */
    LessonBannerImageModelBuilder onBind(OnModelBoundListener<LessonBannerImageModel_, LessonBannerImage> listener);

    /**
     * Set a listener that will be called when this model is unbound from a view.
     */
    LessonBannerImageModelBuilder onUnbind(OnModelUnboundListener<LessonBannerImageModel_, LessonBannerImage> listener);

    /**
     * Set a listener that will be called when the visibility state of this model changes.
     */
    LessonBannerImageModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LessonBannerImageModel_, LessonBannerImage> listener);

    /**
     * Set a listener that will be called when the visibility of this model changes.
     */
    LessonBannerImageModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LessonBannerImageModel_, LessonBannerImage> listener);

}
