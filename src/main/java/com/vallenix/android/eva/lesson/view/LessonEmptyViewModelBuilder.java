package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A Model is a unit of UI in Epoxy.
 */
public interface LessonEmptyViewModelBuilder {

    /**
     * Set the listener that will be called when the model is bound to a view
     *
     * @param onModelBoundListener will replace any previously set or null to remove the current
     * listener.
     * @return This model for chaining.
     */
    LessonEmptyViewModelBuilder onBind(
            OnModelBoundListener<LessonEmptyViewModel_, LessonEmptyView> onModelBoundListener
    );

    /**
     * Set the listener that will be called when the visibility state of the model's view changes.
     *
     * @param onModelVisibilityStateChangedListener will replace any previously set or null to remove
     * the current listener.
     * @return This model for chaining.
     */
    LessonEmptyViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityStateChangedListener
    );

    /**
     * Set the listener that will be called when the model, attached to a view, is scrolled such that
     * its visibility on screen changes.
     *
     * @param onModelVisibilityChangedListener will replace any previously set or null to remove the
     * current listener.
     * @return This model for chaining.
     */
    LessonEmptyViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityChangedListener
    );

    /**
     * Set the listener that will be called when the model is unbound from a view.
     *
     * @param onModelUnboundListener will replace any previously set or null to remove the current
     * listener.
     * @return This model for chaining.
     */
    LessonEmptyViewModelBuilder onUnbind(
            OnModelUnboundListener<LessonEmptyViewModel_, LessonEmptyView> onModelUnboundListener
    );

    // region epoxy attribute methods

    /**
     * Add a custom span size override callback if you want this model to take up more or less than 1
     * span.
     *
     * @param spanSizeOverride may be null to remove the callback, or non null to override the current
     * one.
     * @see EpoxyModel#getSpanSize(int, int, int)
     */
    LessonEmptyViewModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );

    /**
     * Sets the model id as a single long. Each method returns this builder for chaining.
     */
    LessonEmptyViewModelBuilder id(
            long id
    );

    /**
     * Combines two longs into the model's single id.
     */
    LessonEmptyViewModelBuilder id(
            long id1,
            long id2
    );

    /**
     * Uses a text key as the id. The key may be null.
     */
    LessonEmptyViewModelBuilder id(
            @Nullable CharSequence key
    );

    /**
     * Combines a text key with a number. This lets one number be reused under different keys.
     */
    LessonEmptyViewModelBuilder id(
            @Nullable CharSequence key,
            long id
    );

    /**
     * Takes a key plus any number of further keys. Every key and the array may be null.
     */
    LessonEmptyViewModelBuilder id(
            @Nullable CharSequence key,
            @Nullable CharSequence... otherKeys
    );

    /**
     * Takes any number of boxed numbers. Each may be null, and so may the array.
     */
    LessonEmptyViewModelBuilder id(
            @Nullable Number... otherIds
    );
    // endregion

}
