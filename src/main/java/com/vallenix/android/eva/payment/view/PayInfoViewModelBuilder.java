package com.vallenix.android.eva.payment.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link PayInfoViewModel_} builder.
 *
 */
public interface PayInfoViewModelBuilder {

    /**
     *
     * @param desc Attribute property
     */
    PayInfoViewModelBuilder desc(@Nullable CharSequence desc);

    /**
     *
     * @param id Model ID
     */
    PayInfoViewModelBuilder id(long id);

    /**
     *
     * @param id2 Model ID (2nd part)
     */
    PayInfoViewModelBuilder id(long id1, long id2);

    /**
     *
     * @param key The key used to generate an ID.
     */
    PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

    /**
     *
     * @param key Key (1st part)
     * @param id2 Model ID (2nd part)
     */
    PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id2);

    /**
     * The first key is a separate parameter, so at least one key is always passed. A call with a
     * single CharSequence resolves to id(CharSequence) rather than to this varargs form.
     */
    PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence key1,
            @android.support.annotation.Nullable CharSequence... otherKeys);

    /**
     * id(1L, 2L) and id(1, 2) bind to id(long, long), because the non-varargs overload wins. Three
     * or more numbers land here, for example id(1, 2, 3).
     */
    PayInfoViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

    /**
     * Set a custom OnBind callback on the model. This replaces any previous callback set on this
     * model.
     */
    PayInfoViewModelBuilder onBind(OnModelBoundListener<PayInfoViewModel_, PayInfoView> listener);

    /**
     * Set a custom OnUnbind callback on the model. This replaces any previous callback set on this
     * model.
     */
    PayInfoViewModelBuilder onUnbind(OnModelUnboundListener<PayInfoViewModel_, PayInfoView> listener);

    /**
     * Set a custom OnVisibilityChanged callback on the model. This replaces any previous callback
     * set on this model.
     */
    PayInfoViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PayInfoViewModel_, PayInfoView> listener);

    /**
     * Set a custom OnVisibilityStateChanged callback on the model. This replaces any previous
     * callback set on this model.
     */
    PayInfoViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PayInfoViewModel_, PayInfoView> listener);

    /**
     *
     * @param price Attribute property
     */
    PayInfoViewModelBuilder price(double price);

    /**
     * @param spanSizeOverride A callback to customize the span size of the corresponding grid item
     * in a `RecyclerView.LayoutManager` layout that has more than
     * one span
     */
    PayInfoViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     *
     * @param title Attribute property
     */
    PayInfoViewModelBuilder title(@Nullable CharSequence title);
}
