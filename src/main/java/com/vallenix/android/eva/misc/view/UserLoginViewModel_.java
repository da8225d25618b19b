/*
 * Describes one list item for an Epoxy controller: it builds a UserLoginView in code and pushes
 * two values into it, a login flag and a nullable Profile. Each setter marks its attribute in a
 * bit set, calls onMutation and returns the model so calls can be chained. Binding either sets
 * both values or, when a previous model of the same class is given, sets only the values that
 * differ. equals and hashCode cover the two values and whether each of the four listeners is
 * present, so models with the same content compare equal. Bind, unbind and visibility callbacks
 * are passed on to whichever listeners are registered.
 */
package com.vallenix.android.eva.misc.view;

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
import com.vallenix.android.eva.data.Profile;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public class UserLoginViewModel_ extends EpoxyModel<UserLoginView> implements GeneratedModel<UserLoginView>, UserLoginViewModelBuilder {
  private OnModelBoundListener<UserLoginViewModel_, UserLoginView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<UserLoginViewModel_, UserLoginView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<UserLoginViewModel_, UserLoginView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<UserLoginViewModel_, UserLoginView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set by isUserLogin(boolean) and bit 1 by profile(Profile); reset clears both.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  /**
   * Defaults to false, and reset restores that value.
   */
  private boolean isUserLogin_Boolean = false;

  /**
   * Null is allowed and is handed to the view as null.
   */
  @Nullable
  private Profile profile_Profile = null;

  @Override
  public void addTo(EpoxyController controllerEpoxyModels) {
    // The superclass addTo runs first, then the model is added with debug validation so that later
    // changes to it can be detected.
    super.addTo(controllerEpoxyModels);
    addWithDebugValidation(controllerEpoxyModels);
  }

  @Override
  protected UserLoginView buildView(ViewGroup parent) {
    // The view is created in code rather than inflated, with full width and wrapped height, which
    // matches getSpanSize taking the whole row.
    UserLoginView view = new UserLoginView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UserLoginView object, final int position) {
    // Fails with this message if a setter changed the model after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(UserLoginView object) {
    // A full bind sets both values, even when the view already shows them.
    super.bind(object);
    object.setIsUserLogin(isUserLogin_Boolean);
    object.setProfile(profile_Profile);
  }

  @Override
  public void bind(UserLoginView object, EpoxyModel previousModel) {
    // A null previous model also fails this instanceof test, so it falls back to a full bind.
    if (!(previousModel instanceof UserLoginViewModel_)) {
      bind(object);
      return;
    }
    UserLoginViewModel_ that = (UserLoginViewModel_) previousModel;
    super.bind(object);
    // Example: the previous model had false and this one has true with an equal profile, so only
    // setIsUserLogin(true) is called.
    if (isUserLogin_Boolean != that.isUserLogin_Boolean) {
      object.setIsUserLogin(isUserLogin_Boolean);
    }
    // This comparison handles null: two null profiles skip the call, while a null here and a
    // non-null before calls setProfile(null).
    if (profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null) {
      object.setProfile(profile_Profile);
    }
  }

  @Override
  public void handlePostBind(UserLoginView object, int position) {
    // The listener runs before the check below, so a listener that changes the model triggers the
    // "during the bind call" failure.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UserLoginViewModel_ onBind(
      OnModelBoundListener<UserLoginViewModel_, UserLoginView> listener) {
    // Setting a listener counts as a mutation because listener presence is part of equals and
    // hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserLoginView object) {
    // The superclass unbind runs first, then the unbind listener if one is set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public UserLoginViewModel_ onUnbind(
      OnModelUnboundListener<UserLoginViewModel_, UserLoginView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, UserLoginView object) {
    // The listener sees the event before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public UserLoginViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserLoginViewModel_, UserLoginView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, UserLoginView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public UserLoginViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserLoginViewModel_, UserLoginView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public UserLoginViewModel_ isUserLogin(boolean isUserLogin) {
    // Marks attribute 0 as assigned before the value is stored.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.isUserLogin_Boolean = isUserLogin;
    return this;
  }

  public boolean isUserLogin() {
    return isUserLogin_Boolean;
  }

  @Override
  public UserLoginViewModel_ profile(@Nullable Profile profile) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.profile_Profile = profile;
    return this;
  }

  @Nullable
  public Profile profile() {
    return profile_Profile;
  }

  @Override
  public UserLoginViewModel_ id(long id) {
    // Each id overload hands off to the superclass and returns this model's own type, so chaining
    // keeps the setters available.
    super.id(id);
    return this;
  }

  @Override
  public UserLoginViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserLoginViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public UserLoginViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserLoginViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public UserLoginViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UserLoginViewModel_ layout(@LayoutRes int layoutRes) {
    // The view is built in code, so a layout resource cannot be used; getDefaultLayout throws for
    // the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public UserLoginViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UserLoginViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public UserLoginViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserLoginViewModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public UserLoginViewModel_ reset() {
    // Returns every listener, both assigned-attribute bits and both values to their defaults, then
    // resets the superclass state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    isUserLogin_Boolean = false;
    profile_Profile = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserLoginViewModel_)) return false;
    if (!super.equals(o)) return false;
    UserLoginViewModel_ that = (UserLoginViewModel_) o;
    // Only the presence of each listener is compared, so two models holding different listener
    // instances can still be equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (isUserLogin_Boolean != that.isUserLogin_Boolean) {
      return false;
    }
    if (profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 or 0 for presence, and the profile adds its own hash or
    // 0 when null.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (isUserLogin_Boolean ? 1 : 0);
    result = 31 * result + (profile_Profile != null ? profile_Profile.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows both values, followed by the superclass string.
    return "UserLoginViewModel_{" +
        "isUserLogin_Boolean=" + isUserLogin_Boolean +
        ", profile_Profile=" + profile_Profile +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the full span count, so in a grid the item fills the whole row.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Returns a fixed view type of 0.
    return 0;
  }
}
