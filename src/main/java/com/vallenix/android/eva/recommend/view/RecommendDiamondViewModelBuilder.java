/*
 * Declares the chained setters for a diamond recommendation model. They cover the id overloads,
 * the bind, unbind and visibility listeners, the span override, and the model's two values: a
 * diamond count and a detail callback. Every method returns the builder type, so calls can be
 * chained in one expression.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Generated file. Do not modify! */
public interface RecommendDiamondViewModelBuilder {
  RecommendDiamondViewModelBuilder id(long id);

  RecommendDiamondViewModelBuilder id(long id1, long id2);

  RecommendDiamondViewModelBuilder id(@Nullable CharSequence key);

  RecommendDiamondViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  RecommendDiamondViewModelBuilder id(@Nullable CharSequence key, long id);

  RecommendDiamondViewModelBuilder id(@Nullable Number... ids);

  RecommendDiamondViewModelBuilder onBind(
      OnModelBoundListener<RecommendDiamondViewModel_, RecommendDiamondView> listener);

  RecommendDiamondViewModelBuilder onUnbind(
      OnModelUnboundListener<RecommendDiamondViewModel_, RecommendDiamondView> listener);

  RecommendDiamondViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecommendDiamondViewModel_, RecommendDiamondView> listener);

  RecommendDiamondViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RecommendDiamondViewModel_, RecommendDiamondView> listener);

  RecommendDiamondViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The count is a primitive int, so it has no null state.
   */
  RecommendDiamondViewModelBuilder diamondNum(int diamondNum);

  /**
   * The detail callback may be null, as its annotation states.
   */
  RecommendDiamondViewModelBuilder viewDiamondDetailCallback(
      @org.jetbrains.annotations.Nullable Function0<Unit> viewDiamondDetailCallback);
}
