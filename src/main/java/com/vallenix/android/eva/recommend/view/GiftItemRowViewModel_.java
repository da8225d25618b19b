/*
 * Describes one full-width list row holding two nullable gifts and an optional click callback, for
 * the Epoxy list library, and pushes those values onto a GiftItemRowView it builds in code. Fluent
 * setters record each attribute and call onMutation, and return this so calls chain. The library
 * then calls addTo, handlePreBind, one of the bind methods, handlePostBind and later unbind. The
 * bind method that takes a previous model writes only values that differ from it. Equality and
 * hashing follow the same rules as that diff, so the library can tell when a row has changed.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.recommend.data.Gift;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class GiftItemRowViewModel_ extends EpoxyModel<GiftItemRowView>
        implements GeneratedModel<GiftItemRowView>, GiftItemRowViewModelBuilder {

  private OnModelBoundListener<GiftItemRowViewModel_, GiftItemRowView>
      onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<GiftItemRowViewModel_, GiftItemRowView>
      onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<GiftItemRowViewModel_, GiftItemRowView>
      onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<GiftItemRowViewModel_, GiftItemRowView>
      onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks leftItem as set, bit 1 rightItem and bit 2 clickCallback; reset clears all three.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  @Nullable private Gift leftItem_Gift;
  @Nullable private Gift rightItem_Gift = null;
  @Nullable private Function1<? super Integer, Unit> clickCallback_Function1 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The library records the model's state here so the later validateStateHasNotChangedSinceAdded
    // calls can detect changes made after adding.
    addWithDebugValidation(controller);
  }

  @Override
  protected GiftItemRowView buildView(ViewGroup parent) {
    GiftItemRowView giftItemRowView = new GiftItemRowView(parent.getContext());
    // The row spans the parent's full width and takes its height from its content, which matches
    // getSpanSize claiming every span.
    giftItemRowView.setLayoutParams(
        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return giftItemRowView;
  }

  @Override
  public void handlePreBind(
      final EpoxyViewHolder holder, final GiftItemRowView view, final int position) {
    // Throws if a setter changed this model after addTo and before binding, since the controller's
    // diff would then be stale.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(GiftItemRowView view) {
    super.bind(view);
    // The callback is set before both items, so it is already in place when the items are applied.
    view.setClickCallback(clickCallback_Function1);
    view.setLeftItem(leftItem_Gift);
    view.setRightItem(rightItem_Gift);
  }

  @Override
  public void bind(GiftItemRowView view, EpoxyModel previousModel) {
    // A previous model of another type gives no usable baseline, so every value is written.
    if (!(previousModel instanceof GiftItemRowViewModel_)) {
      bind(view);
      return;
    }
    GiftItemRowViewModel_ that = (GiftItemRowViewModel_) previousModel;
    super.bind(view);
    // Callbacks are compared only by whether they are null, so swapping one non-null callback for
    // another leaves the view's current callback in place.
    if ((clickCallback_Function1 == null) != (that.clickCallback_Function1 == null)) {
      view.setClickCallback(clickCallback_Function1);
    }

    // Null-safe equality: both null or equal means no call; for example, null replacing a set gift
    // calls setLeftItem(null).
    if (leftItem_Gift != null ? !leftItem_Gift.equals(that.leftItem_Gift)
        : that.leftItem_Gift!= null) {
      view.setLeftItem(leftItem_Gift);
    }
    if (rightItem_Gift != null ? !rightItem_Gift.equals(that.rightItem_Gift)
            : that.rightItem_Gift != null) {
      view.setRightItem(rightItem_Gift);
    }
  }

  @Override
  public void handlePostBind(final GiftItemRowView view, int position) {
    // The listener runs before the validation below, so a listener that changes this model makes
    // that check throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GiftItemRowViewModel_ onBind(
      OnModelBoundListener<GiftItemRowViewModel_, GiftItemRowView> listener) {
    // onMutation lets the library reject the change once the model has been added, so listeners
    // must be attached before addTo.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(GiftItemRowView view) {
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
    // Clearing the callback stops the view from keeping the lambda alive once the row is unbound.
    view.setClickCallback(null);
  }

  @Override
  public GiftItemRowViewModel_ onUnbind(
      OnModelUnboundListener<GiftItemRowViewModel_, GiftItemRowView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final GiftItemRowView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The user listener runs before the base handling of the same event.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel
          .onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public GiftItemRowViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftItemRowViewModel_, GiftItemRowView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final GiftItemRowView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel
          .onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public GiftItemRowViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftItemRowViewModel_, GiftItemRowView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public GiftItemRowViewModel_ leftItem(@Nullable Gift leftItem_Gift) {
    // Marks the attribute as set even when the value passed is null.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.leftItem_Gift = leftItem_Gift;
    return this;
  }

  @Nullable
  public Gift leftItem() {
    return leftItem_Gift;
  }

  @Override
  public GiftItemRowViewModel_ rightItem(@Nullable Gift rightItem_Gift) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.rightItem_Gift = rightItem_Gift;
    return this;
  }

  @Nullable
  public Gift rightItem() {
    return rightItem_Gift;
  }

  @Override
  public GiftItemRowViewModel_ clickCallback(
      @Nullable Function1<? super Integer, Unit> clickCallback_Function1) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.clickCallback_Function1 = clickCallback_Function1;
    return this;
  }

  @Nullable
  public Function1<? super Integer, Unit> clickCallback() {
    return clickCallback_Function1;
  }

  @Override
  public GiftItemRowViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView, so a layout resource cannot be chosen; calling this always
    // throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public GiftItemRowViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public GiftItemRowViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GiftItemRowViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // No layout resource exists for this row, so any path that asks for one fails at runtime.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public GiftItemRowViewModel_ reset() {
    // Returns the model to its freshly built state: listeners, set-markers and all three
    // attributes are cleared, then the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    leftItem_Gift = null;
    rightItem_Gift = null;
    clickCallback_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GiftItemRowViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GiftItemRowViewModel_ that = (GiftItemRowViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (leftItem_Gift != null ? !leftItem_Gift.equals(that.leftItem_Gift)
            : that.leftItem_Gift != null) {
      return false;
    }
    if (rightItem_Gift != null ? !rightItem_Gift.equals(that.rightItem_Gift)
            : that.rightItem_Gift != null) {
      return false;
    }
    if ((clickCallback_Function1 == null) != (that.clickCallback_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals: each listener and the callback adds 1 when present and 0 when absent, so two
    // models that differ only in which non-null callback they hold hash and compare equal.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (leftItem_Gift != null ? leftItem_Gift.hashCode() : 0);
    result = 31 * result + (rightItem_Gift != null ? rightItem_Gift.hashCode() : 0);
    result = 31 * result + (clickCallback_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the two gifts and the base state are printed; listeners and the callback are left out.
    return "GiftItemRowViewModel_{"
        + "leftItem_Gift=" + leftItem_Gift
        + ", rightItem_Gift=" + rightItem_Gift
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row fills the whole grid width; with 3 spans it returns 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
