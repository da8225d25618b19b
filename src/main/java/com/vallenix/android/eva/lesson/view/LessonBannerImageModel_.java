/*
 * Describes one Epoxy list item that shows a LessonBannerImage built in code, as wide as its
 * parent and as tall as its content. The image URL is required: imageUrl rejects null and sets bit
 * 0 of the assigned-attribute set, and addTo throws if that bit is clear. A full bind always
 * passes the URL to the view. When a previous model of the same class is given, the URL is passed
 * only if the strings differ. The bind, unbind and visibility listeners are optional. Listeners
 * take part in equals and hashCode only by presence, while the URL takes part by its value.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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

import org.jetbrains.annotations.NotNull;

public class LessonBannerImageModel_ extends EpoxyModel<LessonBannerImage> implements GeneratedModel<LessonBannerImage>, LessonBannerImageModelBuilder {
    /**
     * These optional listeners run after bind, after unbind and on visibility events. Each is null
     * until its setter is called, and reset sets it back to null.
     */
    private OnModelBoundListener<LessonBannerImageModel_, LessonBannerImage> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<LessonBannerImageModel_, LessonBannerImage> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<LessonBannerImageModel_, LessonBannerImage> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<LessonBannerImageModel_, LessonBannerImage> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 records whether imageUrl has been called since construction or the last reset. addTo
     * requires this bit to be set.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

    /**
     * Starts as null, and reset sets it back to null. The bit above, not this field, is what addTo
     * uses to decide whether a URL was given.
     */
    @NotNull
    private String imageUrl_String;

    public LessonBannerImageModel_() {
        super();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // A new model, or one after reset, has bit 0 clear and throws IllegalStateException here.
        // Calling imageUrl before addTo avoids this.
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for setImageUrl");
        }
    }

    @Override
    protected LessonBannerImage buildView(ViewGroup parent) {
        LessonBannerImage view = new LessonBannerImage(parent.getContext());
        // The width fills the parent while the height wraps the banner's content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LessonBannerImage view, final int position) {
        // Runs before bind. It fails if the model was changed after it was added to a controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(LessonBannerImage view) {
        super.bind(view);
        // Every full bind sets the URL, even when the view already shows that same URL.
        view.setImageUrl(imageUrl_String);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(LessonBannerImage view, EpoxyModel previousModel) {
        // Without a previous model of this class there is nothing to diff, so a full bind runs.
        if (!(previousModel instanceof LessonBannerImageModel_)) {
            bind(view);
            return;
        }
        LessonBannerImageModel_ that = (LessonBannerImageModel_) previousModel;
        super.bind(view);
        // This is a null-safe string comparison. For example, going from "a" to "a" skips the
        // call, while "a" to "b" or null to "a" sets the URL again.
        if ((imageUrl_String != null ? !imageUrl_String.equals(that.imageUrl_String) : that.imageUrl_String != null)) {
            view.setImageUrl(imageUrl_String);
        }
    }

    @Override
    public void handlePostBind(LessonBannerImage object, int position) {
        // The bound listener runs before the check, so any change it makes to this model makes the
        // validation below fail.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public LessonBannerImageModel_ onBind(OnModelBoundListener<LessonBannerImageModel_, LessonBannerImage> listener) {
        // onMutation runs before the field changes, so the base class can detect a change made
        // after the model was added to a controller. The other setters here follow the same
        // pattern.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(LessonBannerImage view) {
        super.unbind(view);
        // Only the listener is notified. The view keeps its current URL after unbind.
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
        }
    }

    @Override
    public LessonBannerImageModel_ onUnbind(OnModelUnboundListener<LessonBannerImageModel_, LessonBannerImage> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, LessonBannerImage view) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        // The listener hears about the new state first, and then the base class handles it.
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public LessonBannerImageModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LessonBannerImageModel_, LessonBannerImage> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LessonBannerImage view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public LessonBannerImageModel_ onVisibilityChanged(OnModelVisibilityChangedListener<LessonBannerImageModel_, LessonBannerImage> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public LessonBannerImageModel_ imageUrl(@NotNull String imageUrl) {
        // A null URL is rejected before bit 0 is set or onMutation runs, so a failed call leaves
        // the model unchanged.
        if (imageUrl == null) {
            throw new IllegalArgumentException("imageUrl cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.imageUrl_String = imageUrl;
        return this;
    }

    @NotNull
    public String imageUrl() {
        return imageUrl_String;
    }

    @Override
    public LessonBannerImageModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LessonBannerImageModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public LessonBannerImageModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public LessonBannerImageModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public LessonBannerImageModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
        super.id(key1, key2s);
        return this;
    }

    @Override
    public LessonBannerImageModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public LessonBannerImageModel_ layout(@LayoutRes int layoutRes) {
        // Views only come from buildView, so this model never accepts a layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public LessonBannerImageModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public LessonBannerImageModel_ show() {
        super.show();
        return this;
    }

    @Override
    public LessonBannerImageModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public LessonBannerImageModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Throws for the same reason as layout(). The view type comes from getViewType below
        // instead.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public LessonBannerImageModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        // The URL goes back to null and bit 0 is cleared, so addTo throws until imageUrl is called
        // again.
        imageUrl_String = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LessonBannerImageModel_)) return false;
        // Listeners are compared only by presence, while the URL is compared by string value. So
        // two models that differ only in their URLs are not equal.
        if (!super.equals(o)) return false;
        LessonBannerImageModel_ that = (LessonBannerImageModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((imageUrl_String != null ? !imageUrl_String.equals(that.imageUrl_String) : that.imageUrl_String != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // Each listener adds 1 or 0 depending on presence, and the URL adds its String hash, or 0
        // when null. Every step is 31 * result + value in int arithmetic that may wrap. For
        // example, base hash h, no listeners and URL "a" (hash 97) give 28629151 * h + 97.
        result = 31 * result + (imageUrl_String != null ? imageUrl_String.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the current URL, including null after a reset, and then the base class's text.
        return "LessonBannerImageModel_{"
                + "imageUrl_String=" + imageUrl_String

                + "}"
                + super.toString();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the banner take a whole row. For example, in a
        // three-column grid it spans 3 of 3.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Returns 0 because this model has no layout id to use as its type.
        return 0;
    }

}
