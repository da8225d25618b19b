/*
 * Declares a fluent setter interface for configuring a coupon list item as an Epoxy model of type
 * CouponItemViewModel_ shown by CouponItemView, with every method returning the builder so calls
 * can be chained. The amount, description, endTimeText and title texts each accept a string
 * resource, a formatted string resource, a plural resource with a quantity, or a ready
 * CharSequence. unavailableText accepts only a CharSequence. Click handlers are nullable Kotlin
 * Function0<Unit> lambdas. Lifecycle hooks use Epoxy's bound, unbound and visibility listener
 * types, typed on this model and view.
 */
package com.vallenix.android.eva.coupon.view;

import android.support.annotation.NonNull;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CouponItemViewModelBuilder {
    CouponItemViewModelBuilder amount(@StringRes int stringRes);

    /**
     * The format arguments fill the placeholders of the string resource, as with Android's
     * Context.getString(int, Object...).
     */
    CouponItemViewModelBuilder amount(@StringRes int stringRes, Object... formatArgs);

    CouponItemViewModelBuilder amount(@NonNull CharSequence amount);

    /**
     * The quantity picks the plural form, for example the "one" or "other" entry, and formatArgs
     * then fill that entry's placeholders.
     */
    CouponItemViewModelBuilder amountQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs);

    CouponItemViewModelBuilder description(@StringRes int stringRes);

    CouponItemViewModelBuilder description(@StringRes int stringRes, Object... formatArgs);

    CouponItemViewModelBuilder description(@NonNull CharSequence description);

    CouponItemViewModelBuilder descriptionQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs);

    CouponItemViewModelBuilder endTimeText(@StringRes int stringRes);

    CouponItemViewModelBuilder endTimeText(@StringRes int stringRes, Object... formatArgs);

    CouponItemViewModelBuilder endTimeText(@NonNull CharSequence endTimeText);

    CouponItemViewModelBuilder endTimeTextQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs);

    /**
     * Nullable, so passing null is allowed for an item with no go-to-use action.
     */
    CouponItemViewModelBuilder goToUseClickListener(@Nullable Function0<Unit> goToUseClickListener);

    /**
     * In Epoxy, the id identifies the item across list rebuilds for diffing; these overloads only
     * differ in how the id is derived from longs, char sequences or numbers.
     */
    CouponItemViewModelBuilder id(long id);

    CouponItemViewModelBuilder id(long id1, long id2);

    CouponItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

    CouponItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

    CouponItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, @android.support.annotation.Nullable CharSequence... otherKeys);

    CouponItemViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

    CouponItemViewModelBuilder isExpireWarningState(boolean isExpireWarningState);

    /**
     * Pairs with goToUseClickListener; the name is kept exactly as declared.
     */
    CouponItemViewModelBuilder isGoToUseVisiable(boolean isGoToUseVisiable);

    CouponItemViewModelBuilder itemClickListener(@Nullable Function0<Unit> itemClickListener);

    CouponItemViewModelBuilder itemViewState(int itemViewState);

    CouponItemViewModelBuilder onBind(OnModelBoundListener<CouponItemViewModel_, CouponItemView> listener);

    CouponItemViewModelBuilder onUnbind(OnModelUnboundListener<CouponItemViewModel_, CouponItemView> listener);

    CouponItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CouponItemViewModel_, CouponItemView> listener);

    CouponItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CouponItemViewModel_, CouponItemView> listener);

    /**
     * Nullable callback that lets a grid layout give this item a custom span count.
     */
    CouponItemViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    CouponItemViewModelBuilder title(@StringRes int stringRes);

    CouponItemViewModelBuilder title(@StringRes int stringRes, Object... formatArgs);

    CouponItemViewModelBuilder title(@NonNull CharSequence title);

    CouponItemViewModelBuilder titleQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs);

    CouponItemViewModelBuilder unavailableText(@NotNull CharSequence unavailableText);
}
