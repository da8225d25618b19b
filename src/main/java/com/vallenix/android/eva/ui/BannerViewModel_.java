/*
 * Describes one full-width banner row in an Epoxy list: setters store the banner settings and
 * callbacks, and the model builds a BannerView in code and pushes those settings into it. A plain
 * bind calls every view setter, while bind with a previous model applies only the fields that
 * differ. Every setter calls onMutation before writing and marks a bit in assignedAttributes.
 * equals and hashCode cover the same fields, which lets the base class detect changes made after
 * the model was added to a controller. Callbacks and listeners are compared only by whether they
 * are set.
 */
package com.vallenix.android.eva.ui;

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
import com.vallenix.android.eva.lesson.data.Banner;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class BannerViewModel_ extends EpoxyModel<BannerView>
        implements GeneratedModel<BannerView>, BannerViewModelBuilder {

    private OnModelBoundListener<BannerViewModel_, BannerView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<BannerViewModel_, BannerView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<BannerViewModel_, BannerView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<BannerViewModel_, BannerView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * One bit per attribute setter: 0 defaultBackgroundResource, 1 ratio, 2 bannerItems, 3
     * autoPage, 4 onClick. reset clears all five.
     */
    private final BitSet assignedAttributes = new BitSet(5);
    private int defaultBackgroundResource = 0;
    private double ratio = 0D;
    @Nullable
    private List<Banner> bannerItems = null;
    private boolean autoPage = false;
    @Nullable
    private Function0<Unit> onClick = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Called after super.addTo so the state recorded for later
        // validateStateHasNotChangedSinceAdded checks is the one the model has once it is added.
        addWithDebugValidation(controller);
    }

    @Override
    protected BannerView buildView(ViewGroup parent) {
        // The view is created in code, full parent width and wrapping its content height; no
        // layout resource is involved.
        BannerView v = new BannerView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final BannerView object,
            final int position) {
        // Fails if any field covered by hashCode changed after the model was added, which would
        // otherwise leave the list diff out of step with what is shown.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
        
    }

    @Override
    public void bind(BannerView object) {
        super.bind(object);
        object.setAutoPage(autoPage);
        object.setDefaultBackgroundResource(defaultBackgroundResource);
        object.setRatio(ratio);
        object.setOnClick(onClick);
        // Banner items are applied last, after autoPage, background, ratio and click handler have
        // been set on the view.
        object.setBannerItems(bannerItems);
    }

    @Override
    public void bind(BannerView object, EpoxyModel otherModel) {
        // Without a previous BannerViewModel_ to compare against, this falls back to the full
        // bind.
        if (!(otherModel instanceof BannerViewModel_)) {
            bind(object);
            return;
        }
        BannerViewModel_ that = (BannerViewModel_) otherModel;
        super.bind(object);
        if (autoPage != that.autoPage) {
            object.setAutoPage(autoPage);
        }
        if (defaultBackgroundResource != that.defaultBackgroundResource) {
            object.setDefaultBackgroundResource(defaultBackgroundResource);
        }
        if (Double.compare(that.ratio, ratio) != 0) {
            object.setRatio(ratio);
        }
        // Only nullness is compared, matching equals, so replacing one non-null callback with
        // another doesn't call setOnClick here.
        if ((onClick == null) != (that.onClick == null)) {
            object.setOnClick(onClick);
        }
        // Null-safe list comparison: two null lists count as equal, and otherwise List.equals
        // compares the items element by element.
        if (bannerItems != null ? !bannerItems.equals(that.bannerItems) : that.bannerItems != null) {
            object.setBannerItems(bannerItems);
        }
    }

    @Override
    public void handlePostBind(BannerView object, int position) {
        // The bound listener runs after bind has applied the fields, then the check below catches
        // any change the listener or bind made to the model.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public BannerViewModel_ onBind(OnModelBoundListener<BannerViewModel_, BannerView> listener) {
        // onMutation runs before each assignment so the base model can reject edits to a model
        // that is already added to a controller.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(BannerView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Clears the click callback after the unbind listener has run, so a recycled view does not
        // keep the old handler.
        object.setOnClick(null);
    }

    @Override
    public BannerViewModel_ onUnbind(OnModelUnboundListener<BannerViewModel_, BannerView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BannerView object) {
        // The user listener is notified before the base class handles the new visibility state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public BannerViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<BannerViewModel_, BannerView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, BannerView object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public BannerViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<BannerViewModel_, BannerView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Setters share one pattern: mark the attribute bit, call onMutation, store the value, return
     * this for chaining.
     */
    public BannerViewModel_ defaultBackgroundResource(int defaultBackgroundResource) {
        assignedAttributes.set(0);
        onMutation();
        this.defaultBackgroundResource = defaultBackgroundResource;
        return this;
    }

    public int defaultBackgroundResource() {
        return defaultBackgroundResource;
    }

    public BannerViewModel_ ratio(double ratio) {
        assignedAttributes.set(1);
        onMutation();
        this.ratio = ratio;
        return this;
    }

    public double ratio() {
        return ratio;
    }

    public BannerViewModel_ bannerItems(@Nullable List<Banner> bannerItems) {
        assignedAttributes.set(2);
        onMutation();
        this.bannerItems = bannerItems;
        return this;
    }

    /**
     * Returns the stored list itself; no copy is made here.
     */
    @Nullable
    public List<Banner> bannerItems() {
        return bannerItems;
    }

    public BannerViewModel_ autoPage(boolean autoPage) {
        assignedAttributes.set(3);
        onMutation();
        this.autoPage = autoPage;
        return this;
    }

    public boolean autoPage() {
        return autoPage;
    }

    public BannerViewModel_ onClick(@Nullable Function0<Unit> onClick) {
        assignedAttributes.set(4);
        onMutation();
        this.onClick = onClick;
        return this;
    }

    @Nullable
    public Function0<Unit> onClick() {
        return onClick;
    }

    @Override
    public BannerViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BannerViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public BannerViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public BannerViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BannerViewModel_ id(@android.support.annotation.Nullable CharSequence key,
            @android.support.annotation.Nullable CharSequence... others) {
        super.id(key, others);
        return this;
    }

    @Override
    public BannerViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public BannerViewModel_ layout(@LayoutRes int layoutRes) {
        // Always throws, because this model creates its view in code and has no layout resource to
        // swap.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public BannerViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public BannerViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public BannerViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public BannerViewModel_ hide() {
        super.hide();
        return this;
    }

    @LayoutRes
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always claims every span, so the banner fills a whole row: in a 3-span grid it returns
        // 3.
        return totalSpanCount;
    }

    @Override
    public BannerViewModel_ reset() {
        // Restores every field to its declared initial value and clears the attribute bits before
        // the base reset.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes.clear();
        defaultBackgroundResource = 0;
        ratio = 0D;
        bannerItems = null;
        autoPage = false;
        onClick = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BannerViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BannerViewModel_ that = (BannerViewModel_) o;
        // Listeners are compared only by whether they are set, so two models with different
        // non-null listeners are still equal.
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
        if (defaultBackgroundResource != that.defaultBackgroundResource) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing below.
        if (Double.compare(that.ratio, ratio) != 0) {
            return false;
        }
        if (bannerItems != null ? !bannerItems.equals(that.bannerItems) : that.bannerItems != null) {
            return false;
        }
        if (autoPage != that.autoPage) {
            return false;
        }
        if ((onClick == null) != (that.onClick == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each nullable callback contributes only 1 or 0, so hashCode agrees with equals'
        // nullness-only comparison.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + defaultBackgroundResource;
        long temp;
        temp = Double.doubleToLongBits(ratio);
        // Folds the 64-bit pattern of ratio into an int by XOR-ing its high and low halves; ratio
        // 0.0 has all bits zero and adds 0.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (bannerItems != null ? bannerItems.hashCode() : 0);
        result = 31 * result + (autoPage ? 1 : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // onClick and the listeners are left out of the text; the base model's description is
        // appended after the closing brace.
        return "BannerViewModel_{" +
                "defaultBackgroundResource_Int=" + defaultBackgroundResource +
                ", ratio_Double=" + ratio +
                ", bannerItems_List=" + bannerItems +
                ", autoPage_Boolean=" + autoPage +
                "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        // Returns 0, not a layout id, because getDefaultLayout throws for this model and so cannot
        // supply one.
        return 0;
    }
}
