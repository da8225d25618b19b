/*
 * A fluent builder interface for PaymentStartMonthPickerModel_ that shows the settable properties
 * of the month picker model without exposing its other methods. Each setter returns the builder,
 * so ids, the list of months, the chosen month, two Kotlin callbacks, the Epoxy lifecycle
 * listeners and a span override can be set in one chained expression.
 */
package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A Builder interface used to build {@link PaymentStartMonthPickerModel_}.
 */
public interface PaymentStartMonthPickerModelBuilder {
    /**
     * The id overloads follow Epoxy's id forms: one long, two longs, a key, a key plus a long,
     * several keys or several numbers.
     */
    PaymentStartMonthPickerModelBuilder id(long id);

    PaymentStartMonthPickerModelBuilder id(long id1, long id2);

    PaymentStartMonthPickerModelBuilder id(@Nullable CharSequence key);

    PaymentStartMonthPickerModelBuilder id(@Nullable CharSequence key, long id);

    PaymentStartMonthPickerModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    PaymentStartMonthPickerModelBuilder id(@Nullable Number... ids);

    /**
     * Takes a nullable list of Integer values.
     */
    PaymentStartMonthPickerModelBuilder startMonthRange(@org.jetbrains.annotations.Nullable List<Integer> range);

    /**
     * A primitive int, so unlike the range it cannot be null.
     */
    PaymentStartMonthPickerModelBuilder paymentStartMonth(int paymentStartMonth);

    /**
     * A Kotlin one-argument function that receives an Integer and returns Unit; it may be null.
     */
    PaymentStartMonthPickerModelBuilder startMonthCallback(
            @org.jetbrains.annotations.Nullable Function1<? super Integer, Unit> startMonthCallback);

    /**
     * A Kotlin function with no arguments that returns Unit; it may be null.
     */
    PaymentStartMonthPickerModelBuilder startMonthPickedCallback(
            @org.jetbrains.annotations.Nullable Function0<Unit> startMonthPickedCallback);

    PaymentStartMonthPickerModelBuilder onBind(
            OnModelBoundListener<PaymentStartMonthPickerModel_, PaymentStartMonthPicker> onModelBoundListener);

    PaymentStartMonthPickerModelBuilder onUnbind(
            OnModelUnboundListener<PaymentStartMonthPickerModel_, PaymentStartMonthPicker> onModelUnboundListener);

    PaymentStartMonthPickerModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PaymentStartMonthPickerModel_, PaymentStartMonthPicker> onModelVisibilityStateChangedListener);

    PaymentStartMonthPickerModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<PaymentStartMonthPickerModel_, PaymentStartMonthPicker> onModelVisibilityChangedListener);

    PaymentStartMonthPickerModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
