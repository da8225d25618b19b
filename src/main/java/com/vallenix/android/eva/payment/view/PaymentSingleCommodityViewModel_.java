/*
 * An Epoxy model for one full-width PaymentSingleCommodityView that is built in code and has no
 * attributes of its own, so binding only runs the base class and the optional listeners. Callers
 * chain the setters (ids, visibility, span override, listeners), each returning this, and then add
 * the model to an EpoxyController. The four listener fields are the only state the subclass adds;
 * they take part in equals and hashCode and are set back to null by reset. The base class checks
 * that the model is not changed between being added and being bound, or during binding.
 */
package com.vallenix.android.eva.payment.view;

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

/**
 * Setters that change model state call onMutation first, so the base model can check whether the
 * change is still allowed once the model has been added to a controller.
 */
public class PaymentSingleCommodityViewModel_ extends EpoxyModel<PaymentSingleCommodityView> implements GeneratedModel<PaymentSingleCommodityView>, PaymentSingleCommodityViewModelBuilder {
    private OnModelBoundListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Only ever cleared here, in reset; no setter in this class marks a bit.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

    public PaymentSingleCommodityViewModel_() {

    }

    /**
     * The base addTo runs before the debug validation, so the model is already registered with the
     * controller when its state is recorded for the later checks.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The model always fills the whole row: with a grid of 4 spans it returns 4, whatever the
     * position.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * No layout resource is inflated; the view is built from the parent's context and given a
     * MATCH_PARENT width and a WRAP_CONTENT height.
     */
    @Override
    protected PaymentSingleCommodityView buildView(ViewGroup parent) {
        PaymentSingleCommodityView resultView = new PaymentSingleCommodityView(parent.getContext());
        resultView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return resultView;
    }

    /**
     * Runs before bind and fails if the model was changed after it was added to the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, final PaymentSingleCommodityView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(PaymentSingleCommodityView object) {
        super.bind(object);
    }

    /**
     * With no attributes to compare, a previous model of the same type brings no partial update,
     * so both branches end in a full base bind.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bind(PaymentSingleCommodityView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof PaymentSingleCommodityViewModel_)) {
            bind(object);
            return;
        }
        PaymentSingleCommodityViewModel_ that = (PaymentSingleCommodityViewModel_) previousModel;
        super.bind(object);
    }

    /**
     * The bound listener runs first, and the check after it fails if the model was changed while
     * binding, including by that listener.
     */
    @Override
    public void handlePostBind(PaymentSingleCommodityView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public PaymentSingleCommodityViewModel_ onBind(
            OnModelBoundListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Here the base unbind runs before the listener, while the visibility callbacks below call
     * their listener before the base method.
     */
    @Override
    public void unbind(PaymentSingleCommodityView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public PaymentSingleCommodityViewModel_ onUnbind(
            OnModelUnboundListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PaymentSingleCommodityView object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public PaymentSingleCommodityViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, PaymentSingleCommodityView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public PaymentSingleCommodityViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2Args) {
        super.id(key1, key2Args);
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Views are built in code by buildView, so setting a layout resource always throws
     * UnsupportedOperationException.
     */
    @Override
    public PaymentSingleCommodityViewModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public PaymentSingleCommodityViewModel_ spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public PaymentSingleCommodityViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the same constant 0 for every instance of this model.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Clears all four listeners and the attribute bits before the base reset, so a reused model
     * holds no listeners from its earlier use.
     */
    @Override
    public PaymentSingleCommodityViewModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        super.reset();
        return this;
    }

    /**
     * Listeners are compared only by whether they are set, not by identity: two models that both
     * have a bound listener, even different lambdas, are equal if the base fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentSingleCommodityViewModel_)) return false;
        if (!super.equals(o)) return false;

        PaymentSingleCommodityViewModel_ that = (PaymentSingleCommodityViewModel_) o;

        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
        return true;
    }

    /**
     * Matches equals by adding 1 or 0 per listener; with base hash h and only the bound listener
     * set, the result is ((((h*31)+1)*31)*31)*31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    /**
     * No attributes are listed, so the braces stay empty before the base description.
     */
    @Override
    public String toString() {
        return "PaymentSingleCommodityViewModel_{"
                + "}" + super.toString();
    }
}
