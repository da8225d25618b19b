/*
 * Describes a full-width list row that shows one required intro text in a GiftDialogIntroItemView
 * built in code. introText stores the string and sets bit 0 of the assignment BitSet, and addTo
 * throws when that bit is clear, so the text must be set before the model joins a controller. bind
 * pushes the text to the view, while the two-argument bind compares against the previous model and
 * skips the setter when the text is unchanged. The optional listeners are called from the bind,
 * unbind and visibility hooks. equals, hashCode and toString include the text alongside whether
 * each listener is set.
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

public class GiftDialogIntroItemViewModel_ extends EpoxyModel<GiftDialogIntroItemView>
    implements GeneratedModel<GiftDialogIntroItemView>, GiftDialogIntroItemViewModelBuilder {
  /**
   * Listener fields stay null until set; each callback skips a null listener, and reset clears all
   * four.
   */
  private OnModelBoundListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 records that introText was called; it is the only attribute tracked.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  
  /**
   * Null only on a fresh or reset model; introText refuses null, so once bit 0 is set this field
   * holds a string.
   */
  @NotNull
  private String introText_String;

  /**
   * Registers with the controller and runs the base debug check, then throws if introText was
   * never set; the exception is raised only after super.addTo has already run.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setIntroText");
    }
  }

  /**
   * Creates the view from the parent's context with wrap-content width and height.
   */
  @Override
  protected GiftDialogIntroItemView buildView(ViewGroup parent) {
    GiftDialogIntroItemView v = new GiftDialogIntroItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Fails if the model changed between being added and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final GiftDialogIntroItemView view,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind: always pushes the current text to the view.
   */
  @Override
  public void bind(GiftDialogIntroItemView view) {
    super.bind(view);
    view.setIntroText(introText_String);

  }

  /**
   * Partial bind for a view rebound from an earlier model. If the previous text was "Hi" and this
   * one is "Hi", setIntroText is skipped; if this one is "Hello", it is called. A previous model
   * of another type gets the full bind instead.
   */
  @Override
  public void bind(GiftDialogIntroItemView view, EpoxyModel previousModel) {
    if (!(previousModel instanceof GiftDialogIntroItemViewModel_)) {
      bind(view);
      return;
    }
    GiftDialogIntroItemViewModel_ that = (GiftDialogIntroItemViewModel_) previousModel;
    super.bind(view);

    // Null-safe comparison: a null field differs from a non-null previous value, and the reverse.
    if ((introText_String != null ? !introText_String.equals(that.introText_String) : that.introText_String != null)) {
      view.setIntroText(introText_String);
    }
  }

  /**
   * The listener runs before the check, so a listener that changes this model makes the check
   * fail.
   */
  @Override
  public void handlePostBind(final GiftDialogIntroItemView view, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the field is stored; the model is returned for chaining.
   */
  @Override
  public GiftDialogIntroItemViewModel_ onBind(
      OnModelBoundListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, then the listener if one is set.
   */
  @Override
  public void unbind(GiftDialogIntroItemView view) {
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
  }

  @Override
  public GiftDialogIntroItemViewModel_ onUnbind(
      OnModelUnboundListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears the new state before the base class.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, GiftDialogIntroItemView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public GiftDialogIntroItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, GiftDialogIntroItemView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public GiftDialogIntroItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Rejects null before touching the bit, so a failed call leaves the model unassigned and addTo
   * will still throw. On success it marks bit 0, calls onMutation, then stores the text.
   */
  @Override
  public GiftDialogIntroItemViewModel_ introText(@NotNull String introText) {
    if (introText == null) {
      throw new IllegalArgumentException("introText cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.introText_String = introText;
    return this;
  }

  /**
   * Returns the stored text, which is null only before the setter is called or after reset.
   */
  @NotNull
  public String introText() {
    return introText_String;
  }

  /**
   * The id overloads forward to the base class and return this model for chaining.
   */
  @Override
  public GiftDialogIntroItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws: the view comes from buildView, not from a layout resource.
   */
  @Override
  public GiftDialogIntroItemViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public GiftDialogIntroItemViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GiftDialogIntroItemViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Occupies every span: with 4 spans it returns 4 for any position.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Always throws, matching layout.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Clears the listeners, the assignment bit and the text before the base reset, so introText must
   * be called again before addTo.
   */
  @Override
  public GiftDialogIntroItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.introText_String = null;
    super.reset();
    return this;
  }

  /**
   * Listeners count only by whether they are set; the text is compared with equals, and two null
   * texts are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GiftDialogIntroItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GiftDialogIntroItemViewModel_ that = (GiftDialogIntroItemViewModel_) o;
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
    if ((introText_String != null ? !introText_String.equals(that.introText_String) : that.introText_String != null)) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same fields as equals: each listener adds 1 or 0, then the text adds its hash, or 0
   * when null; all arithmetic wraps on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (introText_String != null ? introText_String.hashCode() : 0);
    return result;
  }

  /**
   * Includes the text, which prints as null when unset, then the base class's description.
   */
  @Override
  public String toString() {
    return "GiftDialogIntroItemViewModel_{"
        + "introText_String=" + introText_String
        + "}"
        + super.toString();
  }
}
