package com.vallenix.android.eva.payment.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A {@link PayMethodViewModel_} builder.
 *
 */
public interface PayMethodViewModelBuilder {

    /**
     *
     * @param id Model ID
     */
    PayMethodViewModelBuilder id(long id);

    /**
     *
     * @param id2 Model ID (2nd part)
     */
    PayMethodViewModelBuilder id(long id1, long id2);

    /**
     *
     * @param key The key used to generate an ID.
     */
    PayMethodViewModelBuilder id(@Nullable CharSequence key);

    /**
     *
     * @param key Key (1st part)
     * @param id2 Model ID (2nd part)
     */
    PayMethodViewModelBuilder id(@Nullable CharSequence key, long id2);

    /**
     * Keys are nullable, per the annotation. A single-key call resolves to id(CharSequence)
     * instead, since the non-varargs overload is preferred.
     */
    PayMethodViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

    /**
     * id(1L, 2L) and id(1, 2) still bind to id(long, long). Three or more numbers, such as id(1,
     * 2, 3), use this form.
     */
    PayMethodViewModelBuilder id(@Nullable Number... ids);

    /**
     *
     * @param layoutRes Layout resource
     */
    PayMethodViewModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Set a custom OnBind callback on the model. This replaces any previous callback set on this
     * model.
     */
    PayMethodViewModelBuilder onBind(OnModelBoundListener<PayMethodViewModel_, PayMethodView> listener);

    /**
     * Set a custom OnUnbind callback on the model. This replaces any previous callback set on this
     * model.
     */
    PayMethodViewModelBuilder onUnbind(OnModelUnboundListener<PayMethodViewModel_, PayMethodView> listener);

    /**
     * Set a custom OnVisibilityChanged callback on the model. This replaces any previous callback
     * set on this model.
     */
    PayMethodViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PayMethodViewModel_, PayMethodView> listener);

    /**
     * Set a custom OnVisibilityStateChanged callback on the model. This replaces any previous
     * callback set on this model.
     */
    PayMethodViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PayMethodViewModel_, PayMethodView> listener);

    /**
     * @param spanSizeOverride A callback to customize the span size of the corresponding grid item
     * in a `RecyclerView.LayoutManager` layout that has more than
     * one span
     */
    PayMethodViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
