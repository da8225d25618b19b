package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A super interface implemented by the {@link EpoxyModel} subclass generated from {@link FailView}.
 * This interface provides setters for the properties of the model built from {@link FailView}.
 */
@SuppressWarnings("unused")
public interface FailViewModelBuilder {

    /**
     * Sets the id of the model.
     */
    FailViewModelBuilder id(long id);

    /**
     * Sets the id of the model.
     */
    FailViewModelBuilder id(@Nullable Number... ids);

    /**
     * Sets the id of the model.
     */
    FailViewModelBuilder id(long id1, long id2);

    /**
     * Sets the id of the model from a single character sequence, which may be null.
     */
    FailViewModelBuilder id(@Nullable CharSequence id);

    /**
     * Sets the id of the model.
     */
    FailViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    /**
     * Sets the id of the model from a character sequence combined with a number, such as a section
     * name and an item index.
     */
    FailViewModelBuilder id(@Nullable CharSequence id, long id2);

    /**
     * Specifies the span size for the model in a span size lookup.
     */
    FailViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Set a listener that will be called when this model is bound to a view.
     */
    FailViewModelBuilder onBind(OnModelBoundListener<FailViewModel_, FailView> listener);

    /**
     * Set a listener that will be called when this model is unbound from a view.
     */
    FailViewModelBuilder onUnbind(OnModelUnboundListener<FailViewModel_, FailView> listener);

    /**
     * Set a listener that will be called when the visibility state of this model changes.
     */
    FailViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FailViewModel_, FailView> listener);

    /**
     * Set a listener that will be called when the visibility of this model changes.
     */
    FailViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<FailViewModel_, FailView> listener);

    /**
     * Sets the callback passed to FailView on bind. Null is allowed and means no callback. An
     * unbound view always gets null back, so a recycled view never keeps an old callback.
     */
    FailViewModelBuilder onClick(@org.jetbrains.annotations.Nullable Function0<Unit> onClick);

}
