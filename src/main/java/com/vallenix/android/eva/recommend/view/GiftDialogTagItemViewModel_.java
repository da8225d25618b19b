/*
 * Epoxy model that creates a GiftDialogTagItemView in code and pushes its tag text into the view
 * when bound. Setters record changes through onMutation and return this for chaining. Bit 0 of a
 * BitSet marks whether tag text was given, and addTo fails without it. Pre-bind and post-bind
 * hooks check that the model did not change after being added or while binding. equals and
 * hashCode feed Epoxy's diffing by comparing tag text and only whether each listener is present.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public class GiftDialogTagItemViewModel_ extends EpoxyModel<GiftDialogTagItemView> implements GeneratedModel<GiftDialogTagItemView>, GiftDialogTagItemViewModelBuilder {
  private OnModelBoundListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 is set by tagText(String), checked in addTo and cleared by reset.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Null until tagText is called and again after reset, despite the annotation.
   */
  @NotNull
  private String tagText_String;

  public GiftDialogTagItemViewModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs the debug validation before the required-attribute check, which throws when tagText was
    // never called on this model.
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setTagText");
    }
  }

  @Override
  protected GiftDialogTagItemView buildView(ViewGroup parent) {
    // The view is built in code rather than inflated, wrapping its content in both directions.
    GiftDialogTagItemView v = new GiftDialogTagItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout resources cannot be used because buildView creates the view; layout(int) throws for
    // the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final GiftDialogTagItemView object,
      final int position) {
    // Compares the model with the state captured when it was added, so a setter call made in
    // between is reported with this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(GiftDialogTagItemView object) {
    super.bind(object);
    object.setTagText(tagText_String);
  }

  @Override
  public void bind(GiftDialogTagItemView object, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to diff against, so the full bind
    // sets every property.
    if (!(previousModel instanceof GiftDialogTagItemViewModel_)) {
      bind(object);
      return;
    }
    GiftDialogTagItemViewModel_ that = (GiftDialogTagItemViewModel_) previousModel;
    super.bind(object);
    // Null-safe comparison that skips redundant view updates, e.g. previous "Sale" and current
    // "Sale" skips setTagText, while "Sale" then "New" calls it.
    if ((tagText_String != null ? !tagText_String.equals(that.tagText_String) : that.tagText_String != null)) {
      object.setTagText(tagText_String);
    }
  }

  @Override
  public void handlePostBind(final GiftDialogTagItemView object, final int position) {
    // The listener runs before the post-bind check, so changes made during bind, including by this
    // listener, are caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GiftDialogTagItemViewModel_ onBind(
      OnModelBoundListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener) {
    // Reports the change to Epoxy before the field is replaced, as every setter here does.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(GiftDialogTagItemView object) {
    super.unbind(object);
    // super.unbind runs first, then the listener is told the view is being released.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public GiftDialogTagItemViewModel_ onUnbind(
      OnModelUnboundListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final GiftDialogTagItemView object) {
    // The listener sees the new state before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public GiftDialogTagItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final GiftDialogTagItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public GiftDialogTagItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always fills the whole row, e.g. a grid of 3 spans gives this item all 3.
    return totalSpanCount;
  }

  @Override
  public GiftDialogTagItemViewModel_ tagText(@NotNull String tagText) {
    // Checked at runtime because the annotation alone does not stop a null from Java callers.
    if (tagText == null) {
      throw new IllegalArgumentException("tagText cannot be null");
    }
    // Marks the required attribute as given so addTo will accept the model.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.tagText_String = tagText;
    return this;
  }

  @NotNull
  public String tagText() {
    return tagText_String;
  }

  @Override
  public GiftDialogTagItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public GiftDialogTagItemViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GiftDialogTagItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public GiftDialogTagItemViewModel_ reset() {
    // Clears listeners, the assigned-attribute bits and the text before the superclass resets its
    // own state, leaving the model as freshly constructed.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    this.tagText_String = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GiftDialogTagItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    GiftDialogTagItemViewModel_ that = (GiftDialogTagItemViewModel_) o;
    // Only listener presence counts, so two models with different listener instances but the same
    // text compare equal and do not trigger a rebind.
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
    if ((tagText_String != null ? !tagText_String.equals(that.tagText_String) : that.tagText_String != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 for presence, and the text adds its hash, keeping
    // equal models at equal hash codes.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (tagText_String != null ? tagText_String.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Includes only the tag text, followed by the superclass description.
    return "GiftDialogTagItemViewModel_{" +
        "tagText_String=" + tagText_String +
        "}" + super.toString();
  }
}
