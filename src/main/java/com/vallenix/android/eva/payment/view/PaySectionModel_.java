/*
 * Describes a full-width list row whose PaySection view is built in code rather than inflated, and
 * which carries one optional name passed to the view with setName. The chained setters call
 * onMutation before storing a value; name also marks bit 0 of the attribute bits, and reset clears
 * all of it. When a view is rebound from a previous model of this class, setName runs only if the
 * name changed. Equals and hashCode compare the name by value but listeners only by presence. The
 * pre- and post-bind state checks rely on that.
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

import org.jetbrains.annotations.Nullable;

public class PaySectionModel_ extends EpoxyModel<PaySection> implements GeneratedModel<PaySection>, PaySectionModelBuilder {
    /**
     * Optional callbacks; null skips the callback, and only presence counts in equals and
     * hashCode.
     */
    private OnModelBoundListener<PaySectionModel_, PaySection> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PaySectionModel_, PaySection> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PaySectionModel_, PaySection> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PaySectionModel_, PaySection> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 records that name was set; name sets it and reset clears it.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
    @Nullable
    private CharSequence name_CharSequence = (CharSequence) null;

    public void addTo(EpoxyController controller) {
        // Registers with the controller first, then records the state that the pre- and post-bind
        // checks compare against.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    protected PaySection buildView(ViewGroup parent) {
        PaySection v = new PaySection(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the section spans the list's width and
        // its height follows its content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return v;
    }

    public void handlePreBind(EpoxyViewHolder holder, PaySection object, int position) {
        // When a state was recorded at addTo, this raises an error if a setter has changed the
        // model since then.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bind(PaySection object) {
        super.bind(object);
        // The full bind always pushes the name, null included, so a recycled view cannot keep a
        // name from an earlier row.
        object.setName(this.name_CharSequence);
    }

    public void bind(PaySection object, EpoxyModel previousModel) {
        // A previous model of another class, or null, says nothing about the view's current name,
        // so the full bind runs.
        if (!(previousModel instanceof PaySectionModel_)) {
            this.bind(object);
        } else {
            PaySectionModel_ that = (PaySectionModel_) previousModel;
            super.bind(object);
            // setName is skipped only when the names are equal or both null. Example: previous
            // "Card" and new "Card" skip the call. Previous "Card" and new null call
            // setName(null). Previous null and new "Cash" call setName("Cash").
            if (this.name_CharSequence != null) {
                if (!this.name_CharSequence.equals(that.name_CharSequence)) {
                    object.setName(this.name_CharSequence);
                }
            } else if (that.name_CharSequence != null) {
                object.setName(this.name_CharSequence);
            }

        }
    }

    public void handlePostBind(PaySection object, int position) {
        // The bound listener runs before the second check, so any change it makes to this model is
        // caught.
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public PaySectionModel_ onBind(OnModelBoundListener<PaySectionModel_, PaySection> listener) {
        // onMutation lets the library reject changes to a model already added to a controller; the
        // listener is stored only after that.
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void unbind(PaySection object) {
        // The base unbind runs before the listener is told.
        super.unbind(object);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

    }

    public PaySectionModel_ onUnbind(OnModelUnboundListener<PaySectionModel_, PaySection> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void onVisibilityStateChanged(int visibilityState, PaySection object) {
        // The listener is notified before the base class for both visibility callbacks.
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, object);
    }

    public PaySectionModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaySectionModel_, PaySection> listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaySection object) {
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public PaySectionModel_ onVisibilityChanged(OnModelVisibilityChangedListener<PaySectionModel_, PaySection> listener) {
        this.onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public PaySectionModel_ name(@Nullable CharSequence name) {
        // The bit is set even for a null name, so it records that the setter ran, not that a value
        // exists.
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        this.onMutation();
        this.name_CharSequence = name;
        return this;
    }

    @Nullable
    public CharSequence name() {
        return this.name_CharSequence;
    }

    public PaySectionModel_ id(long id) {
        // The id overloads only narrow the return type for chaining; EpoxyModel computes the id.
        super.id(id);
        return this;
    }

    public PaySectionModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    public PaySectionModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public PaySectionModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    public PaySectionModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... key2s) {
        super.id(key1, key2s);
        return this;
    }

    public PaySectionModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public PaySectionModel_ layout(@LayoutRes int layoutRes) {
        // This view has no layout resource, since buildView creates it, so setting one is refused
        // outright.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public PaySectionModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public PaySectionModel_ show() {
        super.show();
        return this;
    }

    public PaySectionModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public PaySectionModel_ hide() {
        super.hide();
        return this;
    }

    @LayoutRes
    protected int getDefaultLayout() {
        // Refused for the same reason, so nothing may fall back to the default layout lookup.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public PaySectionModel_ reset() {
        // Returns listeners, bits and name to their initial values before the base reset, so a
        // reused instance carries nothing over.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        this.name_CharSequence = (CharSequence) null;
        super.reset();
        return this;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PaySectionModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            PaySectionModel_ that = (PaySectionModel_) o;
            // Listeners count by presence only, so replacing one non-null listener with another
            // keeps the models equal.
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                // The name is compared with the CharSequence's own equals, so the types matter.
                // Example: String "Card" against a StringBuilder holding "Card" is unequal, and
                // the view is rebound.
                if (this.name_CharSequence != null) {
                    if (!this.name_CharSequence.equals(that.name_CharSequence)) {
                        return false;
                    }
                } else if (that.name_CharSequence != null) {
                    return false;
                }

                return true;
            }
        }
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // Folds in the name's own hashCode, or 0 when it is null, matching the comparison in
        // equals.
        result = 31 * result + (this.name_CharSequence != null ? this.name_CharSequence.hashCode() : 0);
        return result;
    }

    public String toString() {
        // Only the name is shown; listeners are left out.
        return "PaySectionModel_{name_CharSequence=" + this.name_CharSequence + "}" + super.toString();
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the full span count; for example 4 spans per row gives 4.
        return totalSpanCount;
    }

    protected int getViewType() {
        // Overridden because the default view type is read from the layout, and reading it here
        // would reach the exception in getDefaultLayout.
        return 0;
    }
}
