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
import com.vallenix.android.eva.lesson.data.OutlineMonthDetail;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model for one OutlineDetailItem, a month of the outline. outlineDetail is required, so adding
 * the model before it is set throws.
 */
public class OutlineDetailItemModel_ extends EpoxyModel<OutlineDetailItem> implements GeneratedModel<OutlineDetailItem>, OutlineDetailItemModelBuilder {
  private OnModelBoundListener<OutlineDetailItemModel_, OutlineDetailItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OutlineDetailItemModel_, OutlineDetailItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OutlineDetailItemModel_, OutlineDetailItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OutlineDetailItemModel_, OutlineDetailItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  @NotNull
  private OutlineMonthDetail outlineDetail_OutlineMonthDetail = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setOutlineDetail");
    }
  }

  @Override
  protected OutlineDetailItem buildView(ViewGroup parent) {
    OutlineDetailItem v = new OutlineDetailItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OutlineDetailItem object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(OutlineDetailItem object) {
    super.bind(object);
    object.setOutlineDetail(outlineDetail_OutlineMonthDetail);
  }

  @Override
  public void bind(OutlineDetailItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof OutlineDetailItemModel_)) {
      bind(object);
      return;
    }
    OutlineDetailItemModel_ that = (OutlineDetailItemModel_) previousModel;
    super.bind(object);
    if ((outlineDetail_OutlineMonthDetail != null ? !outlineDetail_OutlineMonthDetail.equals(that.outlineDetail_OutlineMonthDetail) : that.outlineDetail_OutlineMonthDetail != null)) {
      object.setOutlineDetail(outlineDetail_OutlineMonthDetail);
    }
  }

  @Override
  public void handlePostBind(final OutlineDetailItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OutlineDetailItemModel_ onBind(OnModelBoundListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OutlineDetailItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OutlineDetailItemModel_ onUnbind(OnModelUnboundListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, OutlineDetailItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OutlineDetailItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, OutlineDetailItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OutlineDetailItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OutlineDetailItemModel_ outlineDetail(@NotNull OutlineMonthDetail outlineDetail) {
    if (outlineDetail == null) {
      throw new IllegalArgumentException("outlineDetail cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.outlineDetail_OutlineMonthDetail = outlineDetail;
    return this;
  }

  @NotNull
  public OutlineMonthDetail outlineDetail() {
    return outlineDetail_OutlineMonthDetail;
  }

  @Override
  public OutlineDetailItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public OutlineDetailItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OutlineDetailItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public OutlineDetailItemModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    this.outlineDetail_OutlineMonthDetail = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OutlineDetailItemModel_)) return false;
    if (!super.equals(o)) return false;
    OutlineDetailItemModel_ that = (OutlineDetailItemModel_) o;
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
    if ((outlineDetail_OutlineMonthDetail != null ? !outlineDetail_OutlineMonthDetail.equals(that.outlineDetail_OutlineMonthDetail) : that.outlineDetail_OutlineMonthDetail != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (outlineDetail_OutlineMonthDetail != null ? outlineDetail_OutlineMonthDetail.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OutlineDetailItemModel_{"
        + "outlineDetail_OutlineMonthDetail=" + outlineDetail_OutlineMonthDetail
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
