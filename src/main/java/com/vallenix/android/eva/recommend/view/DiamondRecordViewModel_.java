/*
 * Describes one diamond record row for an Epoxy list. Callers chain setters for created time,
 * phone, amount, avatar URL and avatar drawable id, and the controller adds the model. bind then
 * pushes those values onto a DiamondRecordView that is built in code rather than from a layout.
 * Each setter marks its bit in assignedAttributes and calls onMutation before writing, and the
 * pre- and post-bind hooks check that no setter ran after the model was added. equals and hashCode
 * cover every attribute plus whether each listener is present, so Epoxy's diffing treats a change
 * in any of them as a changed row.
 */
package com.vallenix.android.eva.recommend.view;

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

public class DiamondRecordViewModel_ extends EpoxyModel<DiamondRecordView>
        implements GeneratedModel<DiamondRecordView>, DiamondRecordViewModelBuilder {

    /**
     * Optional lifecycle callbacks, each null until its matching fluent method sets it. equals and
     * hashCode look only at whether each one is null, never at which listener it is.
     */
    private OnModelBoundListener<DiamondRecordViewModel_, DiamondRecordView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<DiamondRecordViewModel_, DiamondRecordView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<DiamondRecordViewModel_, DiamondRecordView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<DiamondRecordViewModel_, DiamondRecordView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * One bit per attribute, set by its setter: 0 createdTime, 1 phone, 2 amount, 3 avatarUrl, 4
     * avatarDrawableId. reset clears them all.
     */
    private final BitSet assignedAttributes = new BitSet(5);
    private long createdTime = 0L;
    /**
     * phone and avatarUrl may stay null, and bind passes null straight through to the view's
     * setter.
     */
    @Nullable
    private String phone;
    private int amount;
    @Nullable
    private String avatarUrl;
    private int avatarDrawableId;

    /**
     * Starts every attribute at the same defaults that reset restores, with createdTime already 0
     * from its field initializer.
     */
    public DiamondRecordViewModel_() {
        this.phone = (String) null;
        this.amount = 0;
        this.avatarUrl = (String) null;
        this.avatarDrawableId = 0;
    }

    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Creates the row view in code. -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so
     * each record spans the list and sizes to its content.
     */
    protected DiamondRecordView buildView(ViewGroup parent) {
        DiamondRecordView view = new DiamondRecordView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    /**
     * Runs before binding and fails with this message if a setter changed the model after it was
     * added to the controller.
     */
    public void handlePreBind(final EpoxyViewHolder holder, final DiamondRecordView view, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Pushes all five attributes on every call, setting the avatar URL before the drawable id. The
     * diffing overload below keeps that same order.
     */
    public void bind(DiamondRecordView view) {
        super.bind(view);
        view.setAvatarUrl(this.avatarUrl);
        view.setAvatarDrawableId(this.avatarDrawableId);
        view.setPhone(this.phone);
        view.setCreatedTime(this.createdTime);
        view.setAmount(this.amount);
    }

    /**
     * When the previous model is not of this type it falls back to the full bind; otherwise it
     * calls only the setters whose value changed. Strings are compared null-safely: a previous
     * phone "a" with a current null still calls setPhone(null) to clear it, while null on both
     * sides calls nothing.
     */
    public void bind(DiamondRecordView view, EpoxyModel previousModel) {
        if (!(previousModel instanceof DiamondRecordViewModel_)) {
            bind(view);
        } else {
            DiamondRecordViewModel_ that = (DiamondRecordViewModel_) previousModel;
            super.bind(view);
            if (this.avatarUrl != null) {
                if (!this.avatarUrl.equals(that.avatarUrl)) {
                    view.setAvatarUrl(this.avatarUrl);
                }
            } else if (that.avatarUrl != null) {
                view.setAvatarUrl(this.avatarUrl);
            }

            if (this.avatarDrawableId != that.avatarDrawableId) {
                view.setAvatarDrawableId(this.avatarDrawableId);
            }

            if (this.phone != null) {
                if (!this.phone.equals(that.phone)) {
                    view.setPhone(this.phone);
                }
            } else if (that.phone != null) {
                view.setPhone(this.phone);
            }

            if (this.createdTime != that.createdTime) {
                view.setCreatedTime(this.createdTime);
            }

            if (this.amount != that.amount) {
                view.setAmount(this.amount);
            }

        }
    }

    /**
     * The bound listener runs before this second check, so a listener that calls a setter on this
     * model is caught by the validation.
     */
    public void handlePostBind(DiamondRecordView view, int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Calls onMutation before storing the listener, as every setter does, so a change made after
     * the model was added is reported.
     */
    public DiamondRecordViewModel_ onBind(OnModelBoundListener<DiamondRecordViewModel_, DiamondRecordView> listener) {
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void unbind(DiamondRecordView view) {
        super.unbind(view);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
        }

    }

    public DiamondRecordViewModel_ onUnbind(OnModelUnboundListener<DiamondRecordViewModel_, DiamondRecordView> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The listener hears the new state first, then the base class handles it. onVisibilityChanged
     * below uses the same order.
     */
    public void onVisibilityStateChanged(int visibilityState, DiamondRecordView view) {
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, view);
    }

    public DiamondRecordViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<DiamondRecordViewModel_, DiamondRecordView> listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DiamondRecordView view) {
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public DiamondRecordViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<DiamondRecordViewModel_, DiamondRecordView> listener) {
        this.onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Marks bit 0 and notifies onMutation before writing. The other attribute setters follow the
     * same pattern with bits 1 to 4.
     */
    public DiamondRecordViewModel_ createdTime(long createdTime) {
        this.assignedAttributes.set(0);
        this.onMutation();
        this.createdTime = createdTime;
        return this;
    }

    public long createdTime() {
        return this.createdTime;
    }

    public DiamondRecordViewModel_ phone(@Nullable String phone) {
        this.assignedAttributes.set(1);
        this.onMutation();
        this.phone = phone;
        return this;
    }

    @Nullable
    public String phone() {
        return this.phone;
    }

    public DiamondRecordViewModel_ amount(int amount) {
        this.assignedAttributes.set(2);
        this.onMutation();
        this.amount = amount;
        return this;
    }

    public int amount() {
        return this.amount;
    }

    public DiamondRecordViewModel_ avatarUrl(@Nullable String avatarUrl) {
        this.assignedAttributes.set(3);
        this.onMutation();
        this.avatarUrl = avatarUrl;
        return this;
    }

    @Nullable
    public String avatarUrl() {
        return this.avatarUrl;
    }

    public DiamondRecordViewModel_ avatarDrawableId(int avatarDrawableId) {
        this.assignedAttributes.set(4);
        this.onMutation();
        this.avatarDrawableId = avatarDrawableId;
        return this;
    }

    public int avatarDrawableId() {
        return this.avatarDrawableId;
    }

    /**
     * The id overloads only forward to the base class and return this type, so chained calls keep
     * the concrete model type.
     */
    public DiamondRecordViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    public DiamondRecordViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    public DiamondRecordViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public DiamondRecordViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    public DiamondRecordViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    public DiamondRecordViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Always throws because the view comes from buildView, so no layout resource can be set.
     * getDefaultLayout throws for the same reason.
     */
    public DiamondRecordViewModel_ layout(@LayoutRes int arg0) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public DiamondRecordViewModel_ spanSizeOverride(@android.support.annotation.Nullable SpanSizeOverrideCallback arg0) {
        super.spanSizeOverride(arg0);
        return this;
    }

    public DiamondRecordViewModel_ show() {
        super.show();
        return this;
    }

    public DiamondRecordViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public DiamondRecordViewModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Returns the full span, so in a grid each record fills a whole row.
     */
    public int getSpanSize(int maxSpanSize, int position, int itemCount) {
        return maxSpanSize;
    }

    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the model to its constructor state: listeners nulled, attribute bits cleared and
     * fields back to their defaults, then the base state is reset last.
     */
    public DiamondRecordViewModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes.clear();
        this.createdTime = 0L;
        this.phone = (String) null;
        this.amount = 0;
        this.avatarUrl = (String) null;
        this.avatarDrawableId = 0;
        super.reset();
        return this;
    }

    /**
     * Equal only when the base class agrees and every attribute matches. Listeners count only by
     * presence, so two models with different non-null bound listeners still compare equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DiamondRecordViewModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            DiamondRecordViewModel_ that = (DiamondRecordViewModel_) o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if (this.createdTime != that.createdTime) {
                return false;
            } else {
                if (this.phone != null) {
                    if (!this.phone.equals(that.phone)) {
                        return false;
                    }
                } else if (that.phone != null) {
                    return false;
                }

                if (this.amount != that.amount) {
                    return false;
                } else {
                    if (this.avatarUrl != null) {
                        if (!this.avatarUrl.equals(that.avatarUrl)) {
                            return false;
                        }
                    } else if (that.avatarUrl != null) {
                        return false;
                    }

                    return this.avatarDrawableId == that.avatarDrawableId;
                }
            }
        }
    }

    /**
     * Mirrors equals: each listener adds 1 or 0. The long createdTime is folded by XORing its high
     * and low halves, so 1L << 32 becomes (int)(0x100000000 ^ 1) = 1.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (int) (this.createdTime ^ this.createdTime >>> 32);
        result = 31 * result + (this.phone != null ? this.phone.hashCode() : 0);
        result = 31 * result + this.amount;
        result = 31 * result + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0);
        result = 31 * result + this.avatarDrawableId;
        return result;
    }

    /**
     * Lists the five attributes under type-tagged keys, then appends the base class's own string.
     */
    public String toString() {
        return "DiamondRecordViewModel_{createdTime_Long=" + this.createdTime + ", phone_String=" + this.phone + ", amount_Int=" + this.amount + ", avatarUrl_String=" + this.avatarUrl + ", avatarDrawableId_Int=" + this.avatarDrawableId + "}" + super.toString();
    }

    /**
     * Returns a fixed 0 because getDefaultLayout cannot supply a layout resource for this model.
     */
    protected int getViewType() {
        return 0;
    }
}
