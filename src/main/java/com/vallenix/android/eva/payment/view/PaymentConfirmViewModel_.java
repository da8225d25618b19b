/*
 * Describes to Epoxy a PaymentConfirmView that is built in code and not inflated from a layout
 * resource, with one optional confirm-button callback and four optional lifecycle listeners. Each
 * setter calls onMutation and returns this, so calls can be chained while the model is built. The
 * full bind pushes the callback into the view, the diff bind pushes it again only when it went
 * from set to unset or back, and unbind clears it from the view. equals and hashCode look only at
 * whether each callback is set. The pre-bind and post-bind hooks check that the model was not
 * changed after being added to a controller.
 */
package com.vallenix.android.eva.payment.view;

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

public class PaymentConfirmViewModel_ extends EpoxyModel<PaymentConfirmView>

        implements GeneratedModel<PaymentConfirmView>, PaymentConfirmViewModelBuilder {
    private OnModelBoundListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Tracks which attributes were given a value; the only bit is 0, set by the
     * onClickConfirmButton setter and cleared by reset.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);


    @Nullable
    private Function0<Unit> onClickConfirmButton_Function0 = null;

    @Override

    public void addTo(EpoxyController controller) {
        // Adds the model to the controller, then records its state at add time, which
        // validateStateHasNotChangedSinceAdded later compares against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected PaymentConfirmView buildView(ViewGroup parent) {
        // The view takes the parent's context and full row width with content height, because
        // there is no layout resource to supply layout params.
        PaymentConfirmView view = new PaymentConfirmView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final PaymentConfirmView view, final int position) {
        // Throws if a setter changed the model's hash after it was added, for example setting the
        // callback from null to a lambda after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(PaymentConfirmView view) {
        super.bind(view);

        // Always passes the current callback, null included, so a reused view never keeps a
        // handler from another model.
        view.onClickConfirmButton(onClickConfirmButton_Function0);
    }

    @Override
    public void bind(PaymentConfirmView view, EpoxyModel previousModel) {
        // A previous model of another class tells nothing about what the view holds, so a full
        // bind is done.
        if (!(previousModel instanceof PaymentConfirmViewModel_)) {
            bind(view);
            return;
        }
        PaymentConfirmViewModel_ that = (PaymentConfirmViewModel_) previousModel;
        super.bind(view);
        // Only a change in whether a callback is set triggers a push; when both models have
        // non-null callbacks the view keeps the one from the earlier bind.
        if ((this.onClickConfirmButton_Function0 == null) != (that.onClickConfirmButton_Function0 == null)) {
            view.onClickConfirmButton(onClickConfirmButton_Function0);
        }
    }

    @Override
    public void handlePostBind(PaymentConfirmView object, int position) {
        // The bound listener runs before the check, so a listener that changes this model makes
        // the check throw.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public PaymentConfirmViewModel_ onBind(OnModelBoundListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelBoundListener_epoxyGeneratedModel) {
        // onMutation comes before the assignment so that changing a model already added to a
        // controller is caught before any state changes.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void unbind(PaymentConfirmView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Removes the handler so a recycled view cannot invoke this model's callback after it
        // scrolls away.
        object.onClickConfirmButton(null);
    }

    @Override
    public PaymentConfirmViewModel_ onUnbind(OnModelUnboundListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelUnboundListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PaymentConfirmView object) {
        // The listener is told before the base class handles the change.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public PaymentConfirmViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentConfirmView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public PaymentConfirmViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<PaymentConfirmViewModel_, PaymentConfirmView> onModelVisibilityChangedListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ onClickConfirmButton(@Nullable Function0<Unit> onClickConfirmButton) {
        // Marks attribute 0 as assigned before the value is stored.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.onClickConfirmButton_Function0 = onClickConfirmButton;
        return this;
    }

    @Nullable
    public Function0<Unit> onClickConfirmButton() {
        return onClickConfirmButton_Function0;
    }

    @Override
    public PaymentConfirmViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ layout(@LayoutRes int arg0) {
        // Views come from buildView, so a layout resource cannot be accepted.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public PaymentConfirmViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback arg0) {
        super.spanSizeOverride(arg0);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public PaymentConfirmViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Same rule as layout(): there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public PaymentConfirmViewModel_ reset() {
        // Returns every listener, callback and assigned bit to its starting value before the base
        // class resets its own state.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        onClickConfirmButton_Function0 = null;
        super.reset();
        return this;
    }

    /**
     * Listeners and callbacks are compared only by whether they are set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PaymentConfirmViewModel_)) return false;
        if (!super.equals(o)) return false;
        PaymentConfirmViewModel_ that = (PaymentConfirmViewModel_) o;
        // Two models with different lambdas but the same set/unset pattern compare equal, so
        // Epoxy's diffing treats them as unchanged and does not rebind.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
        if ((onClickConfirmButton_Function0 == null) != (that.onClickConfirmButton_Function0 == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each listener or callback adds 1 if set, else 0, after multiplying by 31; with only the
        // confirm callback set, the result is 31^5 times the base hash plus 1.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onClickConfirmButton_Function0 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // No fields are printed because the callbacks have no readable state; the base class's
        // text follows.
        return "PaymentConfirmViewModel_{"
                + "}"
                + super.toString();
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returns the full span count, so the item fills a whole grid row; with 3 spans it takes
        // all 3.
        return spanCount;
    }

    @Override
    protected int getViewType() {
        // 0 instead of a layout id, since there is no layout resource to serve as the view type.
        return 0;
    }
}
