/*
 * Describes one full-width header row for an Epoxy list, holding a boolean tab state and an
 * optional click callback that it copies onto a LogisticsSysHeaderView. Each setter marks a bit in
 * a BitSet, calls onMutation and stores its value, and the checks in addTo, handlePreBind and
 * handlePostBind report changes made after the model was added. The view is created in code by
 * buildView. The full bind copies both values onto the view, the diffing bind pushes only what
 * differs from the previous model, and unbind clears the callback. equals and hashCode cover the
 * tab value and whether each listener and the callback is set.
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
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * Implements the builder interface with methods that return this concrete type, so setters can be
 * chained and the result still offers every model method.
 */
public class LogisticsSysHeaderViewModel_ extends EpoxyModel<LogisticsSysHeaderView> implements GeneratedModel<LogisticsSysHeaderView>, LogisticsSysHeaderViewModelBuilder {
    private OnModelBoundListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 is set by tab(boolean) and bit 1 by tabClickCallback(...); reset clears both, so a
     * reused model starts with neither marked as assigned.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);;
    /**
     * Defaults to false, the same value reset restores, so a model that never calls tab(...) binds
     * with the tab state off.
     */
    private boolean tab_Boolean = false;
    /**
     * Null means no callback; the full bind passes it to the view as it is.
     */
    @Nullable
    private Function1<? super Boolean, Unit> tabClickCallback_Function1 = null;

    @Override
    public void addTo(EpoxyController controller) {
        // The base call adds the model to the controller first, and addWithDebugValidation then
        // sets up the checks that handlePreBind and handlePostBind run later.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected LogisticsSysHeaderView buildView(ViewGroup parent) {
        // The view is constructed from the parent's context instead of being inflated from a
        // layout, which is why layout and getDefaultLayout throw.
        final LogisticsSysHeaderView genView_ = new LogisticsSysHeaderView(parent.getContext());
        // Full width and wrap-content height, e.g. a list 1080 pixels wide gives the header all
        // 1080 pixels and only the height its content needs.
        genView_.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return genView_;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel, final LogisticsSysHeaderView view, final int position) {
        // Runs before binding, so a setter called between adding and binding is reported here
        // together with the row position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(LogisticsSysHeaderView object) {
        super.bind(object);
        object.setTab(tab_Boolean);
        object.setTabClickCallback(tabClickCallback_Function1);
    }

    @Override
    public void bind(LogisticsSysHeaderView object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare against, so every value is
        // applied through the full bind.
        if (!(previousModel instanceof LogisticsSysHeaderViewModel_)) {
            bind(object);
            return;
        }
        LogisticsSysHeaderViewModel_ that = (LogisticsSysHeaderViewModel_) previousModel;
        super.bind(object);
        // Only a changed value is pushed, e.g. previous tab false and this tab true calls
        // setTab(true), while equal values leave the view as it is.
        if (tab_Boolean != that.tab_Boolean) {
            object.setTab(tab_Boolean);
        }
        // The callback is passed to the view only when exactly one of the two models has one.
        if ((tabClickCallback_Function1 == null) != (that.tabClickCallback_Function1 == null)) {
            object.setTabClickCallback(tabClickCallback_Function1);
        }
    }

    @Override
    public void handlePostBind(final LogisticsSysHeaderView object, int position) {
        // The bound listener runs after bind has set up the view, and the check that follows
        // reports any change to this model made during bind or by the listener.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Register a listener that will be called when this model is bound to a view.
     */
    @Override
    public LogisticsSysHeaderViewModel_ onBind(
             OnModelBoundListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener) {
        // Every listener setter calls onMutation before storing, so the base model can object
        // before any state changes once the model is in a controller.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(LogisticsSysHeaderView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Cleared after the unbound listener runs, so a recycled view showing another row does not
        // keep this model's callback.
        object.setTabClickCallback((Function1<Boolean, Unit>) null);
    }

    /**
     * Register a listener that will be called when this model is unbound from a view.
     */
    @Override
    public LogisticsSysHeaderViewModel_ onUnbind(
             OnModelUnboundListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, LogisticsSysHeaderView object) {
        // The registered listener sees the new state before the base class handles it; the same
        // order is used for size changes below.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Register a listener that will be called when the visibility state of this model changes.
     * <p>
     * Calling this with null will remove the listener
     */
    @Override
    public LogisticsSysHeaderViewModel_ onVisibilityStateChanged(
             OnModelVisibilityStateChangedListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LogisticsSysHeaderView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * Register a listener that will be called when the visible size of this model's view changes.
     * <p>
     * Calling this with null will remove the listener
     */
    @Override
    public LogisticsSysHeaderViewModel_ onVisibilityChanged(
             OnModelVisibilityChangedListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ tab(boolean tab) {
        // Marks bit 0, calls onMutation, then stores the value; returning this allows chains such
        // as tab(true).tabClickCallback(cb).
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.tab_Boolean = tab;
        return this;
    }

    public boolean tab() {
        return tab_Boolean;
    }

    @Override
    public LogisticsSysHeaderViewModel_ tabClickCallback(@Nullable Function1<? super Boolean, Unit> tabClickCallback) {
        // Bit 1 is marked even when the callback is null, so passing null still counts as
        // assigned.
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.tabClickCallback_Function1 = tabClickCallback;
        return this;
    }

    @Nullable
    public Function1<? super Boolean, Unit> tabClickCallback() {
        return tabClickCallback_Function1;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes the whole width of a grid row, e.g. with 3 spans per row it returns 3 whatever the
        // position or item count.
        return totalSpanCount;
    }

    @Override
    public LogisticsSysHeaderViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
            @android.support.annotation.Nullable CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ layout(@LayoutRes int layoutRes) {
        // A layout resource cannot be used because buildView creates the view, so this always
        // throws instead of returning the model.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public LogisticsSysHeaderViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public LogisticsSysHeaderViewModel_ hide() {
        super.hide();
        return this;
    }

    @LayoutRes
    @Override
    protected int getDefaultLayout() {
        // Throws for the same reason as layout(int): the view never comes from a layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public LogisticsSysHeaderViewModel_ reset() {
        // Restores every field to its starting value before the base reset, so a reused model
        // behaves like a new one with tab false, no callback and no listeners.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        tab_Boolean = false;
        tabClickCallback_Function1 = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LogisticsSysHeaderViewModel_)) {
            return false;
        }
        // super.equals compares the base model state first; the fields of this class are checked
        // only after it matches.
        if (!super.equals(o)) {
            return false;
        }
        LogisticsSysHeaderViewModel_ that = (LogisticsSysHeaderViewModel_) o;
        // Listeners and the callback are compared only by whether they are set, e.g. two models
        // with tab true that each hold some callback are equal here.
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
        if (tab_Boolean != that.tab_Boolean) {
            return false;
        }
        if ((tabClickCallback_Function1 == null) != (that.tabClickCallback_Function1 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals, adding 1 for each set listener or callback and for tab true; with base
        // hash h, tab true and nothing set, the result is h*31^6 + 31 in wrapping int arithmetic.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (tab_Boolean ? 1 : 0);
        result = 31 * result + (tabClickCallback_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the tab value is printed, followed by the base description; listeners and the
        // callback are left out.
        return "LogisticsSysHeaderViewModel_{" +
                "tab_Boolean=" + tab_Boolean +
                "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        // A constant, so every instance of this model reports the same view type.
        return 0;
    }
}
