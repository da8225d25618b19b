/*
 * Defines an Epoxy list model that holds three required strings (title, image and material list
 * text) and puts them into a MaterialDetailView that it builds in code rather than from a layout
 * resource. Each setter marks a bit in a shared BitSet, and addTo refuses to add the model until
 * all three bits are set. A full bind pushes every value to the view, while a bind against a
 * previous model of this class pushes only the values that differ. Optional listeners run around
 * bind, unbind and visibility changes. Equality and hashing count only whether each listener is
 * present, not which listener it is.
 */
package com.vallenix.android.eva.misc.view;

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

public class MaterialDetailViewModel_ extends EpoxyModel<MaterialDetailView>
    implements GeneratedModel<MaterialDetailView>, MaterialDetailViewModelBuilder {
  private OnModelBoundListener<MaterialDetailViewModel_, MaterialDetailView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MaterialDetailViewModel_, MaterialDetailView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MaterialDetailViewModel_, MaterialDetailView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MaterialDetailViewModel_, MaterialDetailView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks title, bit 1 marks img and bit 2 marks materialListText; only the setters set them
   * and only reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  @NotNull
  private String title_String;

  @NotNull
  private String img_String;

  @NotNull
  private String materialListText_String;

  /**
   * The checks run after the superclass add and the debug validation, in the order img, title,
   * list text. A model with no values set therefore fails with the message about setImg.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setImg");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setMaterialListText");
    }
  }

  @Override
  protected MaterialDetailView buildView(ViewGroup parent) {
    // The view fills the parent's width and wraps its content height; MarginLayoutParams lets a
    // parent apply margins to it.
    MaterialDetailView v = new MaterialDetailView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Before binding, this fails with the given message if the model's state no longer matches what
   * it was when it was added to the controller.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MaterialDetailView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MaterialDetailView object) {
    // Every value is pushed unconditionally, image first, then title, then list text.
    super.bind(object);
    object.setImg(img_String);
    object.setTitle(title_String);
    object.setMaterialListText(materialListText_String);
  }

  @Override
  public void bind(MaterialDetailView object, EpoxyModel previousModel) {
    // A previous model of any other type cannot be diffed field by field, so the full bind is used
    // instead.
    if (!(previousModel instanceof MaterialDetailViewModel_)) {
      bind(object);
      return;
    }
    MaterialDetailViewModel_ that = (MaterialDetailViewModel_) previousModel;
    super.bind(object);
    // Each null-safe comparison calls a setter only for a value that differs from the previous
    // model. For example, if only the title changed from "A" to "B", only setTitle runs and the
    // image is not set again.
    if ((img_String != null ? !img_String.equals(that.img_String) : that.img_String != null)) {
      object.setImg(img_String);
    }
    if ((title_String != null ? !title_String.equals(that.title_String) : that.title_String != null)) {
      object.setTitle(title_String);
    }
    if ((materialListText_String != null ? !materialListText_String.equals(that.materialListText_String) : that.materialListText_String != null)) {
      object.setMaterialListText(materialListText_String);
    }
  }

  @Override
  public void handlePostBind(final MaterialDetailView object, int position) {
    // The bound listener runs before the second state check, so a listener that changes this model
    // makes the check fail with the "during the bind call" message.
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MaterialDetailViewModel_ onBind(
      OnModelBoundListener<MaterialDetailViewModel_, MaterialDetailView> listener) {
    // onMutation runs before the listener is stored, so any check it makes happens while the model
    // is still unchanged. The same order is used in every setter below.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MaterialDetailView object) {
    super.unbind(object);
    // The unbound listener runs only after the superclass has finished its own unbind work.
    if(onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MaterialDetailViewModel_ onUnbind(
      OnModelUnboundListener<MaterialDetailViewModel_, MaterialDetailView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MaterialDetailView object) {
    // The registered listener is told about the new visibility state before the superclass handles
    // it.
    if(onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MaterialDetailViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MaterialDetailViewModel_, MaterialDetailView> listener
      ) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MaterialDetailView object) {
    // The listener gets the visible fractions and pixel sizes in the same order the method
    // received them, with this model and the view first.
    if(onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MaterialDetailViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MaterialDetailViewModel_, MaterialDetailView> listener
      ) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MaterialDetailViewModel_ title(@NotNull String title) {
    // Null is rejected with IllegalArgumentException before the bit is set, so a failed call
    // leaves the model unchanged and still counted as unassigned.
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.title_String = title;
    return this;
  }

  /**
   * Returns null if title was never set or was cleared by reset, despite the annotation.
   */
  @NotNull
  public String title() {
    return title_String;
  }

  @Override
  public MaterialDetailViewModel_ img(@NotNull String img) {
    if (img == null) {
      throw new IllegalArgumentException("img cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.img_String = img;
    return this;
  }

  @NotNull
  public String img() {
    return img_String;
  }

  @Override
  public MaterialDetailViewModel_ materialListText(@NotNull String materialListText) {
    if (materialListText == null) {
      throw new IllegalArgumentException("materialListText cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.materialListText_String = materialListText;
    return this;
  }

  @NotNull
  public String materialListText() {
    return materialListText_String;
  }

  @Override
  public MaterialDetailViewModel_ id(long id) {
    // Each id overload delegates to the superclass and returns this same model typed as this
    // class, so calls can keep chaining.
    super.id(id);
    return this;
  }

  @Override
  public MaterialDetailViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MaterialDetailViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MaterialDetailViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MaterialDetailViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public MaterialDetailViewModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MaterialDetailViewModel_ layout(@LayoutRes int layoutRes) {
    // Always throws, because the view is created by buildView instead of inflated from a layout.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public MaterialDetailViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always claims the full row. With a grid of 3 spans the result is 3, whatever the position or
    // item count.
    return totalSpanCount;
  }

  @Override
  public MaterialDetailViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MaterialDetailViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MaterialDetailViewModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Always throws, for the same reason that layout rejects layout resources.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // Every instance of this class reports view type 0.
    return 0;
  }

  @Override
  public MaterialDetailViewModel_ reset() {
    // Clears the listeners, the assigned bits and all three strings before the superclass reset.
    // addTo then fails until all three setters have been called again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    title_String = null;
    img_String = null;
    materialListText_String = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MaterialDetailViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MaterialDetailViewModel_ that = (MaterialDetailViewModel_) o;
    // Listeners are compared only by whether they are present. Two models holding different
    // non-null bound listeners still count as equal if everything else matches.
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
    if ((title_String != null ? !title_String.equals(that.title_String) : that.title_String != null)) {
      return false;
    }
    if ((img_String != null ? !img_String.equals(that.img_String) : that.img_String != null)) {
      return false;
    }
    if ((materialListText_String != null ? !materialListText_String.equals(that.materialListText_String) : that.materialListText_String != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The hash mirrors equals: each listener adds 1 if present and 0 if absent, then each string
    // adds its own hash, or 0 if null. Each step multiplies the running total by 31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (title_String != null ? title_String.hashCode() : 0);
    result = 31 * result + (img_String != null ? img_String.hashCode() : 0);
    result = 31 * result + (materialListText_String != null ? materialListText_String.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners are left out; the superclass text is appended after the closing brace.
    return "MaterialDetailViewModel_{" +
        "title_String=" + title_String +
        ", img_String=" + img_String +
        ", materialListText_String=" + materialListText_String +
        "}" + super.toString();
  }
}
