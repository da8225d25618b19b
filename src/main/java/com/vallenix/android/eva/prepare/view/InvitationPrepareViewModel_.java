/*
 * Defines a list item model that holds two flags and an optional press callback, and pushes them
 * onto an InvitationPrepareView that it builds in code rather than from a layout. Each setter
 * records its attribute in a bit set and calls onMutation before storing the value, and returns
 * this so calls can be chained. When a view is bound, the model applies its values to the view,
 * either in full or only where they differ from the previous model. Optional bound, unbound and
 * visibility listeners run alongside the superclass callbacks. equals and hashCode look only at
 * whether callbacks are present, not at which callback is set.
 */
package com.vallenix.android.eva.prepare.view;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class InvitationPrepareViewModel_ extends EpoxyModel<InvitationPrepareView>
    implements GeneratedModel<InvitationPrepareView>, InvitationPrepareViewModelBuilder {
  private OnModelBoundListener<InvitationPrepareViewModel_, InvitationPrepareView>
      onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<InvitationPrepareViewModel_, InvitationPrepareView>
      onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<InvitationPrepareViewModel_, InvitationPrepareView>
      onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<InvitationPrepareViewModel_, InvitationPrepareView>
      onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set by prepared(), bit 1 by unlocked() and bit 2 by onHasPressedInvitation(), and
   * reset() clears all three.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  private boolean prepared = false;

  private boolean unlocked = false;

  @Nullable private Function0<Unit> onHasPressedInvitation = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the superclass adds the model, this records its state so that handlePreBind and
    // handlePostBind can check that the model has not changed since then.
    addWithDebugValidation(controller);
  }

  @Override
  protected InvitationPrepareView buildView(ViewGroup parent) {
    InvitationPrepareView v = new InvitationPrepareView(parent.getContext());
    // The view fills the parent's width and takes the height its content needs.
    v.setLayoutParams(
        new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(
      final EpoxyViewHolder holder, final InvitationPrepareView view, final int position) {
    // Runs before any values reach the view, so a change made after the model was added is caught
    // before the stale state is shown.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(InvitationPrepareView view) {
    super.bind(view);

    // Full bind: all three values are always applied, in this order.
    view.setPrepared(prepared);
    view.onHasPressedInvitation(onHasPressedInvitation);
    view.setUnlocked(unlocked);
  }

  @Override
  public void bind(InvitationPrepareView view, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to compare against, so every value is
    // applied.
    if (!(previousModel instanceof InvitationPrepareViewModel_)) {
      bind(view);
      return;
    }

    InvitationPrepareViewModel_ that = (InvitationPrepareViewModel_) previousModel;

    super.bind(view);

    // Only values that changed are pushed to the view. For example, if the previous model had
    // prepared=false and this one has true, and unlocked is the same, then only setPrepared runs.
    if (prepared != that.prepared) {
      view.setPrepared(prepared);
    }
    // The callback is compared only by whether it is null. Replacing one non-null callback with
    // another leaves the view holding the old one.
    if ((onHasPressedInvitation == null) != (that.onHasPressedInvitation == null)) {
      view.onHasPressedInvitation(onHasPressedInvitation);
    }
    if (unlocked != that.unlocked) {
      view.setUnlocked(unlocked);
    }
  }

  @Override
  public void handlePostBind(final InvitationPrepareView view, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs after the view already holds the model's values, and the state
      // check that follows catches any change made inside it.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded(
        "The model was changed during the bind call.", position);
  }

  @Override
  public InvitationPrepareViewModel_ onBind(
      OnModelBoundListener<InvitationPrepareViewModel_, InvitationPrepareView> listener) {
    // onMutation comes before the assignment so that the superclass can object to a change while
    // the listener is still unchanged. The other listener setters and the attribute setters follow
    // the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(InvitationPrepareView view) {
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      // The unbound listener sees the view before its callback is cleared on the next line.
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
    // Passing null detaches the press callback, so a recycled view does not invoke this model's
    // callback.
    view.onHasPressedInvitation(null);
  }

  @Override
  public InvitationPrepareViewModel_ onUnbind(
      OnModelUnboundListener<InvitationPrepareViewModel_, InvitationPrepareView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(
      int visibilityState, final InvitationPrepareView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The model's own listener is notified before the superclass handles the same visibility
      // state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(
          this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public InvitationPrepareViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InvitationPrepareViewModel_, InvitationPrepareView>
          listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(
      float percentVisibleHeight,
      float percentVisibleWidth,
      int visibleHeight,
      int visibleWidth,
      final InvitationPrepareView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(
          this,
          view,
          percentVisibleHeight,
          percentVisibleWidth,
          visibleHeight,
          visibleWidth);
    }
    super.onVisibilityChanged(
        percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public InvitationPrepareViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<InvitationPrepareViewModel_, InvitationPrepareView>
          listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ prepared(boolean prepared) {
    // The bit is set before onMutation and the assignment, so the attribute counts as assigned
    // even when the value equals the default of false.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.prepared = prepared;
    return this;
  }

  public boolean prepared() {
    return prepared;
  }

  @Override
  public InvitationPrepareViewModel_ unlocked(boolean unlocked) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.unlocked = unlocked;
    return this;
  }

  public boolean unlocked() {
    return unlocked;
  }

  @Override
  public InvitationPrepareViewModel_ onHasPressedInvitation(@Nullable Function0<Unit> onHasPressedInvitation) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onHasPressedInvitation = onHasPressedInvitation;
    return this;
  }

  @Nullable
  public Function0<Unit> onHasPressedInvitation() {
    return onHasPressedInvitation;
  }

  @Override
  public InvitationPrepareViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ layout(@LayoutRes int layoutRes) {
    // Views are always created by buildView, so any layout resource is rejected with an exception.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public InvitationPrepareViewModel_ spanSizeOverride(@android.support.annotation.Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public InvitationPrepareViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // For the same reason, there is no default layout to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public InvitationPrepareViewModel_ reset() {
    // Every listener, flag and callback goes back to its field initializer value and every
    // assignment bit is cleared, so the model can be reused as if newly created.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    prepared = false;
    unlocked = false;
    onHasPressedInvitation = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof InvitationPrepareViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    InvitationPrepareViewModel_ that = (InvitationPrepareViewModel_) o;
    // Listeners are compared only by being set or unset. Two models with different non-null
    // listeners but the same flags are equal.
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
    if (prepared != that.prepared) {
      return false;
    }
    if (unlocked != that.unlocked) {
      return false;
    }
    if ((onHasPressedInvitation == null) != (that.onHasPressedInvitation == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field adds a 0 or 1 term, matching equals. With superclass hash h, no listeners,
    // prepared=true, unlocked=false and a callback set, the result is h*31^7 + 962, which wraps on
    // int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (prepared ? 1 : 0);
    result = 31 * result + (unlocked ? 1 : 0);
    result = 31 * result + (onHasPressedInvitation != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the two flags are printed, not the callback or the listeners.
    return "InvitationPrepareViewModel_{"
        + "prepared_Boolean=" + prepared
        + ", unlocked_Boolean=" + unlocked
        + "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the item fill a whole row in a grid, unless a span size
    // override is set through spanSizeOverride.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
