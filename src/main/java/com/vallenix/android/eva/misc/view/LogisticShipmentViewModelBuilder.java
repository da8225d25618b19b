/*
 * Declares the chained setters a caller uses to configure a LogisticShipmentViewModel_ list item:
 * identity and span options, three required string values, an optional copy callback and four
 * lifecycle listeners. Every method returns the builder, so calls chain, for example
 * id(1).copName(name).code(code).status(status).
 */
package com.vallenix.android.eva.misc.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LogisticShipmentViewModelBuilder {

    /**
     * The overloads accept a single number, several numbers or one or more string keys as the
     * item's identity.
     */
    LogisticShipmentViewModelBuilder id(long id);

    LogisticShipmentViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

    LogisticShipmentViewModelBuilder id(long id1, long id2);

    LogisticShipmentViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

    LogisticShipmentViewModelBuilder id(@android.support.annotation.Nullable CharSequence key1,
            @android.support.annotation.Nullable CharSequence... keys2);

    LogisticShipmentViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id2);

    LogisticShipmentViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * copName, code and status are declared NotNull, so Kotlin callers see them as non-null
     * parameters.
     */
    LogisticShipmentViewModelBuilder copName(
            @NotNull String copName
    );

    LogisticShipmentViewModelBuilder code(
            @NotNull String code
    );

    LogisticShipmentViewModelBuilder status(
            @NotNull String status
    );

    /**
     * Takes a Kotlin function with no arguments returning Unit, and may be null.
     */
    LogisticShipmentViewModelBuilder copyCallback(
            @Nullable Function0<Unit> copyCallback
    );

    /**
     * The type parameters tie each listener to LogisticShipmentViewModel_ and
     * LogisticShipmentView, so callbacks receive those concrete types.
     */
    LogisticShipmentViewModelBuilder onBind(
            OnModelBoundListener<LogisticShipmentViewModel_, LogisticShipmentView> listener
    );

    LogisticShipmentViewModelBuilder onUnbind(
            OnModelUnboundListener<LogisticShipmentViewModel_, LogisticShipmentView> listener
    );

    LogisticShipmentViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LogisticShipmentViewModel_, LogisticShipmentView> listener
    );

    LogisticShipmentViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LogisticShipmentViewModel_, LogisticShipmentView> listener
    );
}
