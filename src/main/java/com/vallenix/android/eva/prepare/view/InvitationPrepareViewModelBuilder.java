/*
 * Declares the chained setup calls for an invitation row model of type
 * InvitationPrepareViewModel_: ids, span size, lifecycle and visibility listeners, the prepared
 * and unlocked flags and a press callback. Each call returns the builder, so calls can be chained
 * in one expression.
 */
package com.vallenix.android.eva.prepare.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface InvitationPrepareViewModelBuilder {
    /**
     * These id overloads take numbers, strings or a mix, and together give the model its identity
     * within the list.
     */
    InvitationPrepareViewModelBuilder id(long id);

    InvitationPrepareViewModelBuilder id(long id1, long id2);

    InvitationPrepareViewModelBuilder id(@Nullable CharSequence key);

    InvitationPrepareViewModelBuilder id(@Nullable CharSequence key, long id);

    InvitationPrepareViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    InvitationPrepareViewModelBuilder id(@Nullable Number... ids);

    InvitationPrepareViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Listeners receive the concrete model and view types, so they can read the model's values
     * without a cast.
     */
    InvitationPrepareViewModelBuilder onBind(OnModelBoundListener<InvitationPrepareViewModel_,InvitationPrepareView> listener);

    InvitationPrepareViewModelBuilder onUnbind(OnModelUnboundListener<InvitationPrepareViewModel_,InvitationPrepareView> listener);

    InvitationPrepareViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<InvitationPrepareViewModel_,InvitationPrepareView> listener);

    InvitationPrepareViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<InvitationPrepareViewModel_,InvitationPrepareView> listener);

    InvitationPrepareViewModelBuilder prepared(boolean prepared);

    InvitationPrepareViewModelBuilder unlocked(boolean unlocked);

    /**
     * The callback takes no arguments and may be null.
     */
    InvitationPrepareViewModelBuilder onHasPressedInvitation(@org.jetbrains.annotations.Nullable Function0<Unit> onHasPressedInvitation);
}
