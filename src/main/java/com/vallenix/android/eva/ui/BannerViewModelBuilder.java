/*
 * Declares the chainable setters for a banner list model, each returning the builder itself so
 * calls can be strung together; BannerViewModel_ implements every one and narrows the return type
 * to itself.
 */
package com.vallenix.android.eva.ui;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.lesson.data.Banner;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface BannerViewModelBuilder {
    /**
     * Each id overload gives the model its identity, which Epoxy uses to match a model with its
     * counterpart in the previous build. The variants accept numbers, strings or a mix of both.
     */
    BannerViewModelBuilder id(long id);

    BannerViewModelBuilder id(long id1, long id2);

    BannerViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

    BannerViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

    BannerViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
            @android.support.annotation.Nullable CharSequence... others);

    BannerViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

    BannerViewModelBuilder defaultBackgroundResource(int defaultBackgroundResource);

    BannerViewModelBuilder ratio(double ratio);

    BannerViewModelBuilder bannerItems(@Nullable List<Banner> bannerItems);

    BannerViewModelBuilder autoPage(boolean autoPage);

    /**
     * Accepts null, which leaves the banner with no click callback.
     */
    BannerViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

    /**
     * The listener setters are typed with BannerViewModel_ and BannerView, so handlers receive the
     * concrete model and view without casts.
     */
    BannerViewModelBuilder onBind(OnModelBoundListener<BannerViewModel_, BannerView> listener);

    BannerViewModelBuilder onUnbind(OnModelUnboundListener<BannerViewModel_, BannerView> listener);

    BannerViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<BannerViewModel_, BannerView> listener);

    BannerViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<BannerViewModel_, BannerView> listener);

    BannerViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
