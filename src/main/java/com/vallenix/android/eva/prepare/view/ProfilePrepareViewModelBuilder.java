package com.vallenix.android.eva.prepare.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.data.Profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface for the {@link com.airbnb.epoxy.EpoxyModel} of {@link com.vallenix.android.eva.prepare.view.ProfilePrepareView}.
 */
public interface ProfilePrepareViewModelBuilder {

  /**
   * Sets the id of this model from a key.
   * @see com.airbnb.epoxy.EpoxyModel#id(CharSequence)
   */
  ProfilePrepareViewModelBuilder id(@Nullable CharSequence viewType);

  /**
   * Sets the id of this model from a key and a number.
   * @see com.airbnb.epoxy.EpoxyModel#id(CharSequence, long)
   */
  ProfilePrepareViewModelBuilder id(@Nullable CharSequence viewType, long id);

  /**
   * Sets the id of this model from several keys.
   * @see com.airbnb.epoxy.EpoxyModel#id(CharSequence, CharSequence...)
   */
  ProfilePrepareViewModelBuilder id(@Nullable CharSequence viewType, @Nullable CharSequence... otherViewTypes);

  /**
   * Sets the id of this model from several numbers.
   * @see com.airbnb.epoxy.EpoxyModel#id(Number...)
   */
  ProfilePrepareViewModelBuilder id(@Nullable Number... ids);

  /**
   * Sets the id of this model.
   * @see com.airbnb.epoxy.EpoxyModel#id(long)
   */
  ProfilePrepareViewModelBuilder id(long id);

  /**
   * Sets the id of this model from two hashes.
   * @see com.airbnb.epoxy.EpoxyModel#id(long, long)
   */
  ProfilePrepareViewModelBuilder id(long idHash1, long idHash2);

  /**
   * @param prepared New value for prepared
   */
  ProfilePrepareViewModelBuilder prepared(boolean prepared);

  /**
   * @param unlocked New value for unlocked
   */
  ProfilePrepareViewModelBuilder unlocked(boolean unlocked);

  /**
   * @param profile New value for profile
   */
  ProfilePrepareViewModelBuilder profile(@org.jetbrains.annotations.Nullable Profile profile);

  /**
   * @param onProfileEditClick New value for onProfileEditClick
   */
  ProfilePrepareViewModelBuilder onProfileEditClick(@org.jetbrains.annotations.Nullable Function0<Unit> onProfileEditClick);

  /**
   * Set an optional callback for overriding the span size of this model within a grid.
   */
  ProfilePrepareViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Set a callback to listen for when this model is bound.
   */
  ProfilePrepareViewModelBuilder onBind(OnModelBoundListener<ProfilePrepareViewModel_, ProfilePrepareView> listener);

  /**
   * Set a callback to listen for when this model is unbound.
   */
  ProfilePrepareViewModelBuilder onUnbind(OnModelUnboundListener<ProfilePrepareViewModel_, ProfilePrepareView> listener);

  /**
   * Set a callback to listen for when the visible part of this model's view changes.
   */
  ProfilePrepareViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ProfilePrepareViewModel_, ProfilePrepareView> listener);

  /**
   * Set a callback to listen for when this model's visibility state changes.
   */
  ProfilePrepareViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ProfilePrepareViewModel_, ProfilePrepareView> listener);
}
