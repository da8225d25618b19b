/*
 * Epoxy model for RecommendDiamondView, a view made in code rather than from a layout resource. It
 * holds the diamond count, an optional detail callback and four optional lifecycle listeners, and
 * bind copies the count and callback onto the view: all of them on a first bind, only what differs
 * when Epoxy passes a previous model of this type. Every setter calls onMutation() before it
 * stores its value, and equals and hashCode give Epoxy's diffing the state it compares to decide
 * whether a row must be rebound. unbind removes the callback from the view.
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

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Model for the programmatic view com.vallenix.android.eva.recommend.view.RecommendDiamondView
 */
public class RecommendDiamondViewModel_ extends EpoxyModel<RecommendDiamondView>
        implements GeneratedModel<RecommendDiamondView>, RecommendDiamondViewModelBuilder {
    /**
     * Sized for the model's two attributes; each attribute setter marks its own bit.
     */
    private final BitSet assignedAttributes = new BitSet(2);
    private OnModelBoundListener<RecommendDiamondViewModel_, RecommendDiamondView> onModelBoundListener;
    private OnModelUnboundListener<RecommendDiamondViewModel_, RecommendDiamondView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<RecommendDiamondViewModel_, RecommendDiamondView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<RecommendDiamondViewModel_, RecommendDiamondView> onModelVisibilityChangedListener;
    /**
     * Stays 0 until diamondNum(...) is called and returns to 0 on reset(); bind hands it to the
     * view unchanged.
     */
    private int diamondNum = 0;
    @Nullable
    private Function0<Unit> viewDiamondDetailCallback;

    
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records this model's state so the pre-bind and post-bind checks can detect later
        // changes.
        addWithDebugValidation(controller);
    }

    
    /**
     * Each new view is made in code from the parent's context; no layout resource is inflated,
     * which is why layout() and getDefaultLayout() throw.
     */
    @Override
    protected RecommendDiamondView buildView(ViewGroup parent) {
        RecommendDiamondView v  = new RecommendDiamondView(parent.getContext());
        // Fills the parent's width and sizes height to content; MarginLayoutParams lets the parent
        // apply margins.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final RecommendDiamondView view, final int position) {
        // Fails if the model was changed after being added to the controller, since diffing relied
        // on the state seen at add time.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    
    /**
     * Full bind: the callback is set before the number, and both are set whatever the view showed
     * before.
     */
    @Override
    public void bind(RecommendDiamondView object) {
        super.bind(object);
        object.setViewDiamondDetailCallback(viewDiamondDetailCallback);
        object.setDiamondNum(diamondNum);
    }

    
    @Override
    public void bind(RecommendDiamondView object, EpoxyModel previousModel) {
        // A previous model of another type shares no state with this one, so every attribute is
        // bound in full.
        if (!(previousModel instanceof RecommendDiamondViewModel_)) {
            bind(object);
            return;
        }
        RecommendDiamondViewModel_ that = (RecommendDiamondViewModel_) previousModel;
        super.bind(object);
        // The callback is compared only by whether it is set, matching equals(); the number is
        // set again only when it differs.
        if ((viewDiamondDetailCallback == null) != (that.viewDiamondDetailCallback == null)) {
            object.setViewDiamondDetailCallback(viewDiamondDetailCallback);
        }
        if (diamondNum != that.diamondNum) {
            object.setDiamondNum(diamondNum);
        }
    }

    
    @Override
    public void handlePostBind(RecommendDiamondView object, int position) {
        // The listener runs before the check, so a listener that changes the model is caught.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    
    @Override
    public RecommendDiamondViewModel_ onBind(
            OnModelBoundListener<RecommendDiamondViewModel_, RecommendDiamondView> listener) {
        // onMutation() runs before the field is written, so a change rejected for an already-added
        // model leaves the field unchanged.
        onMutation();
        this.onModelBoundListener = listener;
        return this;
    }

    
    /**
     * The unbind listener runs while the view still holds the callback; the callback is cleared
     * only after it.
     */
    @Override
    public void unbind(RecommendDiamondView object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        // Clearing the callback keeps a recycled view from calling into a model it no longer
        // shows.
        object.setViewDiamondDetailCallback(null);
    }

    
    /**
     * Stores the listener that unbind() calls; passing null removes it.
     */
    @Override
    public RecommendDiamondViewModel_ onUnbind(
            OnModelUnboundListener<RecommendDiamondViewModel_, RecommendDiamondView> listener) {
        onMutation();
        this.onModelUnboundListener = listener;
        return this;
    }

    
    @Override
    public void onVisibilityStateChanged(int visibilityState, RecommendDiamondView object) {
        // The model's own listener runs before the base class handles the new state.
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    
    @Override
    public RecommendDiamondViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<RecommendDiamondViewModel_, RecommendDiamondView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    
    /**
     * Same order as onVisibilityStateChanged: this model's listener first, then the base class.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RecommendDiamondView object) {
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    
    @Override
    public RecommendDiamondViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<RecommendDiamondViewModel_, RecommendDiamondView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener = listener;
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ diamondNum(int diamondNum) {
        // Bit 0 records diamondNum and bit 1 records viewDiamondDetailCallback; reset() clears both.
        assignedAttributes.set(0);
        // The bit is set before onMutation(), so if the change is rejected, bit 0 stays set while
        // the field keeps its old value.
        onMutation();
        this.diamondNum = diamondNum;
        return this;
    }

    /**
     * Returns the stored count, 0 when it was never set.
     */
    public int diamondNum() {
        return diamondNum;
    }

    /**
     * Null is accepted; it counts as unset in equals, hashCode and bind, but bit 1 is marked all
     * the same.
     */
    @Override
    public RecommendDiamondViewModel_ viewDiamondDetailCallback(@Nullable Function0<Unit> viewDiamondDetailCallback) {
        assignedAttributes.set(1);
        onMutation();
        this.viewDiamondDetailCallback = viewDiamondDetailCallback;
        return this;
    }

    @Nullable
    public Function0<Unit> viewDiamondDetailCallback() {
        return viewDiamondDetailCallback;
    }

    
    /**
     * The id overloads only forward to EpoxyModel and return this model's own type, so a chain can
     * go on to this class's setters.
     */
    @Override
    public RecommendDiamondViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ id(@android.support.annotation.Nullable CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    
    /**
     * Always throws: the view is built in code by buildView, so a layout resource has no use here.
     */
    @Override
    public RecommendDiamondViewModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    
    @Override
    public RecommendDiamondViewModel_ spanSizeOverride(@android.support.annotation.Nullable SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    
    /**
     * show, show(boolean) and hide forward to the base class's visibility setting and return this
     * model for chaining.
     */
    @Override
    public RecommendDiamondViewModel_ show() {
        super.show();
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    
    @Override
    public RecommendDiamondViewModel_ hide() {
        super.hide();
        return this;
    }

    
    /**
     * Returns the whole span count, so in a grid the item takes a full row; e.g. with 3 spans it
     * returns 3 at every position.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    
    /**
     * Throws for the same reason as layout(): there is no layout resource to return.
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
     * Returns every field to its unset state, including the assigned-attribute bits, before the
     * base class resets.
     */
    @Override
    public RecommendDiamondViewModel_ reset() {
        onModelBoundListener = null;
        onModelUnboundListener = null;
        onModelVisibilityStateChangedListener = null;
        onModelVisibilityChangedListener = null;
        assignedAttributes.clear();
        diamondNum = 0;
        viewDiamondDetailCallback = null;
        super.reset();
        return this;
    }
    /**
     * Listeners and the callback count only by whether they are set, not by identity; the number
     * counts by value.
     */
    @Override
    public boolean equals(Object o) {
        // Checks the type and the base class's state first, then each field in turn, returning
        // false at the first difference.
        if (this == o) return true;
        if (!(o instanceof RecommendDiamondViewModel_)) return false;
        if (!super.equals(o)) return false;
        RecommendDiamondViewModel_ that = (RecommendDiamondViewModel_) o;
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
        if (diamondNum != that.diamondNum) {
            return false;
        }
        if ((viewDiamondDetailCallback == null) != (that.viewDiamondDetailCallback == null)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same presence-only rule as equals(); each set field adds 1 before the next multiply
     * by 31.
     */
    @Override
    public int hashCode() {
        // Worked example: two models with the same base hash and no listeners or callback, one
        // with diamondNum 5 and one with 6, end 31 apart, because the diamondNum term is
        // multiplied by 31 once more at the callback step.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + diamondNum;
        result = 31 * result + (viewDiamondDetailCallback != null ? 1 : 0);
        return result;
    }

    /**
     * Prints only diamondNum, then the base class's text; listeners and the callback are left out.
     */
    @Override
    public String toString() {
        return "RecommendDiamondViewModel_{"
                + "diamondNum_Int=" + diamondNum
                + "}" + super.toString();
    }
}
