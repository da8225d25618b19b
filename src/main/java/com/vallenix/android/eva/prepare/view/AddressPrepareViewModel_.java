/*
 * Describes one full-width row in an Epoxy list that shows an AddressPrepareView, holding an
 * address, two flags and an edit-click callback. The row creates its view in code and pushes the
 * values onto it when bound. Setters mark which attribute was assigned in a bit set and call
 * onMutation before storing, and each returns the model for chaining. When rebinding against the
 * previous model, bind writes only the values that differ. equals and hashCode cover the data
 * values but only the presence of the listeners and callback, and this decides whether the row
 * counts as changed.
 */
package com.vallenix.android.eva.prepare.view;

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
import com.vallenix.android.eva.payment.data.Address;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class AddressPrepareViewModel_ extends EpoxyModel<AddressPrepareView>
        implements GeneratedModel<AddressPrepareView>, AddressPrepareViewModelBuilder {
    private OnModelBoundListener<AddressPrepareViewModel_, AddressPrepareView> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<AddressPrepareViewModel_, AddressPrepareView> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<AddressPrepareViewModel_, AddressPrepareView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<AddressPrepareViewModel_, AddressPrepareView> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * One bit per attribute setter: 0 address, 1 prepared, 2 unlocked, 3 onAddressEditClick; reset
     * clears all four.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

    @Nullable
    private Address address_Address = null;
    private boolean prepared_Boolean = false;
    private boolean unlocked_Boolean = false;
    @Nullable
    private Function0<Unit> onAddressEditClick_Function0 = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Lets the base class check the add and record the model's state, which handlePreBind and
        // handlePostBind later compare against.
        addWithDebugValidation(controller);
    }

    @Override
    protected AddressPrepareView buildView(ViewGroup parent) {
        // Built in code rather than inflated: it fills the parent's width, wraps its content
        // height, and MarginLayoutParams leaves room for margins.
        AddressPrepareView v = new AddressPrepareView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
            final AddressPrepareView object, final int position) {
        // Fails when a setter ran after the model was added, since hashCode, which the check
        // relies on, covers every compared field.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(AddressPrepareView object) {
        super.bind(object);
        // Every value is pushed, even a null address or null callback, so a recycled view never
        // keeps the previous row's data.
        object.setPrepared(prepared_Boolean);
        object.setAddress(address_Address);
        object.setUnlocked(unlocked_Boolean);
        object.onAddressEditClick(onAddressEditClick_Function0);
    }

    @Override
    public void bind(AddressPrepareView object, EpoxyModel previousModel) {
        // A model of another class gives nothing to diff against, so this falls back to a full
        // bind.
        if (!(previousModel instanceof AddressPrepareViewModel_)) {
            bind(object);
            return;
        }
        AddressPrepareViewModel_ that = (AddressPrepareViewModel_) previousModel;
        super.bind(object);
        if (prepared_Boolean != that.prepared_Boolean) {
            object.setPrepared(prepared_Boolean);
        }
        // Null-safe comparison: an old null address and a new non-null one calls setAddress, while
        // both null skips it.
        if (address_Address != null ? !address_Address.equals(that.address_Address) : that.address_Address != null) {
            object.setAddress(address_Address);
        }
        if (unlocked_Boolean != that.unlocked_Boolean) {
            object.setUnlocked(unlocked_Boolean);
        }
        // Only a switch between null and non-null re-sets the callback; two different non-null
        // lambdas count as the same here, as they do in equals.
        if ((onAddressEditClick_Function0 == null) != (that.onAddressEditClick_Function0 == null)) {
            object.onAddressEditClick(onAddressEditClick_Function0);
        }
    }

    @Override
    public void handlePostBind(AddressPrepareView object, int position) {
        // The bound listener runs after the view has its values, and the check after it reports
        // any model change made during bind.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public AddressPrepareViewModel_ onBind(
            OnModelBoundListener<AddressPrepareViewModel_, AddressPrepareView> listener) {
        // onMutation runs before the field is written so the base class can object to changing a
        // model that is already added.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(AddressPrepareView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Clears the click callback so the recycled view keeps no reference to this model's
        // lambda.
        object.onAddressEditClick(null);
    }

    @Override
    public AddressPrepareViewModel_ onUnbind(
            OnModelUnboundListener<AddressPrepareViewModel_, AddressPrepareView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, AddressPrepareView object) {
        // The model's own listener is told first, then the base class.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public AddressPrepareViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<AddressPrepareViewModel_, AddressPrepareView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, AddressPrepareView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public AddressPrepareViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<AddressPrepareViewModel_, AddressPrepareView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public AddressPrepareViewModel_ address(@Nullable Address address) {
        // Marks attribute 0 as assigned before storing; the other setters follow the same steps
        // with bits 1 to 3.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.address_Address = address;
        return this;
    }

    @Nullable
    public Address address() {
        return this.address_Address;
    }

    @Override
    public AddressPrepareViewModel_ prepared(boolean prepared) {
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.prepared_Boolean = prepared;
        return this;
    }

    public boolean prepared() {
        return this.prepared_Boolean;
    }

    @Override
    public AddressPrepareViewModel_ unlocked(boolean unlocked) {
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.unlocked_Boolean = unlocked;
        return this;
    }

    public boolean unlocked() {
        return this.unlocked_Boolean;
    }

    @Override
    public AddressPrepareViewModel_ onAddressEditClick(@Nullable Function0<Unit> onAddressEditClick) {
        assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.onAddressEditClick_Function0 = onAddressEditClick;
        return this;
    }

    @Nullable
    public Function0<Unit> onAddressEditClick() {
        return this.onAddressEditClick_Function0;
    }

    @Override
    public AddressPrepareViewModel_ id(long id) {
        // Each id overload defers to the base class and only narrows the return type so chaining
        // keeps this model type.
        super.id(id);
        return this;
    }

    @Override
    public AddressPrepareViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public AddressPrepareViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public AddressPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public AddressPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key,
            @android.support.annotation.Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public AddressPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public AddressPrepareViewModel_ layout(
            @LayoutRes int layoutRes) {
        // The view comes from buildView, so a layout resource would have nothing to apply to.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public AddressPrepareViewModel_ spanSizeOverride(
            @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always occupy the full span count.
        return totalSpanCount;
    }

    @Override
    public AddressPrepareViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public AddressPrepareViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public AddressPrepareViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public AddressPrepareViewModel_ reset() {
        // Returns every field to its declared default and clears the assigned bits before the base
        // class resets its own state.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        address_Address = null;
        prepared_Boolean = false;
        unlocked_Boolean = false;
        onAddressEditClick_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressPrepareViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        AddressPrepareViewModel_ that = (AddressPrepareViewModel_) o;

        // Listeners compare by presence only, so two models that differ only in listener instances
        // are equal.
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
        if (address_Address != null ? !address_Address.equals(that.address_Address) : that.address_Address != null) {
            return false;
        }
        if (prepared_Boolean != that.prepared_Boolean) {
            return false;
        }
        if (unlocked_Boolean != that.unlocked_Boolean) {
            return false;
        }
        if ((onAddressEditClick_Function0 == null) != (that.onAddressEditClick_Function0 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals, with int overflow simply wrapping; e.g. from a running value r after the
        // address step, prepared true, unlocked false and no callback give 31·(31·(31r+1)) =
        // 29791r+961.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (address_Address != null ? address_Address.hashCode() : 0);
        result = 31 * result + (prepared_Boolean ? 1 : 0);
        result = 31 * result + (unlocked_Boolean ? 1 : 0);
        result = 31 * result + (onAddressEditClick_Function0 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Listeners and the click callback are left out; only the three data values and the base
        // description appear.
        return "AddressPrepareViewModel_{" +
            "address_Address=" + address_Address +
            ", prepared_Boolean=" + prepared_Boolean +
            ", unlocked_Boolean=" + unlocked_Boolean +
            "}" + super.toString();
    }
}
