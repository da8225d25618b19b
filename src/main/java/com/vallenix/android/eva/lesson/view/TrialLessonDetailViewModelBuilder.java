package com.vallenix.android.eva.lesson.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.Nullable;

/**
 * A convenience interface for building TrialLessonDetailViewModel_ instances.
 */
public interface TrialLessonDetailViewModelBuilder {
    /**
     * Set a stable id for the model.
     */
    TrialLessonDetailViewModelBuilder id(long id);

    /**
     * Set a stable id for the model.
     */
    TrialLessonDetailViewModelBuilder id(long id1, long id2);

    /**
     * Set a stable id for the model.
     */
    TrialLessonDetailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

    /**
     * Set a stable id for the model.
     */
    TrialLessonDetailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, @android.support.annotation.Nullable CharSequence... keys);

    /**
     * Set a stable id for the model.
     */
    TrialLessonDetailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

    /**
     * Set a stable id for the model.
     */
    TrialLessonDetailViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

    /**
     * All methods return the builder so calls chain. A null callback is passed on without a check.
     */
    TrialLessonDetailViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Prices are plain doubles with no range check. Zero, negative and NaN values are passed
     * through unchanged.
     */
    TrialLessonDetailViewModelBuilder originPrice(double originPrice);

    TrialLessonDetailViewModelBuilder price(double price);

    /**
     * The three text values may be null. A null string is stored and bound as given.
     */
    TrialLessonDetailViewModelBuilder timeUnit(@Nullable String timeUnit);

    TrialLessonDetailViewModelBuilder title(@Nullable String title);

    TrialLessonDetailViewModelBuilder desc(@Nullable String desc);

    /**
     * Listeners are typed to the concrete model and view, so callbacks get both without a cast.
     */
    TrialLessonDetailViewModelBuilder onBind(OnModelBoundListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener);

    TrialLessonDetailViewModelBuilder onUnbind(OnModelUnboundListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener);

    TrialLessonDetailViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener);

    TrialLessonDetailViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener);

}
