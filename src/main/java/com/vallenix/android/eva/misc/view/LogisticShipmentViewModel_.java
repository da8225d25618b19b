/*
 * Describes one full-width row in an Epoxy list that shows three required text values (copName,
 * code, status) and an optional copy callback on a LogisticShipmentView built in code. Callers
 * chain the setters, which record each assigned value in a bit set, and addTo then rejects the
 * model if any required value is missing. Binding copies the values onto the view, either all at
 * once or only those that differ from the previous model. The optional bind, unbind and visibility
 * listeners fire at the matching points. equals and hashCode compare the texts by value but the
 * callback and listeners only by whether they are null.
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

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogisticShipmentViewModel_ extends com.airbnb.epoxy.EpoxyModel<LogisticShipmentView> implements GeneratedModel<LogisticShipmentView>, LogisticShipmentViewModelBuilder {
    /**
     * Bit 0 marks copName, bit 1 code, bit 2 status and bit 3 copyCallback; reset clears every
     * bit.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
    private OnModelBoundListener<LogisticShipmentViewModel_, LogisticShipmentView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<LogisticShipmentViewModel_, LogisticShipmentView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<LogisticShipmentViewModel_, LogisticShipmentView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<LogisticShipmentViewModel_, LogisticShipmentView> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @NotNull
    private String copName_String;
    @NotNull
    private String code_String;
    @NotNull
    private String status_String;
    /**
     * Optional; null is a legal value, and unbind always sets the view's callback back to null.
     */
    @Nullable
    private Function0<Unit> copyCallback_Function0 = null;


    @Override
    public void addTo(EpoxyController controller) {
        // The required-value checks run after the model has been handed to the controller, so a
        // missing value fails here rather than later at bind time.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Only bits 0 to 2 are checked, so a model without a copyCallback is still accepted.
        if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for setCode");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for setCopName");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
            throw new IllegalStateException("A value is required for setStatus");
        }
    }

    @Override
    protected LogisticShipmentView buildView(ViewGroup parent) {
        // The view is created in code with full width and wrapped height, which is why the
        // layout-resource methods below throw.
        LogisticShipmentView v = new LogisticShipmentView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LogisticShipmentView object, final int position) {
        // Fails if a setter ran after the model was added, because bound views would otherwise
        // drift from the state the controller diffed.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(LogisticShipmentView object) {
        super.bind(object);
        // Full bind: every value is pushed, including a null callback.
        object.setCopyCallback(copyCallback_Function0);
        object.setCode(code_String);
        object.setCopName(copName_String);
        object.setStatus(status_String);
    }

    @Override
    public void bind(LogisticShipmentView object, EpoxyModel previousModel) {
        // With no earlier model of this type there is nothing to compare, so it falls back to a
        // full bind.
        if (!(previousModel instanceof LogisticShipmentViewModel_)) {
            bind(object);
            return;
        }
        LogisticShipmentViewModel_ that = (LogisticShipmentViewModel_) previousModel;
        super.bind(object);
        // The callback is compared only by nullness, so replacing one non-null callback with
        // another leaves the view's current callback in place.
        if ((copyCallback_Function0 == null) != (that.copyCallback_Function0 == null)) {
            object.setCopyCallback(copyCallback_Function0);
        }
        // Null-safe comparison: a text is pushed only when it differs from the previous model's
        // text, which avoids redundant view updates.
        if (code_String != null ? !code_String.equals(that.code_String) : that.code_String != null) {
            object.setCode(code_String);
        }
        if (copName_String != null ? !copName_String.equals(that.copName_String) : that.copName_String != null) {
            object.setCopName(copName_String);
        }
        if (status_String != null ? !status_String.equals(that.status_String) : that.status_String != null) {
            object.setStatus(status_String);
        }
    }

    @Override
    public void handlePostBind(final LogisticShipmentView object, int position) {
        // The listener runs before the check, so any change it makes to this model is reported as
        // a change during bind.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public LogisticShipmentViewModel_ onBind(OnModelBoundListener<LogisticShipmentViewModel_, LogisticShipmentView> listener) {
        // onMutation lets the base model reject changes once the model is in use by a controller,
        // and every setter calls it before storing the value.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(LogisticShipmentView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Clearing the callback keeps a recycled view from invoking this model's callback after it
        // is unbound.
        object.setCopyCallback(null);
    }

    @Override
    public LogisticShipmentViewModel_ onUnbind(OnModelUnboundListener<LogisticShipmentViewModel_, LogisticShipmentView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, LogisticShipmentView object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The listener is notified before the base class handles the change.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public LogisticShipmentViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogisticShipmentViewModel_, LogisticShipmentView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LogisticShipmentView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public LogisticShipmentViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<LogisticShipmentViewModel_, LogisticShipmentView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ copName(@NotNull String copName) {
        // The null check runs before the bit is set, so a rejected value leaves the model marked
        // as unassigned.
        if (copName == null) {
            throw new IllegalArgumentException("copName cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.copName_String = copName;
        return this;
    }

    @NotNull
    public String copName() {
        return copName_String;
    }

    @Override
    public LogisticShipmentViewModel_ code(@NotNull String code) {
        if (code == null) {
            throw new IllegalArgumentException("code cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.code_String = code;
        return this;
    }

    @NotNull
    public String code() {
        return code_String;
    }

    @Override
    public LogisticShipmentViewModel_ status(@NotNull String status) {
        if (status == null) {
            throw new IllegalArgumentException("status cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.status_String = status;
        return this;
    }

    @NotNull
    public String status() {
        return status_String;
    }

    @Override
    public LogisticShipmentViewModel_ copyCallback(@Nullable Function0<Unit> copyCallback) {
        // Setting bit 3 records the assignment, but addTo does not require it.
        assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.copyCallback_Function0 = copyCallback;
        return this;
    }

    @Nullable
    public Function0<Unit> copyCallback() {
        return copyCallback_Function0;
    }

    @Override
    public LogisticShipmentViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ layout(@LayoutRes int layoutRes) {
        // A view that is built in buildView has no layout resource, so any attempt to set one is
        // refused.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public LogisticShipmentViewModel_ spanSizeOverride(@android.support.annotation.Nullable SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public LogisticShipmentViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public LogisticShipmentViewModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        this.copName_String = null;
        this.code_String = null;
        this.status_String = null;
        this.copyCallback_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LogisticShipmentViewModel_)) return false;
        // The base comparison runs first, and after it each listener counts only by whether it is
        // null.
        if (!super.equals(o)) return false;
        LogisticShipmentViewModel_ that = (LogisticShipmentViewModel_) o;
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
        if (copName_String != null ? !copName_String.equals(that.copName_String) : that.copName_String != null) {
            return false;
        }
        if (code_String != null ? !code_String.equals(that.code_String) : that.code_String != null) {
            return false;
        }
        if (status_String != null ? !status_String.equals(that.status_String) : that.status_String != null) {
            return false;
        }
        if ((copyCallback_Function0 == null) != (that.copyCallback_Function0 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds a term that mirrors equals, 1 or 0 for the listeners
        // and the callback, so models that are equal hash alike.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (copName_String != null ? copName_String.hashCode() : 0);
        result = 31 * result + (code_String != null ? code_String.hashCode() : 0);
        result = 31 * result + (status_String != null ? status_String.hashCode() : 0);
        result = 31 * result + (copyCallback_Function0 == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        // Only the three texts appear in the output; the callback and the listeners are left out.
        return "LogisticShipmentViewModel_{" +
                "copName_String=" + copName_String +
                ", code_String=" + code_String +
                ", status_String=" + status_String +
                "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the whole row: in a grid with 3 spans, totalSpanCount 3 is returned for
        // every position.
        return totalSpanCount;
    }
}
