/*
 * Holds three optional text values for one SysHeaderView row in an Epoxy list and pushes them onto
 * that view when it is bound. A controller adds the model through addTo, and binding then runs
 * handlePreBind, a bind overload and handlePostBind, while unbind and visibility events are passed
 * on to optional listeners. Each attribute and listener setter calls onMutation before changing
 * state, so changes made after the model was added can be caught by the pre- and post-bind checks.
 * equals and hashCode cover the three texts and whether each listener is present, which is what
 * the library uses to tell whether a row must be rebound.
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

import org.jetbrains.annotations.Nullable;

/**
 * Also implements SysHeaderViewModelBuilder, so every setter returns this and calls can be
 * chained.
 */
public class SysHeaderViewModel_ extends EpoxyModel<SysHeaderView> implements GeneratedModel<SysHeaderView>, SysHeaderViewModelBuilder {
    /**
     * Optional callbacks, null when none is set; equals and hashCode look only at whether each one
     * is present, never at which listener it is.
     */
    private OnModelBoundListener<SysHeaderViewModel_, SysHeaderView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SysHeaderViewModel_, SysHeaderView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<SysHeaderViewModel_, SysHeaderView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<SysHeaderViewModel_, SysHeaderView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * One bit per attribute: bit 0 is birthday, bit 1 currentMonth, bit 2 remainMonth; a setter
     * sets its bit even when it is given null, and only reset clears them.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
    /**
     * The three texts start as null and are handed to the view unchanged, so a null here is passed
     * on to the view's setter as null.
     */
    @Nullable
    private CharSequence birthday_CharSequence;
    @Nullable
    private CharSequence currentMonth_CharSequence;
    @Nullable
    private CharSequence remainMonth_CharSequence;

    /**
     * Starting every text at null makes a new model equal to one that has just been reset.
     */
    public SysHeaderViewModel_() {
        super();
        birthday_CharSequence = null;
        currentMonth_CharSequence = null;
        remainMonth_CharSequence = null;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the base addTo so that, from the moment the model is in the controller, later
        // mutations can be detected.
        addWithDebugValidation(controller);
    }

    @Override
    protected SysHeaderView buildView(ViewGroup parent) {
        SysHeaderView v = new SysHeaderView(parent.getContext());
        // The view fills the parent's width and is as tall as its own content needs.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SysHeaderView view, int position) {
        // Fails with this message if the model was mutated after being added and before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(SysHeaderView object) {
        super.bind(object);
        // A full bind always calls all three setters, in this order, even for values that are
        // null.
        object.setCurrentMonth(currentMonth_CharSequence);
        object.setRemainMonth(remainMonth_CharSequence);
        object.setBirthday(birthday_CharSequence);
    }

    /**
     * Only sets the attributes that differ from the previously bound model; falls back to a full bind
     * if the previous model is of another type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bind(SysHeaderView object, EpoxyModel previousModel) {
        // With no earlier model of this same type there is nothing to compare against, so every
        // attribute is set.
        if (!(previousModel instanceof SysHeaderViewModel_)) {
            bind(object);
            return;
        }
        SysHeaderViewModel_ that = (SysHeaderViewModel_) previousModel;
        // The base bind runs first, as in the full bind, before only the changed fields are
        // applied.
        super.bind(object);
        // Null-safe inequality: "3" replacing "3" skips the call, null replacing "3" calls
        // setCurrentMonth(null), and null replacing null skips it.
        if ((currentMonth_CharSequence != null ? !currentMonth_CharSequence.equals(that.currentMonth_CharSequence) : that.currentMonth_CharSequence != null)) {
            object.setCurrentMonth(currentMonth_CharSequence);
        }
        if ((remainMonth_CharSequence != null ? !remainMonth_CharSequence.equals(that.remainMonth_CharSequence) : that.remainMonth_CharSequence != null)) {
            object.setRemainMonth(remainMonth_CharSequence);
        }
        if ((birthday_CharSequence != null ? !birthday_CharSequence.equals(that.birthday_CharSequence) : that.birthday_CharSequence != null)) {
            object.setBirthday(birthday_CharSequence);
        }
    }

    @Override
    public void handlePostBind(SysHeaderView object, int position) {
        // The listener runs before the check, so if it mutates the model during the bind the check
        // below reports it.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public SysHeaderViewModel_ onBind(OnModelBoundListener<SysHeaderViewModel_, SysHeaderView> listener) {
        // onMutation runs before the field changes so that a mutation of an already added model is
        // noticed first.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(SysHeaderView object) {
        super.unbind(object);
        // The listener is told only after the base unbind has finished.
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public SysHeaderViewModel_ onUnbind(OnModelUnboundListener<SysHeaderViewModel_, SysHeaderView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SysHeaderView object) {
        // Here the listener is called before the base method, the opposite of the order used in
        // unbind.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public SysHeaderViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SysHeaderViewModel_, SysHeaderView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SysHeaderView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public SysHeaderViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SysHeaderViewModel_, SysHeaderView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public SysHeaderViewModel_ birthday(@Nullable CharSequence birthday) {
        // The bit is marked first, then the mutation check runs, then the value is stored; the
        // other two setters follow the same order.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.birthday_CharSequence = birthday;
        return this;
    }

    @Nullable
    public CharSequence birthday() {
        return birthday_CharSequence;
    }

    @Override
    public SysHeaderViewModel_ currentMonth(@Nullable CharSequence currentMonth) {
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.currentMonth_CharSequence = currentMonth;
        return this;
    }

    @Nullable
    public CharSequence currentMonth() {
        return currentMonth_CharSequence;
    }

    @Override
    public SysHeaderViewModel_ remainMonth(@Nullable CharSequence remainMonth) {
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.remainMonth_CharSequence = remainMonth;
        return this;
    }

    @Nullable
    public CharSequence remainMonth() {
        return remainMonth_CharSequence;
    }

    /**
     * The id overloads only narrow the return type to this class, so chains keep access to the
     * attribute setters.
     */
    @Override
    public SysHeaderViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SysHeaderViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SysHeaderViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SysHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SysHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public SysHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SysHeaderViewModel_ layout(@LayoutRes int layoutRes) {
        // The view is built in code by buildView, so a layout resource cannot be set and this
        // always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public SysHeaderViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public SysHeaderViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SysHeaderViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SysHeaderViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Always throws for the same reason as layout: no layout resource backs this model.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public SysHeaderViewModel_ reset() {
        // Clears listeners, assignment bits and texts, returning the model to the state the
        // constructor gives it.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        birthday_CharSequence = null;
        currentMonth_CharSequence = null;
        remainMonth_CharSequence = null;
        // The base reset runs last, after this class's own fields are cleared.
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SysHeaderViewModel_)) return false;
        if (!super.equals(o)) return false;
        SysHeaderViewModel_ that = (SysHeaderViewModel_) o;
        // Listeners are compared only by presence: two models with different non-null bound
        // listeners still count as equal here.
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
        // Texts use null-safe equals, so two nulls match while null and "" do not.
        if ((birthday_CharSequence != null ? !birthday_CharSequence.equals(that.birthday_CharSequence) : that.birthday_CharSequence != null)) {
            return false;
        }
        if ((currentMonth_CharSequence != null ? !currentMonth_CharSequence.equals(that.currentMonth_CharSequence) : that.currentMonth_CharSequence != null)) {
            return false;
        }
        if ((remainMonth_CharSequence != null ? !remainMonth_CharSequence.equals(that.remainMonth_CharSequence) : that.remainMonth_CharSequence != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0 to match equals, which compares listeners only by presence;
        // for example, with all three texts null, a bound listener alone changes the result by 31
        // to the sixth power times 1.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (birthday_CharSequence != null ? birthday_CharSequence.hashCode() : 0);
        result = 31 * result + (currentMonth_CharSequence != null ? currentMonth_CharSequence.hashCode() : 0);
        result = 31 * result + (remainMonth_CharSequence != null ? remainMonth_CharSequence.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the three texts followed by the base class description; the listeners are left
        // out.
        return "SysHeaderViewModel_{" +
                "birthday_CharSequence=" + birthday_CharSequence +
                ", currentMonth_CharSequence=" + currentMonth_CharSequence +
                ", remainMonth_CharSequence=" + remainMonth_CharSequence +
                "}" + super.toString();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count, so in a grid of 4 columns this row takes all 4 and fills a
        // full row.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // A constant is returned, so every instance of this model reports the same view type
        // whatever its state.
        return 0;
    }
}
