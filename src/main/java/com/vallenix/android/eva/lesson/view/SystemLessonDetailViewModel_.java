/*
 * Holds five lesson detail values (original price, price, time unit, title, description) in an
 * Epoxy list model and pushes them onto a SystemLessonDetailView that is built in code rather than
 * from a layout resource. Callers fill it through chained setters. Each setter marks a bit in the
 * assigned-attributes set and calls onMutation before storing the value. Binding pushes every
 * value, or, when a previous model of the same type is passed, only the values that differ from
 * it. Four optional listeners are called on bind, unbind and visibility changes. equals and
 * hashCode compare the values and only whether each listener is present, which is what lets the
 * library decide whether a rebind is needed.
 */
package com.vallenix.android.eva.lesson.view;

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

public class SystemLessonDetailViewModel_ extends EpoxyModel<SystemLessonDetailView> implements GeneratedModel<SystemLessonDetailView>, SystemLessonDetailViewModelBuilder {
    private OnModelBoundListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * One bit per attribute, in setter order: 0 originPrice, 1 price, 2 timeUnit, 3 title, 4 desc;
     * the setters set the bits and reset clears them all.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
    /**
     * These defaults are the same values reset restores, so a fresh model and a reset one bind
     * identically.
     */
    private double originPrice_Double = 0.0;
    private double price_Double = 0.0;
    @Nullable
    private String timeUnit_String = null;
    @Nullable
    private String title_String = null;
    @Nullable
    private String desc_String = null;

    public SystemLessonDetailViewModel_() {
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the base registration so the model's state as added can be checked later by
        // validateStateHasNotChangedSinceAdded.
        addWithDebugValidation(controller);
    }

    @Override
    protected SystemLessonDetailView buildView(ViewGroup parent) {
        // The view is created directly from the parent's context; it takes the full parent width
        // and wraps its content height.
        SystemLessonDetailView v = new SystemLessonDetailView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SystemLessonDetailView view, int position) {
        // Throws if any field that feeds hashCode was changed after the model was added, for
        // example a price set on a model already in the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getSpanSize(int spanCount, int position, int totalSpanCount) {
        // Returning the whole span count makes the item fill a full row in a grid, so with
        // spanCount 3 it takes all 3 columns.
        return spanCount;
    }

    @Override
    public void bind(SystemLessonDetailView view) {
        // Every value is pushed, including null strings and 0.0 defaults, so a recycled view never
        // keeps text or prices left by an earlier model.
        super.bind(view);
        view.setTimeUnit(timeUnit_String);
        view.setOriginPrice(originPrice_Double);
        view.setTitle(title_String);
        view.setDesc(desc_String);
        view.setPrice(price_Double);
    }

    @Override
    public void bind(SystemLessonDetailView view, EpoxyModel previousModel) {
        // Without a previous model of this same type there is nothing to diff against, so every
        // value is pushed.
        if (!(previousModel instanceof SystemLessonDetailViewModel_)) {
            bind(view);
            return;
        }
        SystemLessonDetailViewModel_ that = (SystemLessonDetailViewModel_) previousModel;
        super.bind(view);
        // Null-safe comparison: null against null counts as unchanged, while null against "h" or
        // "h" against null triggers the setter.
        if ((timeUnit_String != null ? !timeUnit_String.equals(that.timeUnit_String) : that.timeUnit_String != null)) {
            view.setTimeUnit(timeUnit_String);
        }
        // Double.compare rather than == treats NaN as equal to NaN and 0.0 as different from -0.0,
        // so a change from 0.0 to -0.0 still calls setOriginPrice.
        if (Double.compare(that.originPrice_Double, originPrice_Double) != 0) {
            view.setOriginPrice(originPrice_Double);
        }
        if ((title_String != null ? !title_String.equals(that.title_String) : that.title_String != null)) {
            view.setTitle(title_String);
        }
        if ((desc_String != null ? !desc_String.equals(that.desc_String) : that.desc_String != null)) {
            view.setDesc(desc_String);
        }
        if (Double.compare(that.price_Double, price_Double) != 0) {
            view.setPrice(price_Double);
        }
    }

    @Override
    public void handlePostBind(SystemLessonDetailView object, int position) {
        // The listener runs before the validation below, so a listener that mutates the model
        // during bind makes that check throw.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public SystemLessonDetailViewModel_ onBind(OnModelBoundListener<SystemLessonDetailViewModel_, SystemLessonDetailView> listener) {
        // Called before the assignment so the base class can refuse a change to a model that is
        // already added; a listener counts as state because equals and hashCode look at its
        // presence.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(SystemLessonDetailView view) {
        super.unbind(view);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
        }
    }

    public SystemLessonDetailViewModel_ onUnbind(OnModelUnboundListener<SystemLessonDetailViewModel_, SystemLessonDetailView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SystemLessonDetailView view) {
        // The user listener is notified first and the base class handling follows.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public SystemLessonDetailViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SystemLessonDetailViewModel_, SystemLessonDetailView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SystemLessonDetailView view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public SystemLessonDetailViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SystemLessonDetailViewModel_, SystemLessonDetailView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public SystemLessonDetailViewModel_ originPrice(double originPrice) {
        // The bit is recorded before onMutation, so it is set even when onMutation refuses the
        // change and the stored value stays as it was.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.originPrice_Double = originPrice;
        return this;
    }

    public double originPrice() {
        return originPrice_Double;
    }

    public SystemLessonDetailViewModel_ price(double price) {
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.price_Double = price;
        return this;
    }

    public double price() {
        return price_Double;
    }

    public SystemLessonDetailViewModel_ timeUnit(@Nullable String timeUnit) {
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.timeUnit_String = timeUnit;
        return this;
    }

    @Nullable
    public String timeUnit() {
        return timeUnit_String;
    }

    public SystemLessonDetailViewModel_ title(@Nullable String title) {
        assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.title_String = title;
        return this;
    }

    @Nullable
    public String title() {
        return title_String;
    }

    public SystemLessonDetailViewModel_ desc(@Nullable String desc) {
        assignedAttributes_epoxyGeneratedModel.set(4);
        onMutation();
        this.desc_String = desc;
        return this;
    }

    @Nullable
    public String desc() {
        return desc_String;
    }

    public SystemLessonDetailViewModel_ id(long id) {
        // Every id overload delegates to the base and returns this class, so chained calls keep
        // access to the lesson setters.
        super.id(id);
        return this;
    }

    public SystemLessonDetailViewModel_ id(@android.support.annotation.Nullable Number... modelIds) {
        super.id(modelIds);
        return this;
    }

    public SystemLessonDetailViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    public SystemLessonDetailViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    public SystemLessonDetailViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    public SystemLessonDetailViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public SystemLessonDetailViewModel_ layout(@LayoutRes int layoutRes) {
        // Always throws, because the view comes from buildView and no layout resource is involved;
        // any caller that sets a layout fails here.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public SystemLessonDetailViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public SystemLessonDetailViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SystemLessonDetailViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SystemLessonDetailViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Throws for the same reason as layout(int): this model has no default layout, since its
        // view is built in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public SystemLessonDetailViewModel_ reset() {
        // Listeners and values go back to their declared defaults before the base reset, so a
        // reused instance behaves like a new one.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        originPrice_Double = 0.0;
        price_Double = 0.0;
        timeUnit_String = null;
        title_String = null;
        desc_String = null;
        super.reset();
        return this;
    }

    @Override
    protected int getViewType() {
        // Returns a fixed 0 rather than a layout id, since this model has no layout resource.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SystemLessonDetailViewModel_)) return false;
        // The base comparison runs first, so models with different base state, such as id or shown
        // flag, are never equal.
        if (!super.equals(o)) return false;

        SystemLessonDetailViewModel_ that = (SystemLessonDetailViewModel_) o;

        // Listeners are compared only by presence and not by identity, so two models with equal
        // data but different listener instances count as equal and cause no rebind.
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
        // Same Double.compare rule as in bind: a change from NaN to NaN counts as no change, while
        // a change from 0.0 to -0.0 makes the models unequal.
        if (Double.compare(that.originPrice_Double, originPrice_Double) != 0) {
            return false;
        }
        if (Double.compare(that.price_Double, price_Double) != 0) {
            return false;
        }
        if (timeUnit_String != null ? !timeUnit_String.equals(that.timeUnit_String) : that.timeUnit_String != null) {
            return false;
        }
        if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) {
            return false;
        }
        if (desc_String != null ? !desc_String.equals(that.desc_String) : that.desc_String != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds only 1 or 0, so models that equals treats alike also
        // hash alike.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        long temp;
        // doubleToLongBits gives the same bit-level view of a value that Double.compare uses in
        // equals, so -0.0 and 0.0 hash apart while every NaN hashes alike.
        temp = Double.doubleToLongBits(originPrice_Double);
        // The 64-bit pattern is folded to 32 bits by XOR of its high and low halves; for 0.0 both
        // halves are 0, so it contributes 0.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(price_Double);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A null string contributes 0, matching equals, where null only equals null.
        result = 31 * result + (timeUnit_String != null ? timeUnit_String.hashCode() : 0);
        result = 31 * result + (title_String != null ? title_String.hashCode() : 0);
        result = 31 * result + (desc_String != null ? desc_String.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the five values but not the listeners, followed by the base model's own
        // description.
        return "SystemLessonDetailViewModel_{" +
                "originPrice_Double=" + originPrice_Double +
                ", price_Double=" + price_Double +
                ", timeUnit_String=" + timeUnit_String +
                ", title_String=" + title_String +
                ", desc_String=" + desc_String +
                "}" + super.toString();
    }
}
