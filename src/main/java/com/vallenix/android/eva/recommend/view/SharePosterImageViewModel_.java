/*
 * Epoxy model that creates a SharePosterImageView in code and passes it three required strings: a
 * background URL, an avatar URL and a QR code value. The builder-style setters record each
 * assignment in a bit set and call onMutation. addTo then refuses the model unless all three were
 * set. Binding either pushes all three values or, when the previous model is of this same type,
 * only the ones that changed. Optional bind, unbind and visibility listeners are called around the
 * base class callbacks, and equals and hashCode compare the strings plus only whether each
 * listener is present.
 */
package com.vallenix.android.eva.recommend.view;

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

/**
 * Generated file. Do not modify!
 */
public class SharePosterImageViewModel_ extends EpoxyModel<SharePosterImageView> implements GeneratedModel<SharePosterImageView>, SharePosterImageViewModelBuilder {
    /**
     * Each listener stays null until its onBind, onUnbind or onVisibility setter is called, and
     * reset sets it back to null.
     */
    private OnModelBoundListener<SharePosterImageViewModel_, SharePosterImageView> onModelBoundListener;
    private OnModelUnboundListener<SharePosterImageViewModel_, SharePosterImageView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<SharePosterImageViewModel_, SharePosterImageView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<SharePosterImageViewModel_, SharePosterImageView> onModelVisibilityChangedListener;
    @NotNull
    private String bgUrl;

    @NotNull
    private String avatarUrl;

    @NotNull
    private String qRCode;

    /**
     * Bit 0 tracks bgUrl, bit 1 avatarUrl and bit 2 qRCode. The setters set the bits, reset clears
     * them, and addTo reads them.
     */
    private final BitSet assignedAttributes = new BitSet(3);

    public SharePosterImageViewModel_() {
        super();
    }

    /**
     * The checks run after the base addTo and the debug validation. With nothing assigned, the
     * avatar check comes first, so the message names setAvatarUrl.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setAvatarUrl");
        }
        if (!assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for setQRCode");
        }
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setBgUrl");
        }
    }


    /**
     * The view is built directly with WRAP_CONTENT for both width and height. No layout resource
     * is involved, which is why layout and getDefaultLayout throw.
     */
    @Override
    protected SharePosterImageView buildView(ViewGroup parent) {
        SharePosterImageView v = new SharePosterImageView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Throws if any field changed after addTo captured the model's state, before the view is
     * bound.
     */
    public void handlePreBind(final EpoxyViewHolder holder, final SharePosterImageView view,
            final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    }

    /**
     * Full bind pushes all three strings, in the order avatar, QR code, background.
     */
    public void bind(SharePosterImageView object) {
        super.bind(object);
        object.setAvatarUrl(avatarUrl);

        object.setQRCode(qRCode);

        object.setBgUrl(bgUrl);

    }

    /**
     * Partial bind compares each field with the previous model and calls only the setters whose
     * values differ. For example, if only qRCode changed from "x" to "y", only setQRCode runs. The
     * comparisons handle null because a field is null until its setter is called or after reset.
     */
    @Override
    public void bind(SharePosterImageView object, EpoxyModel previousModel) {
        // A previous model of any other type gives no basis for comparison, so every value is
        // applied.
        if (!(previousModel instanceof SharePosterImageViewModel_)) {
            bind(object);
            return;
        }
        SharePosterImageViewModel_ that = (SharePosterImageViewModel_) previousModel;
        super.bind(object);
        if ((avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null)) {
            object.setAvatarUrl(avatarUrl);
        }

        if ((qRCode != null ? !qRCode.equals(that.qRCode) : that.qRCode != null)) {
            object.setQRCode(qRCode);
        }

        if ((bgUrl != null ? !bgUrl.equals(that.bgUrl) : that.bgUrl != null)) {
            object.setBgUrl(bgUrl);
        }

    }

    /**
     * The bound listener runs before the validation, so a listener that changes this model during
     * the callback causes the "changed during the bind call" error.
     */
    public void handlePostBind(final SharePosterImageView view, final int position)
    {
        if(onModelBoundListener != null)
        {
            onModelBoundListener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    }
    public SharePosterImageViewModel_ onBind(OnModelBoundListener<SharePosterImageViewModel_, SharePosterImageView> listener)
         {
            // onMutation is called before the field is assigned, so the base class can reject the
            // change while a controller holds this model.
            onMutation();
         this.onModelBoundListener = listener;
         return this;
    }

    /**
     * The base unbind runs before the unbound listener is notified.
     */
    public void unbind(SharePosterImageView view)
    {
        super.unbind(view);
        if (onModelUnboundListener != null)
        {
            onModelUnboundListener.onModelUnbound(this, view);
        }
    }
    public SharePosterImageViewModel_ onUnbind(OnModelUnboundListener<SharePosterImageViewModel_, SharePosterImageView> listener)
         {
            onMutation();
         this.onModelUnboundListener = listener;
         return this;
    }

    /**
     * The listener sees the new visibility state before the base class handles it.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, SharePosterImageView view)
    {
        if (onModelVisibilityStateChangedListener != null)
        {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public SharePosterImageViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SharePosterImageViewModel_, SharePosterImageView> listener)
         {
            onMutation();
         this.onModelVisibilityStateChangedListener = listener;
         return this;
    }

    /**
     * All visibility measurements are passed to the listener unchanged, then to the base class.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SharePosterImageView view)
    {
        if (onModelVisibilityChangedListener != null)
        {
            onModelVisibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public SharePosterImageViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SharePosterImageViewModel_, SharePosterImageView> listener)
         {
            onMutation();
         this.onModelVisibilityChangedListener = listener;
         return this;
    }

    /**
     * Null is rejected before the bit is set, so a failed call leaves bgUrl counted as unassigned
     * in addTo.
     */
    public SharePosterImageViewModel_ bgUrl(@NotNull String bgUrl) {
        if (bgUrl == null) {
            throw new IllegalArgumentException("bgUrl cannot be null");
        }
        this.assignedAttributes.set(0);
        onMutation();
        this.bgUrl = bgUrl;
        return this;
    }

    @NotNull
    public String bgUrl() {
        return bgUrl;
    }

    public SharePosterImageViewModel_ avatarUrl(@NotNull String avatarUrl) {
        if (avatarUrl == null) {
            throw new IllegalArgumentException("avatarUrl cannot be null");
        }
        this.assignedAttributes.set(1);
        onMutation();
        this.avatarUrl = avatarUrl;
        return this;
    }

    @NotNull
    public String avatarUrl() {
        return avatarUrl;
    }

    /**
     * Same contract as bgUrl and avatarUrl: a null argument throws, otherwise bit 2 is set and the
     * value is stored.
     */
    public SharePosterImageViewModel_ qRCode(@NotNull String qRCode) {
        if (qRCode == null) {
            throw new IllegalArgumentException("qRCode cannot be null");
        }
        this.assignedAttributes.set(2);
        onMutation();
        this.qRCode = qRCode;
        return this;
    }

    @NotNull
    public String qRCode() {
        return qRCode;
    }

    /**
     * Each id overload hands off to the base class and returns this typed model, so chained calls
     * keep the specific setters available.
     */
    @Override
    public SharePosterImageViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SharePosterImageViewModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SharePosterImageViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public SharePosterImageViewModel_ id(@Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public SharePosterImageViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public SharePosterImageViewModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * This model has no layout resource, so asking for one always throws.
     */
    @Override
    public SharePosterImageViewModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public SharePosterImageViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public SharePosterImageViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SharePosterImageViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SharePosterImageViewModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Always throws, for the same reason as layout: buildView supplies the view instead of a
     * resource.
     */
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Clears the listeners, the assignment bits and the strings before the base reset. addTo will
     * throw again until all three setters are called.
     */
    @Override
    public SharePosterImageViewModel_ reset() {
        this.onModelBoundListener = null;
        this.onModelUnboundListener = null;
        this.onModelVisibilityStateChangedListener = null;
        this.onModelVisibilityChangedListener = null;
        this.assignedAttributes.clear();
        this.bgUrl = null;
        this.avatarUrl = null;
        this.qRCode = null;
        super.reset();
        return this;
    }

    /**
     * Listeners are compared only by presence. Two models with different non-null bound listeners
     * but equal strings are therefore equal, so swapping one listener for another does not make
     * the model count as changed.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SharePosterImageViewModel_)) return false;
        if (!super.equals(o)) return false;
        SharePosterImageViewModel_ that = (SharePosterImageViewModel_) o;
        // Returns false when exactly one of the two models has a bound listener.
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) return false;
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) return false;
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) return false;
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) return false;
        if ((bgUrl != null ? !bgUrl.equals(that.bgUrl) : that.bgUrl != null)) return false;
        if ((avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null)) return false;
        if ((qRCode != null ? !qRCode.equals(that.qRCode) : that.qRCode != null)) return false;
        return true;
    }

    /**
     * Matches equals: each listener adds 1 if present and 0 if absent, and each string adds its
     * hash or 0 when null. With every field null, this gives the base hash multiplied by 31 seven
     * times.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (bgUrl != null ? bgUrl.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + (qRCode != null ? qRCode.hashCode() : 0);
        return result;
    }

    /**
     * The string lists the three values after the class name, then appends the base class's text.
     */
    @Override
    public String toString() {
        return "SharePosterImageViewModel_{" +
                "bgUrl_String=" + bgUrl +
                ", avatarUrl_String=" + avatarUrl +
                ", qRCode_String=" + qRCode +
                "}" + super.toString();
    }

    /**
     * Returning the full spanCount makes the item fill a whole row in a grid. For example,
     * spanCount 3 gives 3 whatever the position or itemCount.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }
}
