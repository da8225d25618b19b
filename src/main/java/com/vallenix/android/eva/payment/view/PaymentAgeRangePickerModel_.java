/*
 * Epoxy model that builds a full-width PaymentAgeRangePicker in code and hands it two optional
 * Kotlin callbacks, plus four optional lifecycle and visibility listeners. Setters record the
 * change and call onMutation, so the pre-bind and post-bind checks can catch a model that was
 * changed after being added to a controller. Bind copies the callbacks onto the view and unbind
 * sets them back to null. Equality and hashing look only at whether each callback or listener is
 * present, not at which lambda it is, so Epoxy's diff treats two models with different non-null
 * lambdas as equal.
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
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class PaymentAgeRangePickerModel_ extends EpoxyModel<PaymentAgeRangePicker> implements GeneratedModel<PaymentAgeRangePicker>, PaymentAgeRangePickerModelBuilder {

	private OnModelBoundListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> onModelVisibilityChangedListener_epoxyGeneratedModel;
	/**
	 * Bit 0 is set by paymentAgeRangeCallback and bit 1 by paymentAgeRangePickedCallback, and
	 * reset clears both; the two bits only track whether a setter was called, not whether the
	 * value is non-null.
	 */
	private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
	@Nullable
	private Function1<? super Integer, Unit> paymentAgeRangeCallback_Function1 = null;
	@Nullable
	private Function0<Unit> paymentAgeRangePickedCallback_Function0 = null;

	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	/**
	 * The view is created here instead of being inflated, with MATCH_PARENT width and WRAP_CONTENT
	 * height, which is why layout and getDefaultLayout throw.
	 */
	@Override
	protected PaymentAgeRangePicker buildView(ViewGroup parent) {
		PaymentAgeRangePicker paymentAgeRangePicker = new PaymentAgeRangePicker(parent.getContext());
		paymentAgeRangePicker.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return paymentAgeRangePicker;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handlePreBind(final EpoxyViewHolder holder, final PaymentAgeRangePicker object, final int position) {
		// This check relies on every setter below calling onMutation, so a setter call made after
		// addTo is reported here with the given message.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	/**
	 * Full bind passes both callbacks to the view, including nulls, so the view always matches
	 * this model.
	 */
	@Override
	public void bind(PaymentAgeRangePicker object) {
		super.bind(object);
		object.setPaymentAgeRangeCallback(paymentAgeRangeCallback_Function1);
		object.setPaymentAgeRangePickedCallback(paymentAgeRangePickedCallback_Function0);
	}

	/**
	 * With a previous model of the same class, a callback is passed again only when its nullness
	 * differs: old null and new f calls the setter with f, while old g and new f makes no call, in
	 * line with equals ignoring lambda identity.
	 */
	@Override
	public void bind(PaymentAgeRangePicker object, EpoxyModel previousModel) {
		if (!(previousModel instanceof PaymentAgeRangePickerModel_)) {
			bind(object);
			return;
		}
		PaymentAgeRangePickerModel_ that = (PaymentAgeRangePickerModel_) previousModel;
		super.bind(object);
		if ((paymentAgeRangeCallback_Function1 == null) != (that.paymentAgeRangeCallback_Function1 == null)) {
			object.setPaymentAgeRangeCallback(paymentAgeRangeCallback_Function1);
		}
		if ((paymentAgeRangePickedCallback_Function0 == null) != (that.paymentAgeRangePickedCallback_Function0 == null)) {
			object.setPaymentAgeRangePickedCallback(paymentAgeRangePickedCallback_Function0);
		}
	}

	/**
	 * The bound listener runs first, so it sees the view after bind; the second check then catches
	 * a listener that changed this model during the bind.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handlePostBind(PaymentAgeRangePicker object, int position) {
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public PaymentAgeRangePickerModel_ onBind(OnModelBoundListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener) {
		onMutation();
		this.onModelBoundListener_epoxyGeneratedModel = listener;
		return this;
	}

	/**
	 * The unbound listener is called before the callbacks are nulled, so it still sees the view as
	 * it was bound; nulling them stops a recycled view from calling this model's lambdas.
	 */
	@Override
	public void unbind(PaymentAgeRangePicker object) {
		super.unbind(object);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
		}
		object.setPaymentAgeRangeCallback(null);
		object.setPaymentAgeRangePickedCallback(null);
	}

	@Override
	public PaymentAgeRangePickerModel_ onUnbind(OnModelUnboundListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener) {
		onMutation();
		this.onModelUnboundListener_epoxyGeneratedModel = listener;
		return this;
	}

	/**
	 * The model's own listener is notified before the base class handles the visibility state.
	 */
	@Override
	public void onVisibilityStateChanged(int visibilityState, PaymentAgeRangePicker object) {
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	@Override
	public PaymentAgeRangePickerModel_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener) {
		onMutation();
		this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentAgeRangePicker object) {
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public PaymentAgeRangePickerModel_ onVisibilityChanged(
			OnModelVisibilityChangedListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener) {
		onMutation();
		this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	/**
	 * The bit and onMutation come before the assignment, so the mutation check covers this change;
	 * null is accepted and stored as is.
	 */
	@Override
	public PaymentAgeRangePickerModel_ paymentAgeRangeCallback(@Nullable Function1<? super Integer, Unit> paymentAgeRangeCallback) {
		assignedAttributes_epoxyGeneratedModel.set(0);
		onMutation();
		this.paymentAgeRangeCallback_Function1 = paymentAgeRangeCallback;
		return this;
	}

	@Nullable
	public Function1<? super Integer, Unit> paymentAgeRangeCallback() {
		return paymentAgeRangeCallback_Function1;
	}

	/**
	 * Same order as the other setter, but it marks bit 1.
	 */
	@Override
	public PaymentAgeRangePickerModel_ paymentAgeRangePickedCallback(@Nullable Function0<Unit> paymentAgeRangePickedCallback) {
		assignedAttributes_epoxyGeneratedModel.set(1);
		onMutation();
		this.paymentAgeRangePickedCallback_Function0 = paymentAgeRangePickedCallback;
		return this;
	}

	@Nullable
	public Function0<Unit> paymentAgeRangePickedCallback() {
		return paymentAgeRangePickedCallback_Function0;
	}

	@Override
	public PaymentAgeRangePickerModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ id(@Nullable Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ id(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ id(@Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
		super.id(key1, otherKeys);
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ id(@Nullable CharSequence key1, long key2) {
		super.id(key1, key2);
		return this;
	}

	/**
	 * Always throws, because buildView creates the view programmatically and there is no layout
	 * resource to use.
	 */
	@Override
	public PaymentAgeRangePickerModel_ layout(@LayoutRes int layoutRes) {
		throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
	}

	@Override
	public PaymentAgeRangePickerModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ show()
	{
		super.show();
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ show(boolean show)
	{
		super.show(show);
		return this;
	}

	@Override
	public PaymentAgeRangePickerModel_ hide()
	{
		super.hide();
		return this;
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
	}

	/**
	 * Clears every listener, both callbacks and the assigned bits, then lets the base class reset
	 * its own state such as the id, so the instance can be set up again from scratch.
	 */
	@Override
	public PaymentAgeRangePickerModel_ reset() {
		onModelBoundListener_epoxyGeneratedModel = null;
		onModelUnboundListener_epoxyGeneratedModel = null;
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
		onModelVisibilityChangedListener_epoxyGeneratedModel = null;
		assignedAttributes_epoxyGeneratedModel.clear();
		paymentAgeRangeCallback_Function1 = null;
		paymentAgeRangePickedCallback_Function0 = null;
		super.reset();
		return this;
	}

	/**
	 * Two models are equal when the base fields match and each listener and callback is null in
	 * both or non-null in both; which lambda is stored is never compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof PaymentAgeRangePickerModel_)) return false;
		if (!super.equals(o)) return false;
		PaymentAgeRangePickerModel_ that = (PaymentAgeRangePickerModel_) o;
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
		if ((paymentAgeRangeCallback_Function1 == null) != (that.paymentAgeRangeCallback_Function1 == null)) {
			return false;
		}
		if ((paymentAgeRangePickedCallback_Function0 == null) != (that.paymentAgeRangePickedCallback_Function0 == null)) {
			return false;
		}
		return true;
	}

	/**
	 * Each presence flag adds 1 or 0 at its own power of 31; for a base hash h with only
	 * paymentAgeRangeCallback set, the result is h*31^6 + 31, with int overflow wrapping.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (paymentAgeRangeCallback_Function1 != null ? 1 : 0);
		result = 31 * result + (paymentAgeRangePickedCallback_Function0 != null ? 1 : 0);
		return result;
	}

	/**
	 * No attributes are printed, because the callbacks and listeners hold no readable values; only
	 * the class name and the base description appear.
	 */
	@Override
	public String toString() {
		return "PaymentAgeRangePickerModel_{"
				+ "}"
				+ super.toString();
	}

	/**
	 * Returns the total span count whatever the position, so in a grid this item always fills a
	 * whole row.
	 */
	@Override
	public int getSpanSize(int totalSpanCount, int position, int itemCount) {
		return totalSpanCount;
	}

	@Override
	protected int getViewType() {
		return 0;
	}

}
