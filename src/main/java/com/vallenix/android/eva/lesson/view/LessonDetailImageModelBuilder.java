package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * A Model is a unit of UI in Epoxy.
 */
public interface LessonDetailImageModelBuilder {

    /**
     * Set the listener that will be called when the model is bound to a view
     *
     * @param onModelBoundListener will replace any previously set or null to remove the current
     * listener.
     * @return This model for chaining.
     */
    LessonDetailImageModelBuilder onBind(
            OnModelBoundListener<LessonDetailImageModel_, LessonDetailImage> onModelBoundListener
    );

    /**
     * Set the listener that will be called when the visibility state of the model's view changes.
     *
     * @param onModelVisibilityStateChangedListener will replace any previously set or null to remove
     * the current listener.
     * @return This model for chaining.
     */
    LessonDetailImageModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LessonDetailImageModel_, LessonDetailImage> onModelVisibilityStateChangedListener
    );

    /**
     * Set the listener that will be called when the model, attached to a view, is scrolled such that
     * its visibility on screen changes.
     *
     * @param onModelVisibilityChangedListener will replace any previously set or null to remove the
     * current listener.
     * @return This model for chaining.
     */
    LessonDetailImageModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LessonDetailImageModel_, LessonDetailImage> onModelVisibilityChangedListener
    );

    /**
     * Set the listener that will be called when the model is unbound from a view.
     *
     * @param onModelUnboundListener will replace any previously set or null to remove the current
     * listener.
     * @return This model for chaining.
     */
    LessonDetailImageModelBuilder onUnbind(
            OnModelUnboundListener<LessonDetailImageModel_, LessonDetailImage> onModelUnboundListener
    );

    // region epoxy attribute methods

    LessonDetailImageModelBuilder imageUrl(@NotNull java.lang.String imageUrl);

    /**
     * Add a custom span size override callback if you want this model to take up more or less than 1
     * span.
     *
     * @param spanSizeOverride may be null to remove the callback, or non null to override the current
     * one.
     * @see EpoxyModel#getSpanSize(int, int, int)
     */
    LessonDetailImageModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );

    /**
     * Sets the model id as a single long. Like every setter here, it returns this builder so calls
     * can be chained.
     */
    LessonDetailImageModelBuilder id(
            long id
    );

    /**
     * Takes two longs and combines them into the model's single id, for items keyed by a pair of
     * numbers.
     */
    LessonDetailImageModelBuilder id(
            long id1,
            long id2
    );

    /**
     * Uses a text key as the id. The key may be null, as the annotation allows.
     */
    LessonDetailImageModelBuilder id(
            @Nullable CharSequence key
    );

    /**
     * Combines a text key with a number. This suits lists where the same number can appear under
     * different keys.
     */
    LessonDetailImageModelBuilder id(
            @Nullable CharSequence key,
            long id
    );

    /**
     * Takes a key plus any number of further keys. Every key and the array may be null.
     */
    LessonDetailImageModelBuilder id(
            @Nullable CharSequence key,
            @Nullable CharSequence... otherKeys
    );

    /**
     * Takes any number of boxed numbers. Each may be null, and so may the array.
     */
    LessonDetailImageModelBuilder id(
            @Nullable Number... otherIds
    );
    // endregion

}
