/*
 * Declares a chainable builder for a LessonSectionModel_ that is displayed by a LessonSection
 * view. Each method sets an id, the name text, a lifecycle or visibility listener, or a span-size
 * callback, and returns the builder so the calls can be chained.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface LessonSectionModelBuilder {

    /**
     * The id overloads build the model's identity from numbers, strings or both; Epoxy uses that
     * id to match models between list updates.
     */
    LessonSectionModelBuilder id(long id);

    LessonSectionModelBuilder id(long id1, long id2);

    LessonSectionModelBuilder id(@Nullable CharSequence key);

    LessonSectionModelBuilder id(@Nullable CharSequence key, long id);

    LessonSectionModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    LessonSectionModelBuilder id(@Nullable Number... ids);

    /**
     * Null is allowed here.
     */
    LessonSectionModelBuilder name(@org.jetbrains.annotations.Nullable CharSequence name);

    /**
     * Bind, unbind and visibility listeners receive both the model and its LessonSection view.
     */
    LessonSectionModelBuilder onBind(OnModelBoundListener<LessonSectionModel_, LessonSection> listener);

    LessonSectionModelBuilder onUnbind(OnModelUnboundListener<LessonSectionModel_, LessonSection> listener);

    LessonSectionModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LessonSectionModel_, LessonSection> listener);

    LessonSectionModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LessonSectionModel_, LessonSection> listener);

    /**
     * Null is allowed; in Epoxy, a non-null callback supplies the model's span count in a grid
     * layout.
     */
    LessonSectionModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
