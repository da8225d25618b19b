/*
 * Describes one full-size FailView item for an Epoxy list. It builds the view in code, passes an
 * optional click callback into it on bind, clears that callback on unbind, and forwards bind,
 * unbind and visibility events to optional listeners. Each setter calls onMutation and returns
 * this, so calls can be chained. Around each bind, the two validation calls check that the model's
 * state still matches the state it had when it was added to a controller. Equality, hashing and
 * partial rebinding look only at whether each callback or listener is present, not at which one it
 * is.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class FailViewModel_ extends EpoxyModel<FailView> implements GeneratedModel<FailView>, FailViewModelBuilder {
    /**
     * These four listeners run after bind, after unbind and on visibility events. Each one stays
     * null until its setter is called, and reset sets all four back to null.
     */
    private OnModelBoundListener<FailViewModel_, FailView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<FailViewModel_, FailView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<FailViewModel_, FailView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<FailViewModel_, FailView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 records that onClick was called. addTo in this class never checks it, so a model
     * without a click callback can still be added.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
    /**
     * Null means the item has no click handling. Every full bind passes this value to the view as
     * it is.
     */
    @Nullable
    private Function0<Unit> onClick_Function0 = null;

    public FailViewModel_() {
        super();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected FailView buildView(ViewGroup parent) {
        // The view is created in code with the parent's context, so nothing is inflated from a
        // layout resource. Its layout params make it fill the parent in both width and height.
        FailView view = new FailView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final FailView view, final int position) {
        // Runs before bind. It fails if the model was changed after it was added to a controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(FailView view) {
        super.bind(view);
        view.setOnClick(onClick_Function0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(FailView view, EpoxyModel previousModel) {
        // A previous model of another class gives nothing to compare against, so the view gets a
        // full bind.
        if (!(previousModel instanceof FailViewModel_)) {
            bind(view);
            return;
        }
        FailViewModel_ that = (FailViewModel_) previousModel;
        super.bind(view);
        // The callback is set again only when exactly one of the two models has one. For example,
        // going from null to a callback, or from a callback to null, triggers the call.
        if ((onClick_Function0 == null) != (that.onClick_Function0 == null)) {
            view.setOnClick(onClick_Function0);
        }
    }

    @Override
    public void handlePostBind(FailView object, int position) {
        // The bound listener runs before the check, so if the listener changes this model, the
        // validation below fails.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public FailViewModel_ onBind(OnModelBoundListener<FailViewModel_, FailView> listener) {
        // onMutation runs before the field changes, so the base class can detect a change made
        // after the model was added to a controller. Every other setter here follows the same
        // pattern.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(FailView view) {
        super.unbind(view);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
        }
        // Clearing the callback stops a recycled view from calling the click handler of the model
        // it showed before.
        view.setOnClick(null);
    }

    @Override
    public FailViewModel_ onUnbind(OnModelUnboundListener<FailViewModel_, FailView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, FailView view) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        // The listener hears about the new state first, and then the base class handles it.
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public FailViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FailViewModel_, FailView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FailView view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public FailViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<FailViewModel_, FailView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public FailViewModel_ onClick(@Nullable Function0<Unit> onClick) {
        // The bit is set before the value is stored, so assigning a null callback still counts as
        // assigned.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.onClick_Function0 = onClick;
        return this;
    }

    @Nullable
    public Function0<Unit> onClick() {
        return onClick_Function0;
    }

    @Override
    public FailViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FailViewModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public FailViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public FailViewModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public FailViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
        super.id(key1, key2s);
        return this;
    }

    @Override
    public FailViewModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public FailViewModel_ layout(@LayoutRes int layoutRes) {
        // Views only come from buildView, so this model never accepts a layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public FailViewModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public FailViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public FailViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public FailViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Throws for the same reason as layout(). The view type comes from getViewType below, not
        // from a layout id.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public FailViewModel_ reset() {
        // Puts the model back in its freshly constructed state: all listeners and the callback
        // become null, and the assigned bits are cleared, before the base class resets its own
        // fields.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        onClick_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FailViewModel_)) return false;
        if (!super.equals(o)) return false;
        FailViewModel_ that = (FailViewModel_) o;
        // Listeners are compared only by whether they are present. Two models with different
        // non-null listeners therefore pass these checks.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // The click callback is compared the same way, by presence alone.
        if ((onClick_Function0 == null) != (that.onClick_Function0 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each presence flag is folded in as 31 * result + 1 or 0, using int arithmetic that may
        // wrap. For example, with base hash h and only onClick set, the result is 28629151 * h +
        // 1. This matches equals, which also looks only at presence.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onClick_Function0 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // No fields are listed, so the braces stay empty and the base class's text follows them.
        return "FailViewModel_{"
                + "}"
                + super.toString();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the item take a whole row. For example, in a
        // three-column grid it spans 3 of 3.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Returns 0 because this model has no layout id to use as its type.
        return 0;
    }

}
