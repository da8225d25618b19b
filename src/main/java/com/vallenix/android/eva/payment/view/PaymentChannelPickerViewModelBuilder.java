/*
 * Chaining interface for configuring a PaymentChannelPickerViewModel_; every method returns the
 * builder, so calls can be joined into one expression. The id overloads build the model's id from
 * numbers, strings or a mix of the two. The listener methods attach callbacks for bind, unbind and
 * visibility events.
 */
package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface PaymentChannelPickerViewModelBuilder {

	/**
	 * Each id overload gives a different way to form the id, from one number, two numbers, several
	 * values, one key, several keys or a key plus a number.
	 */
	PaymentChannelPickerViewModelBuilder id(@Nullable Number... ids);

	PaymentChannelPickerViewModelBuilder id(long id);

	PaymentChannelPickerViewModelBuilder id(long id1, long id2);

	PaymentChannelPickerViewModelBuilder id(@Nullable CharSequence key);

	PaymentChannelPickerViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

	PaymentChannelPickerViewModelBuilder id(@Nullable CharSequence key1, long key2);

	/**
	 * Each listener is typed with the concrete model and view, so callbacks get
	 * PaymentChannelPickerViewModel_ and PaymentChannelPickerView without casting.
	 */
	PaymentChannelPickerViewModelBuilder onBind(OnModelBoundListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener);

	PaymentChannelPickerViewModelBuilder onUnbind(OnModelUnboundListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener);

	PaymentChannelPickerViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener);

	PaymentChannelPickerViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener);

	/**
	 * A null callback is allowed, as the annotation shows.
	 */
	PaymentChannelPickerViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

}
