/*
 * Describes one full-width list row whose view is built in code and shows two flags, prepared and
 * unlocked, plus a nullable press callback. Each setter records its attribute in a bit set, calls
 * onMutation() and returns this, so calls can be chained before the model is added to an
 * EpoxyController. When binding, the model pushes its values into a HowToStPrepareView; when a
 * previous model of the same class is given, only changed values are pushed. Optional listeners
 * hear of bind, unbind and visibility events. reset() returns every field to its default.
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

public class HowToStPrepareViewModel_ extends EpoxyModel<HowToStPrepareView> implements GeneratedModel<HowToStPrepareView>, HowToStPrepareViewModelBuilder {
    /**
     * Bit 0 marks prepared as set, bit 1 unlocked and bit 2 the press callback; each setter sets
     * its bit and reset() clears them all.
     */
    private final BitSet assignedAttributes = new BitSet(3);
    private OnModelBoundListener<HowToStPrepareViewModel_, HowToStPrepareView> onModelBoundListener;
    private OnModelUnboundListener<HowToStPrepareViewModel_, HowToStPrepareView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<HowToStPrepareViewModel_, HowToStPrepareView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<HowToStPrepareViewModel_, HowToStPrepareView> onModelVisibilityChangedListener;
    private boolean prepared;
    private boolean unlocked;
    @Nullable
    private Function0<Unit> onHasPressedHowtost;

    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the base class adds the model, the model is registered for the library's debug
        // check that it is not changed after being added.
        addWithDebugValidation(controller);
    }

    protected HowToStPrepareView buildView(ViewGroup parent) {
        HowToStPrepareView v = new HowToStPrepareView(parent.getContext());
        // The width is MATCH_PARENT (-1) and the height is WRAP_CONTENT (-2), so the row fills the
        // list's width and is as tall as its content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return v;
    }

    public void handlePreBind(EpoxyViewHolder holder, HowToStPrepareView view, int position) {
        // Fails if the model's state differs from what was recorded when it was added to the
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * A full bind pushes all three values, whatever the view showed before.
     */
    public void bind(HowToStPrepareView view) {
        super.bind(view);
        view.setPrepared(this.prepared);
        view.onHasPressedHowtost(this.onHasPressedHowtost);
        view.setUnlocked(this.unlocked);
    }

    /**
     * Partial bind: if the previous model is another type, it falls back to a full bind. Otherwise
     * only values that differ are pushed; for example, with prepared false before and true now and
     * unlocked the same, only setPrepared(true) runs.
     */
    public void bind(HowToStPrepareView view, EpoxyModel previousModel) {
        if (!(previousModel instanceof HowToStPrepareViewModel_)) {
            this.bind(view);
        } else {
            HowToStPrepareViewModel_ that = (HowToStPrepareViewModel_)previousModel;
            super.bind(view);
            if (this.prepared != that.prepared) {
                view.setPrepared(this.prepared);
            }

            // The callbacks are compared only by whether each is null, so swapping one non-null
            // callback for another non-null one leaves the view's earlier callback in place.
            if ((this.onHasPressedHowtost == null) != (that.onHasPressedHowtost == null)) {
                view.onHasPressedHowtost(this.onHasPressedHowtost);
            }

            if (this.unlocked != that.unlocked) {
                view.setUnlocked(this.unlocked);
            }

        }
    }

    /**
     * The bound listener runs first, so any change it makes to the model is caught by the check
     * that follows.
     */
    public void handlePostBind(HowToStPrepareView view, int position) {
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, view, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public HowToStPrepareViewModel_ onBind(OnModelBoundListener<HowToStPrepareViewModel_, HowToStPrepareView> listener) {
        // onMutation() runs before the field is assigned, so the library can check a change is
        // still allowed before the model's state moves.
        this.onMutation();
        this.onModelBoundListener = listener;
        return this;
    }

    public void unbind(HowToStPrepareView view) {
        super.unbind(view);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, view);
        }

        // Runs after the unbind listener and removes the press callback from the view, so a
        // recycled view does not keep calling this model's callback.
        view.onHasPressedHowtost((Function0)null);
    }

    public HowToStPrepareViewModel_ onUnbind(OnModelUnboundListener<HowToStPrepareViewModel_, HowToStPrepareView> listener) {
        this.onMutation();
        this.onModelUnboundListener = listener;
        return this;
    }

    public void onVisibilityStateChanged(int visibilityState, HowToStPrepareView view) {
        // The listener is told before the base class handles the new visibility state.
        if (this.onModelVisibilityStateChangedListener != null) {
            this.onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, view);
    }

    public HowToStPrepareViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HowToStPrepareViewModel_, HowToStPrepareView> listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HowToStPrepareView view) {
        if (this.onModelVisibilityChangedListener != null) {
            this.onModelVisibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public HowToStPrepareViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HowToStPrepareViewModel_, HowToStPrepareView> listener) {
        this.onMutation();
        this.onModelVisibilityChangedListener = listener;
        return this;
    }

    public HowToStPrepareViewModel_ prepared(boolean prepared) {
        // Marks attribute 0 as set before the value is stored; onMutation() runs between the two
        // steps.
        this.assignedAttributes.set(0);
        this.onMutation();
        this.prepared = prepared;
        return this;
    }

    public boolean prepared() {
        return this.prepared;
    }

    public HowToStPrepareViewModel_ unlocked(boolean unlocked) {
        this.assignedAttributes.set(1);
        this.onMutation();
        this.unlocked = unlocked;
        return this;
    }

    public boolean unlocked() {
        return this.unlocked;
    }

    public HowToStPrepareViewModel_ onHasPressedHowtost(@Nullable Function0<Unit> onHasPressedHowtost) {
        // The callback may be null; a null value still marks bit 2 as set.
        this.assignedAttributes.set(2);
        this.onMutation();
        this.onHasPressedHowtost = onHasPressedHowtost;
        return this;
    }

    @Nullable
    public Function0<Unit> onHasPressedHowtost() {
        return this.onHasPressedHowtost;
    }

    /**
     * Always returns the full span count, so the row takes a whole line of a grid.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    public HowToStPrepareViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    public HowToStPrepareViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    public HowToStPrepareViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public HowToStPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    public HowToStPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key, @android.support.annotation.Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public HowToStPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public HowToStPrepareViewModel_ layout(@LayoutRes int layoutRes) {
        // The view is made in buildView, so a layout resource cannot be used and this always
        // throws.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public HowToStPrepareViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    public HowToStPrepareViewModel_ show() {
        super.show();
        return this;
    }

    public HowToStPrepareViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public HowToStPrepareViewModel_ hide() {
        super.hide();
        return this;
    }

    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    protected int getViewType() {
        // Returns the fixed type 0.
        return 0;
    }

    /**
     * Clears listeners, attribute bits, both flags and the callback, then resets the base class
     * state, and returns this for chaining.
     */
    public HowToStPrepareViewModel_ reset() {
        this.onModelBoundListener = null;
        this.onModelUnboundListener = null;
        this.onModelVisibilityStateChangedListener = null;
        this.onModelVisibilityChangedListener = null;
        this.assignedAttributes.clear();
        this.prepared = false;
        this.unlocked = false;
        this.onHasPressedHowtost = (Function0)null;
        super.reset();
        return this;
    }

    /**
     * Listeners and the press callback count only by whether they are null, while prepared and
     * unlocked are compared by value, so two models with different non-null callbacks are equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HowToStPrepareViewModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            HowToStPrepareViewModel_ that = (HowToStPrepareViewModel_)o;
            if ((this.onModelBoundListener == null) != (that.onModelBoundListener == null)) {
                return false;
            } else if ((this.onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
                return false;
            } else if (this.prepared != that.prepared) {
                return false;
            } else if (this.unlocked != that.unlocked) {
                return false;
            } else {
                return (this.onHasPressedHowtost == null) == (that.onHasPressedHowtost == null);
            }
        }
    }

    public int hashCode() {
        // Each field adds one 0 or 1 term mixed with the factor 31, matching the null-or-value
        // tests in equals so equal models hash alike.
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.prepared ? 1 : 0);
        result = 31 * result + (this.unlocked ? 1 : 0);
        result = 31 * result + (this.onHasPressedHowtost != null ? 1 : 0);
        return result;
    }

    public String toString() {
        // The press callback and the listeners are left out of the text.
        return "HowToStPrepareViewModel_{prepared_Boolean=" + this.prepared + ", unlocked_Boolean=" + this.unlocked + "}" + super.toString();
    }
}
