/*
 * Epoxy model for one chapter row that builds a ChapterItem in code and copies the chapter, its
 * states and an optional click handler onto it when bound. Each setter records in a bit set that
 * its attribute was given, and addTo rejects the model unless chapter and states were set. When a
 * view is rebound from an earlier model of the same class, only the values that differ are pushed
 * again. Bind, unbind and visibility events are forwarded to optional listeners, and reset clears
 * every field so the instance can be reused.
 */
package com.vallenix.android.eva.mission.view;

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
import com.vallenix.android.eva.mission.data.Chapter;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChapterItemModel_ extends EpoxyModel<ChapterItem>
    implements GeneratedModel<ChapterItem>, ChapterItemModelBuilder {
  private OnModelBoundListener<ChapterItemModel_, ChapterItem> onModelBoundListener;

  private OnModelUnboundListener<ChapterItemModel_, ChapterItem> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<ChapterItemModel_, ChapterItem> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ChapterItemModel_, ChapterItem> onModelVisibilityChangedListener;

  /**
   * Bit 0 marks chapter as set, bit 1 states and bit 2 onClick; addTo checks only bits 0 and 1.
   */
  private final BitSet assignedAttributes = new BitSet(3);

  @NotNull
  private Chapter chapter;

  @NotNull
  private ChapterItem.States states;

  /**
   * Stays null unless onClick is called, so bind then gives the view no click handler.
   */
  @Nullable
  private Function0<Unit> onClick = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The required-attribute checks run after the base addTo and debug validation, and fail with
    // an IllegalStateException that names the missing setter.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setChapter");
    }
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setStates");
    }
  }

  @Override
  protected ChapterItem buildView(ViewGroup parent) {
    // Built from the parent's context; the view fills the parent's width and takes the height its
    // content needs.
    ChapterItem generatedView = new ChapterItem(parent.getContext());
    generatedView.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return generatedView;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChapterItem viewToBind,
      final int position) {
    // Fails if the model's state differs from what was recorded when it was added, meaning a
    // setter ran in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ChapterItem view) {
    // Full bind: every attribute is pushed, including a null onClick, which clears any handler
    // left on a recycled view.
    super.bind(view);
    view.setChapter(chapter);
    view.setOnClick(onClick);
    view.setStates(states);
  }

  @Override
  public void bind(final ChapterItem view, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so everything is bound.
    if (!(previousModel instanceof ChapterItemModel_)) {
      bind(view);
      return;
    }
    ChapterItemModel_ that = (ChapterItemModel_) previousModel;
    super.bind(view);
    // chapter and states are pushed only when they differ, by equals, from the previous model's
    // values.
    if (chapter != null ? !chapter.equals(that.chapter) : that.chapter != null) {
      view.setChapter(chapter);
    }
    // Click handlers are compared only by whether they are present, so the handler is set again
    // only when one model has one and the other does not.
    if ((onClick == null) != (that.onClick == null)) {
      view.setOnClick(onClick);
    }
    if (states != null ? !states.equals(that.states) : that.states != null) {
      view.setStates(states);
    }
  }

  @Override
  public void handlePostBind(final ChapterItem object, int position) {
    // The listener runs before the post-bind check, so any change it makes to the model is caught
    // by that check.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChapterItemModel_ onBind(
      OnModelBoundListener<ChapterItemModel_, ChapterItem> listener) {
    // Each setter calls onMutation before storing its value, so the base class sees every change,
    // including changes made after the model was added.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(ChapterItem view) {
    super.unbind(view);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, view);
    }
    // Clears the view's click handler after the unbind listener runs, so a recycled view keeps no
    // handler from this model.
    view.setOnClick((Function0<Unit>)null);
  }

  @Override
  public ChapterItemModel_ onUnbind(
      OnModelUnboundListener<ChapterItemModel_, ChapterItem> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final ChapterItem object) {
    // Both visibility callbacks call their listener first and then the base class handler.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ChapterItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChapterItemModel_, ChapterItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeightPx, int visibleWidthPx, final ChapterItem object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx, object);
  }

  @Override
  public ChapterItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChapterItemModel_, ChapterItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public ChapterItemModel_ chapter(@NotNull Chapter chapter) {
    // Null is rejected here and for states, so bits 0 and 1 are set only for non-null values.
    if (chapter == null) {
      throw new IllegalArgumentException("chapter cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.chapter = chapter;
    return this;
  }

  @NotNull
  public Chapter chapter() {
    return chapter;
  }

  @Override
  public ChapterItemModel_ states(@NotNull ChapterItem.States states) {
    if (states == null) {
      throw new IllegalArgumentException("states cannot be null");
    }
    assignedAttributes.set(1);
    onMutation();
    this.states = states;
    return this;
  }

  @NotNull
  public ChapterItem.States states() {
    return states;
  }

  @Override
  public ChapterItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Marks onClick as set even when the value is null; addTo does not require it.
    assignedAttributes.set(2);
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick;
  }

  @Override
  public ChapterItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChapterItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable CharSequence id1,
      @android.support.annotation.Nullable CharSequence... idN) {
    super.id(id1, idN);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChapterItemModel_ layout(
      @LayoutRes int arg) {
    // Layout resources are refused because buildView creates the view in code; getDefaultLayout
    // throws for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ChapterItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback arg) {
    super.spanSizeOverride(arg);
    return this;
  }

  @Override
  public ChapterItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ChapterItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChapterItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ChapterItemModel_ reset() {
    // Clears listeners, values and the assigned-attribute bits, so addTo again requires chapter
    // and states before the model can be used.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    assignedAttributes.clear();
    chapter = null;
    states = null;
    onClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChapterItemModel_)) return false;
    // After the base comparison, listeners and onClick count only by whether they are set, while
    // chapter and states use equals; two models whose onClick lambdas differ but are both non-null
    // are therefore equal.
    if (!super.equals(o)) return false;
    ChapterItemModel_ that = (ChapterItemModel_) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if (chapter != null ? !chapter.equals(that.chapter) : that.chapter != null) {
      return false;
    }
    if (states != null ? !states.equals(that.states) : that.states != null) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals so equal models hash alike: each listener and onClick adds 1 when set and 0
    // when not, while chapter and states add their own hashes, each step multiplying the running
    // value by 31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (chapter != null ? chapter.hashCode() : 0);
    result = 31 * result + (states != null ? states.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows chapter and states followed by the base description; listeners and onClick are left
    // out.
    return "ChapterItemModel_{" +
        "chapter_Chapter=" + chapter +
        ", states_States=" + states +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, so in a three-column grid the row covers all three columns.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
