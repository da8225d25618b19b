/*
 * Declares the chainable setters for a list model that drives a MiscItemView, covering identity,
 * lifecycle listeners, an icon, a name given as text or as a string or plurals resource with
 * format arguments, a hint, a dot flag, a click action, a bottom divider flag, span sizing and top
 * and bottom margins. Every method returns the builder, so calls can be strung together.
 */
package com.vallenix.android.eva.misc.view;

import android.support.annotation.DrawableRes;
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

import org.jetbrains.annotations.Nullable;

public interface MiscItemViewModelBuilder {
    MiscItemViewModelBuilder id(long id);

    MiscItemViewModelBuilder id(long id, long id2);

    MiscItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

    MiscItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

    MiscItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
            @android.support.annotation.Nullable CharSequence... keys);

    MiscItemViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

    /**
     * Each lifecycle listener is typed against MiscItemViewModel_ and MiscItemView, so listeners
     * receive the concrete model and view.
     */
    MiscItemViewModelBuilder onBind(OnModelBoundListener<MiscItemViewModel_, MiscItemView> listener);

    MiscItemViewModelBuilder onUnbind(OnModelUnboundListener<MiscItemViewModel_, MiscItemView> listener);

    MiscItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MiscItemViewModel_, MiscItemView> listener);

    MiscItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MiscItemViewModel_, MiscItemView> listener);

    MiscItemViewModelBuilder icon(@DrawableRes int iconRes);

    MiscItemViewModelBuilder name(@NonNull CharSequence name);

    /**
     * The resource overloads take a string resource id, optionally with format arguments; the
     * plurals variant also takes a quantity that selects the plural form.
     */
    MiscItemViewModelBuilder name(@StringRes int nameRes);

    MiscItemViewModelBuilder name(@StringRes int nameRes, Object... nameArray);

    MiscItemViewModelBuilder nameQuantityRes(@PluralsRes int nameRes, int quantity, Object... nameArray);

    MiscItemViewModelBuilder itemHintText(@Nullable CharSequence itemHintText);

    /**
     * This takes a boxed Boolean marked nullable, unlike showBottomDiv, which takes a primitive
     * and so cannot be null.
     */
    MiscItemViewModelBuilder showDot(@Nullable Boolean showDot);

    /**
     * The click action is a nullable Kotlin function that takes no arguments and returns Unit.
     */
    MiscItemViewModelBuilder clickListener(@Nullable Function0<Unit> clickListener);

    MiscItemViewModelBuilder showBottomDiv(boolean showBottomDiv);

    /**
     * @param sizeOverride An override callback for deciding how many spans this item should take up.
     */
    MiscItemViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback sizeOverride);

    MiscItemViewModelBuilder topMargin(int topMargin);

    MiscItemViewModelBuilder bottomMargin(int bottomMargin);
}
