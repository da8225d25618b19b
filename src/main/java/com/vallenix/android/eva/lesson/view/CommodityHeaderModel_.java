/*
 * Epoxy model that builds a CommodityHeader view in code and pushes its one attribute, an image
 * URL, into that view when bound. Every setter calls onMutation before changing a field, and the
 * pre-bind and post-bind hooks check that the model's state has not changed since it was added to
 * a controller. equals and hashCode compare the image URL but only whether each listener is
 * present, so swapping one non-null listener for another does not change them. The four listener
 * fields are called from the matching bind, unbind and visibility callbacks.
 */
package com.vallenix.android.eva.lesson.view;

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

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public class CommodityHeaderModel_ extends EpoxyModel<CommodityHeader> implements GeneratedModel<CommodityHeader>, CommodityHeaderModelBuilder {
  /**
   * The listeners stay set until replaced through their setters or cleared by reset.
   */
  private OnModelBoundListener<CommodityHeaderModel_, CommodityHeader> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CommodityHeaderModel_, CommodityHeader> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CommodityHeaderModel_, CommodityHeader> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CommodityHeaderModel_, CommodityHeader> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set by the imageUrl setter and cleared by reset.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  /**
   * Defaults to null, which bind passes to the view unchanged.
   */
  @org.jetbrains.annotations.Nullable
  private CharSequence imageUrl_CharSequence = (CharSequence) null;

  @Override
  public void addTo(EpoxyController controller) {
    // Registration with the controller runs before the debug-validation step, which the later
    // validateStateHasNotChangedSinceAdded calls check against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected CommodityHeader buildView(ViewGroup parent) {
    CommodityHeader v = new CommodityHeader(parent.getContext());
    // Each header is created with full parent width and a height that wraps its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The header always claims every span, so in a 3-column grid it gets span 3 and fills a whole
    // row.
    return totalSpanCount;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CommodityHeader object,
      final int position) {
    // Fails the bind if a setter changed the model after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(CommodityHeader object) {
    super.bind(object);
    // Called on a first bind and on any bind from a model of another type, so the view always
    // receives the current URL, null included.
    object.setImageUrl(imageUrl_CharSequence);
  }

  @Override
  public void bind(CommodityHeader object, EpoxyModel previousModel) {
    // A previous model of another type gives no fields to compare, so a full bind is done instead.
    if (!(previousModel instanceof CommodityHeaderModel_)) {
      bind(object);
      return;
    }
    CommodityHeaderModel_ that = (CommodityHeaderModel_) previousModel;
    super.bind(object);
    // The URL is pushed only when it differs from the previous model's. For example, "a.png" after
    // "a.png" makes no call, null after null makes no call, and null after "a.png" calls
    // setImageUrl(null).
    if ((imageUrl_CharSequence != null ? !imageUrl_CharSequence.equals(that.imageUrl_CharSequence) : that.imageUrl_CharSequence != null)) {
      object.setImageUrl(imageUrl_CharSequence);
    }
  }

  @Override
  public void handlePostBind(final CommodityHeader object, int position) {
    // The bound listener runs after the view already holds the new URL. The following check then
    // catches any model change made during binding, including one made by that listener.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CommodityHeaderModel_ onBind(
      OnModelBoundListener<CommodityHeaderModel_, CommodityHeader> listener) {
    // onMutation must run before the field changes so the base class can react to a change made
    // after the model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CommodityHeader object) {
    super.unbind(object);
    // The listener runs only after the base unbind has finished.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CommodityHeaderModel_ onUnbind(
      OnModelUnboundListener<CommodityHeaderModel_, CommodityHeader> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CommodityHeader object) {
    // Unlike unbind, the listener here runs before the base class handles the event.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CommodityHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommodityHeaderModel_, CommodityHeader> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final CommodityHeader object) {
    // The listener receives both the visible fractions and the pixel sizes, then the base class is
    // called.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public CommodityHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommodityHeaderModel_, CommodityHeader> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CommodityHeaderModel_ imageUrl(
      @org.jetbrains.annotations.Nullable CharSequence imageUrl) {
    // The attribute is marked as assigned and onMutation is called before the value is stored.
    // Null is accepted.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.imageUrl_CharSequence = imageUrl;
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public CharSequence imageUrl() {
    return imageUrl_CharSequence;
  }

  @Override
  public CommodityHeaderModel_ id(long id) {
    // Each id overload delegates to the base class and returns this concrete type so chaining
    // keeps the header-specific setters.
    super.id(id);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CommodityHeaderModel_ layout(@LayoutRes int layoutRes) {
    // The view is always built in buildView, so setting a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CommodityHeaderModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CommodityHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommodityHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommodityHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Throws for the same reason as layout: this model has no layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public CommodityHeaderModel_ reset() {
    // Returns the model to its initial state: no listeners, no assigned bits, a null URL, and then
    // the base fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.imageUrl_CharSequence = (CharSequence) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A subclass instance can pass this check, since instanceof is used rather than an exact class
    // match.
    if (!(o instanceof CommodityHeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommodityHeaderModel_ that = (CommodityHeaderModel_) o;
    // Listeners are compared only by whether they are null, so two models with different non-null
    // bound listeners still compare equal here.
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
    // A null-safe URL comparison: two nulls are equal, while null and any string are not.
    if ((imageUrl_CharSequence != null ? !imageUrl_CharSequence.equals(that.imageUrl_CharSequence) : that.imageUrl_CharSequence != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 1 or 0 after multiplying by 31, mirroring equals. The URL's hash, or
    // 0 when the URL is null, comes last.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (imageUrl_CharSequence != null ? imageUrl_CharSequence.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the URL is printed before the base description. Listeners are left out.
    return "CommodityHeaderModel_{" +
        "imageUrl_CharSequence=" + imageUrl_CharSequence +
        "}" + super.toString();
  }
}
