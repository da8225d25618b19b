/*
 * Describes one full-width row in an Epoxy list: a ProfilePrepareView built in code, fed a
 * Profile, two boolean flags and an edit-click callback. The builder-style setters store each
 * value, mark its slot in a BitSet and call onMutation first. bind pushes the stored values into
 * the view, either all of them or, when the previous model is of this same class, only the ones
 * that differ. equals and hashCode compare the same state, with listeners and the callback counted
 * by nullness only, so Epoxy's diffing and the partial bind agree on what changed. unbind clears
 * the view's click callback.
 */
package com.vallenix.android.eva.prepare.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class ProfilePrepareViewModel_ extends EpoxyModel<ProfilePrepareView>
        implements GeneratedModel<ProfilePrepareView>, ProfilePrepareViewModelBuilder {
    /**
     * The four listener fields stay null until set through onBind, onUnbind and the two visibility
     * setters. Each is invoked only when non-null, and reset sets all of them back to null.
     */
    private OnModelBoundListener<ProfilePrepareViewModel_, ProfilePrepareView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProfilePrepareViewModel_, ProfilePrepareView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProfilePrepareViewModel_, ProfilePrepareView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProfilePrepareViewModel_, ProfilePrepareView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    @NonNull
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
    @Nullable
    private Profile profile_Profile = null;
    /**
     * Both flags default to false, and bind pushes false to the view when they were never set.
     */
    private boolean prepared_Boolean = false;
    private boolean unlocked_Boolean = false;
    /**
     * The callback takes part in equals, hashCode and the partial bind only as null versus
     * non-null, never by identity.
     */
    @Nullable
    private Function0<Unit> onProfileEditClick_Function0 = null;

    public ProfilePrepareViewModel_() {
        super();
    }

    @Override
    public void addTo(@NonNull final EpoxyController controller) {
        super.addTo(controller);
        // The super call comes first so the model is registered with the controller before Epoxy's
        // debug validation records its state. validateStateHasNotChangedSinceAdded later compares
        // against that record.
        addWithDebugValidation(controller);
    }

    @Override
    protected ProfilePrepareView buildView(@NonNull final ViewGroup parent) {
        // The view is constructed from the parent's context with no layout inflation. Its params
        // take the full parent width and wrap the height to the content.
        final ProfilePrepareView v_ = new ProfilePrepareView(parent.getContext());
        v_.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v_;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
            final ProfilePrepareView view_epoxyGeneratedModel, final int position) {
        // This runs before bind, so a setter called after the model was added is caught before any
        // value reaches the view.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(@NonNull final ProfilePrepareView view_epoxyGeneratedModel) {
        super.bind(view_epoxyGeneratedModel);
        view_epoxyGeneratedModel.onProfileEditClick(onProfileEditClick_Function0);
        view_epoxyGeneratedModel.setPrepared(prepared_Boolean);
        view_epoxyGeneratedModel.setProfile(profile_Profile);
        view_epoxyGeneratedModel.setUnlocked(unlocked_Boolean);
    }

    @Override
    public void bind(@NonNull final ProfilePrepareView view_epoxyGeneratedModel,
            final EpoxyModel previousModel_epoxyGeneratedModel) {
        // The instanceof test is also false for a null previous model. In that case, or when the
        // previous model is another class, every property is bound.
        if (!(previousModel_epoxyGeneratedModel instanceof ProfilePrepareViewModel_)) {
            bind(view_epoxyGeneratedModel);
            return;
        }
        final ProfilePrepareViewModel_ that = (ProfilePrepareViewModel_) previousModel_epoxyGeneratedModel;
        super.bind(view_epoxyGeneratedModel);
        // Only a change between null and non-null triggers a call here. Replacing one non-null
        // callback with another counts as no change, the same rule equals uses.
        if ((onProfileEditClick_Function0 == null) != (that.onProfileEditClick_Function0 == null)) {
            view_epoxyGeneratedModel.onProfileEditClick(onProfileEditClick_Function0);
        }
        // Example: the previous model had prepared=false and unlocked=true, and this one has
        // prepared=true and unlocked=true with an equal profile. Only setPrepared(true) reaches
        // the view.
        if (prepared_Boolean != that.prepared_Boolean) {
            view_epoxyGeneratedModel.setPrepared(prepared_Boolean);
        }
        // This is a null-safe equality test. Two null profiles skip the call, while a null on one
        // side only, or unequal profiles, push the new profile.
        if (profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null) {
            view_epoxyGeneratedModel.setProfile(profile_Profile);
        }
        if (unlocked_Boolean != that.unlocked_Boolean) {
            view_epoxyGeneratedModel.setUnlocked(unlocked_Boolean);
        }
    }

    @Override
    public void handlePostBind(@NonNull final ProfilePrepareView view_epoxyGeneratedModel,
            final int position) {
        // The bound listener runs before the final validation. Any setter it calls on this model
        // is therefore reported as a change made during bind.
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view_epoxyGeneratedModel, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ProfilePrepareViewModel_ onBind(
            @Nullable final OnModelBoundListener<ProfilePrepareViewModel_, ProfilePrepareView> listener_epoxyGeneratedModel) {
        // onMutation runs before the field is written, so Epoxy can reject the change before the
        // model's state moves.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void unbind(@NonNull final ProfilePrepareView view_epoxyGeneratedModel) {
        super.unbind(view_epoxyGeneratedModel);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            // The unbound listener fires after the superclass unbind but before the view's
            // callback is cleared.
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view_epoxyGeneratedModel);
        }
        // Clearing the callback means a recycled view no longer holds or runs this model's click
        // handler.
        view_epoxyGeneratedModel.onProfileEditClick(null);
    }

    @Override
    public ProfilePrepareViewModel_ onUnbind(
            final OnModelUnboundListener<ProfilePrepareViewModel_, ProfilePrepareView> listener_epoxyGeneratedModel) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState_epoxyGeneratedModel,
            @NonNull final ProfilePrepareView view_epoxyGeneratedModel) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The user listener sees the new visibility state before the superclass handles it.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view_epoxyGeneratedModel, visibilityState_epoxyGeneratedModel);
        }
        super.onVisibilityStateChanged(visibilityState_epoxyGeneratedModel, view_epoxyGeneratedModel);
    }

    @Override
    public ProfilePrepareViewModel_ onVisibilityStateChanged(
            @Nullable final OnModelVisibilityStateChangedListener<ProfilePrepareViewModel_, ProfilePrepareView> listener_epoxyGeneratedModel) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void onVisibilityChanged(final float percentVisibleHeight_epoxyGeneratedModel,
            final float percentVisibleWidth_epoxyGeneratedModel,
            final int visibleHeight_epoxyGeneratedModel,
            final int visibleWidth_epoxyGeneratedModel,
            @NonNull final ProfilePrepareView view_epoxyGeneratedModel) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            // All four measurements are passed through unchanged, and the listener is notified
            // before the superclass.
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view_epoxyGeneratedModel, percentVisibleHeight_epoxyGeneratedModel, percentVisibleWidth_epoxyGeneratedModel, visibleHeight_epoxyGeneratedModel, visibleWidth_epoxyGeneratedModel);
        }
        super.onVisibilityChanged(percentVisibleHeight_epoxyGeneratedModel, percentVisibleWidth_epoxyGeneratedModel, visibleHeight_epoxyGeneratedModel, visibleWidth_epoxyGeneratedModel, view_epoxyGeneratedModel);
    }

    @Override
    public ProfilePrepareViewModel_ onVisibilityChanged(
            @Nullable final OnModelVisibilityChangedListener<ProfilePrepareViewModel_, ProfilePrepareView> listener_epoxyGeneratedModel) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ profile(@Nullable final Profile profile) {
        // Each property setter follows the same order: mark the BitSet slot, call onMutation,
        // store the value, then return this for chaining.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.profile_Profile = profile;
        return this;
    }

    @Nullable
    public Profile profile() {
        return profile_Profile;
    }

    @Override
    public ProfilePrepareViewModel_ prepared(final boolean prepared) {
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.prepared_Boolean = prepared;
        return this;
    }

    public boolean prepared() {
        return prepared_Boolean;
    }

    @Override
    public ProfilePrepareViewModel_ unlocked(final boolean unlocked) {
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.unlocked_Boolean = unlocked;
        return this;
    }

    public boolean unlocked() {
        return unlocked_Boolean;
    }

    @Override
    public ProfilePrepareViewModel_ onProfileEditClick(
            @Nullable final Function0<Unit> onProfileEditClick) {
        assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.onProfileEditClick_Function0 = onProfileEditClick;
        return this;
    }

    @Nullable
    public Function0<Unit> onProfileEditClick() {
        return onProfileEditClick_Function0;
    }

    @Override
    public ProfilePrepareViewModel_ id(final long id) {
        // Each id overload delegates to EpoxyModel and only narrows the return type, so calls stay
        // chainable on this class.
        super.id(id);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ id(@Nullable final Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ id(final long id1, final long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ id(@Nullable final CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ id(@Nullable final CharSequence key1,
            @Nullable final CharSequence... key2s) {
        super.id(key1, key2s);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ id(@Nullable final CharSequence key, final long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ layout(@LayoutRes final int layoutRes) {
        // There is no layout resource because buildView creates the view in code. Setting one
        // always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported with " + "programmatic views.");
    }

    @Override
    public ProfilePrepareViewModel_ spanSizeOverride(
            @Nullable final EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ show() {
        // The show and hide overloads only narrow the return type for chaining. Visibility itself
        // is handled by EpoxyModel.
        super.show();
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ProfilePrepareViewModel_ hide() {
        super.hide();
        return this;
    }

    @LayoutRes
    @Override
    protected int getDefaultLayout() {
        // Like layout, this always throws, because the view never comes from a resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views " + "created programmatically.");
    }

    @Override
    public ProfilePrepareViewModel_ reset() {
        // Every field returns to its initial value and the BitSet empties before the superclass
        // reset runs. The model then equals a freshly constructed one apart from whatever the
        // superclass keeps.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        profile_Profile = null;
        prepared_Boolean = false;
        unlocked_Boolean = false;
        onProfileEditClick_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        // The checks run in a fixed order: identity, then type, then superclass state (such as
        // id), then each listener's nullness, then the profile, both flags and the callback's
        // nullness. The first mismatch returns false.
        if (o == this) return true;
        if (!(o instanceof ProfilePrepareViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ProfilePrepareViewModel_ that = (ProfilePrepareViewModel_) o;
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
        if (profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null) {
            return false;
        }
        if (prepared_Boolean != that.prepared_Boolean) {
            return false;
        }
        if (unlocked_Boolean != that.unlocked_Boolean) {
            return false;
        }
        if ((onProfileEditClick_Function0 == null) != (that.onProfileEditClick_Function0 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Booleans and presence tests add 1 or 0 at each step. Example: superclass hash 0, no
        // listeners, null profile, prepared=true, unlocked=false, callback set gives 1, then
        // 31*1+0=31, then 31*31+1=962.
        _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (profile_Profile != null ? profile_Profile.hashCode() : 0);
        _result = 31 * _result + (prepared_Boolean ? 1 : 0);
        _result = 31 * _result + (unlocked_Boolean ? 1 : 0);
        _result = 31 * _result + (onProfileEditClick_Function0 != null ? 1 : 0);
        return _result;
    }

    @Override
    public String toString() {
        // The listeners and the callback are left out of the text. Only the profile and the two
        // flags appear, followed by the superclass string.
        return "ProfilePrepareViewModel_{" +
                "profile_Profile=" + profile_Profile +
                ", prepared_Boolean=" + prepared_Boolean +
                ", unlocked_Boolean=" + unlocked_Boolean +
                "}" + super.toString();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the row take a whole line in any grid layout,
        // whatever its position or item count.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // This returns a fixed 0 instead of a layout id, since this model has no layout resource
        // (layout and getDefaultLayout both throw).
        return 0;
    }
}
