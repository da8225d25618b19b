/*
 * Wraps a RecommendHeaderView as an Epoxy list item that carries two optional no-argument
 * callbacks, rule and tips, and hands them to the view. Each setter marks its attribute in a
 * bitset, calls onMutation, and returns the model so calls can be chained. On bind the view
 * receives both callbacks. When diffed against a previous model of the same type, the view only
 * gets a callback whose presence changed. Unbind fires the unbound listener and then clears both
 * callbacks on the view. Equality and hashing look only at whether each listener and callback is
 * null, never at which function it holds.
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
 * Model for the programmatic view com.vallenix.android.eva.recommend.view.RecommendHeaderView
 */
public class RecommendHeaderViewModel_ extends EpoxyModel<RecommendHeaderView>
        implements GeneratedModel<RecommendHeaderView>, RecommendHeaderViewModelBuilder {
    /**
     * Bit 0 records that ruleCallback was assigned and bit 1 tipsCallback; reset clears both.
     */
    private final BitSet assignedAttributes = new BitSet(2);
    private OnModelBoundListener<RecommendHeaderViewModel_, RecommendHeaderView> onModelBoundListener;
    private OnModelUnboundListener<RecommendHeaderViewModel_, RecommendHeaderView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<RecommendHeaderViewModel_, RecommendHeaderView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<RecommendHeaderViewModel_, RecommendHeaderView> onModelVisibilityChangedListener;
    /**
     * May stay null; whatever is here is pushed to the view on a full bind and replaced with null
     * on unbind.
     */
    @Nullable
    private Function0<Unit> ruleCallback;
    @Nullable
    private Function0<Unit> tipsCallback;

    
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The validation checks in handlePreBind and handlePostBind compare the model against its
        // state at this point.
        addWithDebugValidation(controller);
    }

    
    @Override
    protected RecommendHeaderView buildView(ViewGroup parent) {
        // The view is built in code at full width and content height, with no layout resource,
        // which is why layout() and getDefaultLayout() throw.
        RecommendHeaderView v  = new RecommendHeaderView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final RecommendHeaderView view, final int position) {
        // Fails the bind if a setter ran after the model was added to the controller, since the
        // diff made at add time would no longer describe this model.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    
    @Override
    public void bind(RecommendHeaderView object) {
        super.bind(object);
        object.setTipsCallback(tipsCallback);
        object.setRuleCallback(ruleCallback);
    }

    
    @Override
    public void bind(RecommendHeaderView object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare against, so a full bind is
        // done instead.
        if (!(previousModel instanceof RecommendHeaderViewModel_)) {
            bind(object);
            return;
        }
        RecommendHeaderViewModel_ that = (RecommendHeaderViewModel_) previousModel;
        super.bind(object);
        // Only a switch between null and non-null counts here, the same test equals uses; for
        // example, previous tips null and current non-null sets it, but two non-null values skip
        // the call.
        if ((tipsCallback == null) != (that.tipsCallback == null)) {
            object.setTipsCallback(tipsCallback);
        }
        if ((ruleCallback == null) != (that.ruleCallback == null)) {
            object.setRuleCallback(ruleCallback);
        }
    }

    
    @Override
    public void handlePostBind(RecommendHeaderView object, int position) {
        // The listener runs after the view is bound, and the following check catches a listener
        // that changed the model during the bind.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    
    @Override
    public RecommendHeaderViewModel_ onBind(
            OnModelBoundListener<RecommendHeaderViewModel_, RecommendHeaderView> listener) {
        // onMutation runs before the field changes so Epoxy can flag edits made after the model
        // was added; the other listener and attribute setters follow the same order.
        onMutation();
        this.onModelBoundListener = listener;
        return this;
    }

    
    @Override
    public void unbind(RecommendHeaderView object) {
        // The unbound listener still sees the callbacks on the view, because they are cleared only
        // after it returns.
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        // Leaves the view with no callbacks, so a recycled view does not keep this model's
        // functions.
        object.setRuleCallback(null);
        object.setTipsCallback(null);
    }

    
    @Override
    public RecommendHeaderViewModel_ onUnbind(
            OnModelUnboundListener<RecommendHeaderViewModel_, RecommendHeaderView> listener) {
        onMutation();
        this.onModelUnboundListener = listener;
        return this;
    }

    
    @Override
    public void onVisibilityStateChanged(int visibilityState, RecommendHeaderView object) {
        // The model's own listener runs before the base class handling; onVisibilityChanged below
        // uses the same order.
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    
    @Override
    public RecommendHeaderViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<RecommendHeaderViewModel_, RecommendHeaderView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RecommendHeaderView object) {
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    
    @Override
    public RecommendHeaderViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<RecommendHeaderViewModel_, RecommendHeaderView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener = listener;
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ ruleCallback(@Nullable Function0<Unit> ruleCallback) {
        // The assigned bit is set before onMutation, the same order tipsCallback uses with bit 1.
        assignedAttributes.set(0);
        onMutation();
        this.ruleCallback = ruleCallback;
        return this;
    }

    /**
     * Plain getter with no side effects; it does not call onMutation.
     */
    @Nullable
    public Function0<Unit> ruleCallback() {
        return ruleCallback;
    }

    @Override
    public RecommendHeaderViewModel_ tipsCallback(@Nullable Function0<Unit> tipsCallback) {
        assignedAttributes.set(1);
        onMutation();
        this.tipsCallback = tipsCallback;
        return this;
    }

    @Nullable
    public Function0<Unit> tipsCallback() {
        return tipsCallback;
    }

    
    /**
     * Each id overload delegates to the base class and returns this as RecommendHeaderViewModel_,
     * so a chain keeps the concrete type.
     */
    @Override
    public RecommendHeaderViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ layout(@LayoutRes int layoutRes) {
        // Always throws, because the view is created in buildView rather than inflated from a
        // layout.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    
    @Override
    public RecommendHeaderViewModel_ spanSizeOverride(@android.support.annotation.Nullable SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ show() {
        super.show();
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    
    @Override
    public RecommendHeaderViewModel_ hide() {
        super.hide();
        return this;
    }

    
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the header fill a whole row in a grid; with 3 spans
        // it takes all 3 at any position.
        return totalSpanCount;
    }

    
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    
    @Override
    protected int getViewType() {
        return 0;
    }

    
    @Override
    public RecommendHeaderViewModel_ reset() {
        // Returns every listener, bit and callback to its unset state before the base reset, so
        // the model can be filled again from scratch.
        onModelBoundListener = null;
        onModelUnboundListener = null;
        onModelVisibilityStateChangedListener = null;
        onModelVisibilityChangedListener = null;
        assignedAttributes.clear();
        ruleCallback = null;
        tipsCallback = null;
        super.reset();
        return this;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecommendHeaderViewModel_)) return false;
        if (!super.equals(o)) return false;
        RecommendHeaderViewModel_ that = (RecommendHeaderViewModel_) o;
        // Each listener and callback is compared by presence alone; two models holding different
        // non-null tipsCallback functions compare equal.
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
        if ((ruleCallback == null) != (that.ruleCallback == null)) {
            return false;
        }
        if ((tipsCallback == null) != (that.tipsCallback == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each term adds 1 when set and 0 when null, so the hash agrees with equals: models
        // differing only in which non-null function they hold hash alike.
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (ruleCallback != null ? 1 : 0);
        result = 31 * result + (tipsCallback != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // No fields are listed inside the braces; the base class text follows them.
        return "RecommendHeaderViewModel_{}" + super.toString();
    }
}
