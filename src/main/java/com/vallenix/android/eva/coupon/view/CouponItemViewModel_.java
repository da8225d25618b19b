/*
 * Holds the display values for one coupon row and pushes them onto a CouponItemView as an Epoxy
 * model. Callers chain setters; each one marks its slot in a BitSet, calls onMutation and stores
 * the value. addTo then refuses the model unless title, unavailableText, description, endTimeText
 * and amount were all set. At bind time, bind(view) pushes every value, while bind(view,
 * previousModel) pushes only what differs from a previous model of this class. equals, hashCode
 * and the partial bind compare listeners only by whether they are null, and reset returns every
 * field to its constructor default.
 */
package com.vallenix.android.eva.coupon.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Epoxy model whose view is built in code rather than inflated from a layout resource, so both
 * layout hooks throw. It also implements the builder interface, so every setter returns this for
 * chaining.
 */
public class CouponItemViewModel_ extends EpoxyModel<CouponItemView>
        implements GeneratedModel<CouponItemView>, CouponItemViewModelBuilder {
    /**
     * Optional callback fired from handlePostBind after the values are pushed. equals and hashCode
     * count only whether it is set.
     */
    private OnModelBoundListener<CouponItemViewModel_, CouponItemView> onModelBoundListener_epoxyGeneratedModel;
    /**
     * Optional callback fired from unbind before the click listeners are cleared from the view.
     */
    private OnModelUnboundListener<CouponItemViewModel_, CouponItemView> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Optional callback fired from onVisibilityStateChanged before the superclass handles the
     * event.
     */
    private OnModelVisibilityStateChangedListener<CouponItemViewModel_, CouponItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * Optional callback fired from onVisibilityChanged with the visible percentages and pixel
     * sizes.
     */
    private OnModelVisibilityChangedListener<CouponItemViewModel_, CouponItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * One bit per attribute, in setter order: 0 isExpireWarningState, 1 unavailableText, 2
     * isGoToUseVisiable, 3 itemViewState, 4 title, 5 amount, 6 description, 7 endTimeText, 8
     * itemClickListener, 9 goToUseClickListener. addTo requires bits 1, 4, 5, 6 and 7; the others
     * only record that an optional value was given.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(10);
    private boolean isExpireWarningState_Boolean;
    /**
     * Not set by the constructor and set to null by reset, so it stays null until
     * unavailableText(...) is called. addTo rejects the model while bit 1 is clear.
     */
    @NotNull
    private CharSequence unavailableText_CharSequence;
    private boolean isGoToUseVisiable_Boolean;
    private int itemViewState_Int;
    /**
     * Each StringAttributeData holds either literal text or a string or plurals resource with
     * arguments. It is turned into text only when a Context is supplied, at bind or through the
     * get methods.
     */
    private StringAttributeData title_StringAttributeData;
    private StringAttributeData amount_StringAttributeData;
    private StringAttributeData description_StringAttributeData;
    private StringAttributeData endTimeText_StringAttributeData;
    /**
     * Both click callbacks may be null. Bind passes them to the view as they are, and unbind
     * clears them.
     */
    @Nullable
    private Function0<Unit> itemClickListener_Function0;
    @Nullable
    private Function0<Unit> goToUseClickListener_Function0;

    /**
     * Starts with both flags false, state 0, empty text holders and no click callbacks. No bits
     * are set, so a fresh model cannot pass addTo until the five required attributes are assigned.
     */
    public CouponItemViewModel_() {
        super();
        this.isExpireWarningState_Boolean = false;
        this.isGoToUseVisiable_Boolean = false;
        this.itemViewState_Int = 0;
        this.title_StringAttributeData = new StringAttributeData();
        this.amount_StringAttributeData = new StringAttributeData();
        this.description_StringAttributeData = new StringAttributeData();
        this.endTimeText_StringAttributeData = new StringAttributeData();
        this.itemClickListener_Function0 = null;
        this.goToUseClickListener_Function0 = null;
    }

    /**
     * The checks run after super.addTo and addWithDebugValidation, so a missing value surfaces as
     * an exception from this call. The chain stops at the first missing attribute, in the order
     * title, unavailableText, description, endTimeText, amount. For example, a model with only
     * title, unavailableText and description set throws the setEndTimeText message even though
     * amount is also missing.
     */
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedAttributes_epoxyGeneratedModel.get(4)) {
            throw new IllegalStateException("A value is required for setTitle");
        } else if (!this.assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for setUnavailableText");
        } else if (!this.assignedAttributes_epoxyGeneratedModel.get(6)) {
            throw new IllegalStateException("A value is required for setDescription");
        } else if (!this.assignedAttributes_epoxyGeneratedModel.get(7)) {
            throw new IllegalStateException("A value is required for setEndTimeText");
        } else if (this.assignedAttributes_epoxyGeneratedModel.get(5)) {
        } else {
            throw new IllegalStateException("A value is required for setAmount");
        }
    }

    @SuppressWarnings("unchecked")
    protected CouponItemView buildView(ViewGroup parent) {
        // The view gets the parent's Context, so text resources are resolved in that Context
        // during bind.
        CouponItemView newView = new CouponItemView(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the width and sizes its
        // height to its content.
        newView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return newView;
    }

    /**
     * Checks that no setter changed the model between addTo and this bind. Position is passed only
     * so a failure can say which row was affected.
     */
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, CouponItemView dataBindingView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @SuppressWarnings("unchecked")
    public void bind(CouponItemView view) {
        super.bind(view);
        view.isGoToUseVisiable(this.isGoToUseVisiable_Boolean);
        view.isExpireWarningState(this.isExpireWarningState_Boolean);
        view.setItemClickListener(this.itemClickListener_Function0);
        view.setTitle(this.title_StringAttributeData.toString(view.getContext()));
        view.setUnavailableText(this.unavailableText_CharSequence);
        view.setDescription(this.description_StringAttributeData.toString(view.getContext()));
        view.setEndTimeText(this.endTimeText_StringAttributeData.toString(view.getContext()));
        view.setAmount(this.amount_StringAttributeData.toString(view.getContext()));
        view.setItemViewState(this.itemViewState_Int);
        view.setGoToUseClickListener(this.goToUseClickListener_Function0);
    }

    @SuppressWarnings("unchecked")
    public void bind(CouponItemView view, EpoxyModel previousModel) {
        if (!(previousModel instanceof CouponItemViewModel_)) {
            bind(view);
            return;
        }
        CouponItemViewModel_ that = (CouponItemViewModel_)previousModel;
        // The superclass bind still runs on this path, as it does in the full bind.
        super.bind(view);
        if (this.isGoToUseVisiable_Boolean != that.isGoToUseVisiable_Boolean) {
            view.isGoToUseVisiable(this.isGoToUseVisiable_Boolean);
        }
        if (this.isExpireWarningState_Boolean != that.isExpireWarningState_Boolean) {
            view.isExpireWarningState(this.isExpireWarningState_Boolean);
        }
        // Click callbacks are pushed only when one side is null and the other is not. If the
        // previous model had callback A and this one has callback B, both non-null,
        // setItemClickListener is not called here.
        if ((this.itemClickListener_Function0 == null) != (that.itemClickListener_Function0 == null)) {
            view.setItemClickListener(this.itemClickListener_Function0);
        }
        // Each value is compared null-safely and pushed only when it differs. For example, if only
        // amount changed from one text to another, setAmount is the only text setter called.
        if (this.title_StringAttributeData != null ? !this.title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            view.setTitle(this.title_StringAttributeData.toString(view.getContext()));
        }
        if (this.unavailableText_CharSequence != null ? !this.unavailableText_CharSequence.equals(that.unavailableText_CharSequence) : that.unavailableText_CharSequence != null) {
            view.setUnavailableText(this.unavailableText_CharSequence);
        }
        if (this.description_StringAttributeData != null ? !this.description_StringAttributeData.equals(that.description_StringAttributeData) : that.description_StringAttributeData != null) {
            view.setDescription(this.description_StringAttributeData.toString(view.getContext()));
        }
        if (this.endTimeText_StringAttributeData != null ? !this.endTimeText_StringAttributeData.equals(that.endTimeText_StringAttributeData) : that.endTimeText_StringAttributeData != null) {
            view.setEndTimeText(this.endTimeText_StringAttributeData.toString(view.getContext()));
        }
        if (this.amount_StringAttributeData != null ? !this.amount_StringAttributeData.equals(that.amount_StringAttributeData) : that.amount_StringAttributeData != null) {
            view.setAmount(this.amount_StringAttributeData.toString(view.getContext()));
        }
        // A primitive field, so plain inequality is enough here.
        if (this.itemViewState_Int != that.itemViewState_Int) {
            view.setItemViewState(this.itemViewState_Int);
        }
        if ((this.goToUseClickListener_Function0 == null) != (that.goToUseClickListener_Function0 == null)) {
            view.setGoToUseClickListener(this.goToUseClickListener_Function0);
        }
    }

    /**
     * The bound listener runs first and the mutation check runs after it. A listener that calls a
     * setter on this model is therefore reported as a change during the bind call.
     */
    public void handlePostBind(CouponItemView view, int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * onMutation runs before storing the listener, so adding a listener after the model was added
     * to a controller is caught the same way as any other setter.
     */
    public CouponItemViewModel_ onBind(OnModelBoundListener<CouponItemViewModel_, CouponItemView> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The unbind listener sees the view before its click callbacks are set to null. Clearing them
     * stops a recycled view from invoking this model's callbacks for another row.
     */
    public void unbind(CouponItemView view) {
        super.unbind(view);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
        }
        view.setItemClickListener((Function0<Unit>)null);
        view.setGoToUseClickListener((Function0<Unit>)null);
    }

    public CouponItemViewModel_ onUnbind(OnModelUnboundListener<CouponItemViewModel_, CouponItemView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The registered listener is notified before the superclass handles the new visibility state.
     */
    public void onVisibilityStateChanged(int visibilityState, CouponItemView view) {
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public CouponItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CouponItemViewModel_, CouponItemView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Passes the four measurements to the listener unchanged, then hands them to the superclass.
     */
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CouponItemView view) {
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public CouponItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<CouponItemViewModel_, CouponItemView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * This setter, like the other non-text setters, marks its bit, then calls onMutation, then
     * stores the value.
     */
    public CouponItemViewModel_ isExpireWarningState(boolean isExpireWarningState) {
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.isExpireWarningState_Boolean = isExpireWarningState;
        return this;
    }

    public boolean isExpireWarningState() {
        return this.isExpireWarningState_Boolean;
    }

    /**
     * The null check runs before the bit is set, so a rejected call leaves bit 1 clear and addTo
     * still fails for this attribute.
     */
    public CouponItemViewModel_ unavailableText(@NotNull CharSequence unavailableText) {
        if (unavailableText == null) {
            throw new IllegalArgumentException("unavailableText cannot be null");
        } else {
            this.assignedAttributes_epoxyGeneratedModel.set(1);
            onMutation();
            this.unavailableText_CharSequence = unavailableText;
            return this;
        }
    }

    @NotNull
    public CharSequence unavailableText() {
        return this.unavailableText_CharSequence;
    }

    /**
     * Optional flag: bit 2 is not required, and an unset model passes false to the view.
     */
    public CouponItemViewModel_ isGoToUseVisiable(boolean isGoToUseVisiable) {
        this.assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.isGoToUseVisiable_Boolean = isGoToUseVisiable;
        return this;
    }

    public boolean isGoToUseVisiable() {
        return this.isGoToUseVisiable_Boolean;
    }

    /**
     * Optional int state, 0 by default. It is passed to setItemViewState as is, with no range
     * check here.
     */
    public CouponItemViewModel_ itemViewState(int itemViewState) {
        this.assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.itemViewState_Int = itemViewState;
        return this;
    }

    public int itemViewState() {
        return this.itemViewState_Int;
    }

    /**
     * Resolves the title with the given Context. A resource id set through title(int) comes back
     * as that resource's text.
     */
    public CharSequence getTitle(Context context) {
        return this.title_StringAttributeData.toString(context);
    }

    /**
     * The text setters call onMutation first and then mark their bit. Null text is rejected with
     * IllegalArgumentException.
     */
    public CouponItemViewModel_ title(@NonNull CharSequence title) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(4);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        } else {
            this.title_StringAttributeData.setValue(title);
            return this;
        }
    }

    /**
     * Stores only the resource id. The text is looked up when the view is bound, using the view's
     * Context.
     */
    public CouponItemViewModel_ title(@StringRes int res) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(4);
        this.title_StringAttributeData.setValue(res);
        return this;
    }

    /**
     * Format arguments are kept with the id and applied when the string is resolved at bind time.
     */
    public CouponItemViewModel_ title(@StringRes int res, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(4);
        this.title_StringAttributeData.setValue(res, formatArgs);
        return this;
    }

    /**
     * The quantity picks the plural form when the text is resolved. For example, quantity 1 and
     * quantity 5 can produce different forms from the same pluralRes.
     */
    public CouponItemViewModel_ titleQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(4);
        this.title_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    /**
     * Same resolution as getTitle, applied to the amount holder.
     */
    public CharSequence getAmount(Context context) {
        return this.amount_StringAttributeData.toString(context);
    }

    /**
     * Any of the four amount setters sets bit 5, which is enough for addTo's last check.
     */
    public CouponItemViewModel_ amount(@NonNull CharSequence amount) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(5);
        if (amount == null) {
            throw new IllegalArgumentException("amount cannot be null");
        } else {
            this.amount_StringAttributeData.setValue(amount);
            return this;
        }
    }

    public CouponItemViewModel_ amount(@StringRes int res) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(5);
        this.amount_StringAttributeData.setValue(res);
        return this;
    }

    public CouponItemViewModel_ amount(@StringRes int res, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(5);
        this.amount_StringAttributeData.setValue(res, formatArgs);
        return this;
    }

    public CouponItemViewModel_ amountQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(5);
        this.amount_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    /**
     * Same resolution as getTitle, applied to the description holder.
     */
    public CharSequence getDescription(Context context) {
        return this.description_StringAttributeData.toString(context);
    }

    /**
     * Any of the four description setters sets bit 6, which is required by addTo.
     */
    public CouponItemViewModel_ description(@NonNull CharSequence description) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(6);
        if (description == null) {
            throw new IllegalArgumentException("description cannot be null");
        } else {
            this.description_StringAttributeData.setValue(description);
            return this;
        }
    }

    public CouponItemViewModel_ description(@StringRes int res) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(6);
        this.description_StringAttributeData.setValue(res);
        return this;
    }

    public CouponItemViewModel_ description(@StringRes int res, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(6);
        this.description_StringAttributeData.setValue(res, formatArgs);
        return this;
    }

    public CouponItemViewModel_ descriptionQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(6);
        this.description_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    /**
     * Same resolution as getTitle, applied to the end-time holder.
     */
    public CharSequence getEndTimeText(Context context) {
        return this.endTimeText_StringAttributeData.toString(context);
    }

    /**
     * Any of the four endTimeText setters sets bit 7, which is required by addTo.
     */
    public CouponItemViewModel_ endTimeText(@NonNull CharSequence endTimeText) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(7);
        if (endTimeText == null) {
            throw new IllegalArgumentException("endTimeText cannot be null");
        } else {
            this.endTimeText_StringAttributeData.setValue(endTimeText);
            return this;
        }
    }

    public CouponItemViewModel_ endTimeText(@StringRes int res) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(7);
        this.endTimeText_StringAttributeData.setValue(res);
        return this;
    }

    public CouponItemViewModel_ endTimeText(@StringRes int res, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(7);
        this.endTimeText_StringAttributeData.setValue(res, formatArgs);
        return this;
    }

    public CouponItemViewModel_ endTimeTextQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(7);
        this.endTimeText_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    /**
     * Null is accepted and still sets bit 8. A null callback is what bind then passes to the view.
     */
    public CouponItemViewModel_ itemClickListener(@Nullable Function0<Unit> itemClickListener) {
        this.assignedAttributes_epoxyGeneratedModel.set(8);
        onMutation();
        this.itemClickListener_Function0 = itemClickListener;
        return this;
    }

    @Nullable
    public Function0<Unit> itemClickListener() {
        return this.itemClickListener_Function0;
    }

    /**
     * Same as itemClickListener but records bit 9. Equality again looks only at whether a callback
     * is present.
     */
    public CouponItemViewModel_ goToUseClickListener(@Nullable Function0<Unit> goToUseClickListener) {
        this.assignedAttributes_epoxyGeneratedModel.set(9);
        onMutation();
        this.goToUseClickListener_Function0 = goToUseClickListener;
        return this;
    }

    @Nullable
    public Function0<Unit> goToUseClickListener() {
        return this.goToUseClickListener_Function0;
    }

    /**
     * Clears every bit, so a reset model fails addTo until the required attributes are set again.
     * The text holders are replaced with fresh objects rather than emptied, and the superclass
     * reset runs last.
     */
    @SuppressWarnings("unchecked")
    public CouponItemViewModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        this.isExpireWarningState_Boolean = false;
        this.unavailableText_CharSequence = null;
        this.isGoToUseVisiable_Boolean = false;
        this.itemViewState_Int = 0;
        this.title_StringAttributeData = new StringAttributeData();
        this.amount_StringAttributeData = new StringAttributeData();
        this.description_StringAttributeData = new StringAttributeData();
        this.endTimeText_StringAttributeData = new StringAttributeData();
        this.itemClickListener_Function0 = null;
        this.goToUseClickListener_Function0 = null;
        super.reset();
        return this;
    }

    /**
     * Each id overload delegates to EpoxyModel and returns this typed as the subclass, so chaining
     * keeps access to the coupon setters.
     */
    public CouponItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    public CouponItemViewModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    public CouponItemViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public CouponItemViewModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    public CouponItemViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public CouponItemViewModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Rejects any layout resource because buildView always creates the view directly.
     */
    public CouponItemViewModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Delegates, but getSpanSize below always returns the full span count.
     */
    public CouponItemViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback override) {
        super.spanSizeOverride(override);
        return this;
    }

    /**
     * show, show(boolean) and hide delegate and return this for chaining.
     */
    public CouponItemViewModel_ show() {
        super.show();
        return this;
    }

    public CouponItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public CouponItemViewModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Same rule as layout(int): there is no layout resource to fall back to.
     */
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Value equality used by Epoxy to decide whether a row changed. super.equals must pass first.
     * Listeners count only by whether they are null, and everything else is compared by value.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CouponItemViewModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            CouponItemViewModel_ that = (CouponItemViewModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if (this.isExpireWarningState_Boolean != that.isExpireWarningState_Boolean) {
                return false;
            } else {
                // Null-safe comparison written with labelled blocks: a break skips the return
                // false, and falling through means the values differ.
                label184: {
                    if (this.unavailableText_CharSequence != null) {
                        if (this.unavailableText_CharSequence.equals(that.unavailableText_CharSequence)) {
                            break label184;
                        }
                    } else if (that.unavailableText_CharSequence == null) {
                        break label184;
                    }

                    return false;
                }

                if (this.isGoToUseVisiable_Boolean != that.isGoToUseVisiable_Boolean) {
                    return false;
                } else if (this.itemViewState_Int != that.itemViewState_Int) {
                    return false;
                } else {
                    // The four text holders are compared the same way, so text given as literal
                    // text and text given as a resource id are compared by their holders' equals,
                    // not by the resolved strings.
                    label170: {
                        if (this.title_StringAttributeData != null) {
                            if (this.title_StringAttributeData.equals(that.title_StringAttributeData)) {
                                break label170;
                            }
                        } else if (that.title_StringAttributeData == null) {
                            break label170;
                        }

                        return false;
                    }

                    label163: {
                        if (this.amount_StringAttributeData != null) {
                            if (this.amount_StringAttributeData.equals(that.amount_StringAttributeData)) {
                                break label163;
                            }
                        } else if (that.amount_StringAttributeData == null) {
                            break label163;
                        }

                        return false;
                    }

                    label156: {
                        if (this.description_StringAttributeData != null) {
                            if (this.description_StringAttributeData.equals(that.description_StringAttributeData)) {
                                break label156;
                            }
                        } else if (that.description_StringAttributeData == null) {
                            break label156;
                        }

                        return false;
                    }

                    label149: {
                        if (this.endTimeText_StringAttributeData != null) {
                            if (this.endTimeText_StringAttributeData.equals(that.endTimeText_StringAttributeData)) {
                                break label149;
                            }
                        } else if (that.endTimeText_StringAttributeData == null) {
                            break label149;
                        }

                        return false;
                    }

                    // The last check returns true only when both models have, or both lack, a
                    // goToUse callback.
                    if ((this.itemClickListener_Function0 == null) != (that.itemClickListener_Function0 == null)) {
                        return false;
                    } else {
                        return (this.goToUseClickListener_Function0 == null) == (that.goToUseClickListener_Function0 == null);
                    }
                }
            }
        }
    }

    /**
     * Mixes the fields in the same order as equals with the factor 31. Listeners add 1 or 0, so
     * two models that differ only in which non-null lambda they hold get equal hashes, which
     * matches equals.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.isExpireWarningState_Boolean ? 1 : 0);
        result = 31 * result + (this.unavailableText_CharSequence != null ? this.unavailableText_CharSequence.hashCode() : 0);
        result = 31 * result + (this.isGoToUseVisiable_Boolean ? 1 : 0);
        result = 31 * result + this.itemViewState_Int;
        result = 31 * result + (this.title_StringAttributeData != null ? this.title_StringAttributeData.hashCode() : 0);
        result = 31 * result + (this.amount_StringAttributeData != null ? this.amount_StringAttributeData.hashCode() : 0);
        result = 31 * result + (this.description_StringAttributeData != null ? this.description_StringAttributeData.hashCode() : 0);
        result = 31 * result + (this.endTimeText_StringAttributeData != null ? this.endTimeText_StringAttributeData.hashCode() : 0);
        result = 31 * result + (this.itemClickListener_Function0 != null ? 1 : 0);
        result = 31 * result + (this.goToUseClickListener_Function0 != null ? 1 : 0);
        return result;
    }

    /**
     * Lists the display values, leaves out listeners and the BitSet, and appends the superclass
     * text.
     */
    public String toString() {
        return "CouponItemViewModel_{isExpireWarningState_Boolean=" + this.isExpireWarningState_Boolean + ", unavailableText_CharSequence=" + this.unavailableText_CharSequence + ", isGoToUseVisiable_Boolean=" + this.isGoToUseVisiable_Boolean + ", itemViewState_Int=" + this.itemViewState_Int + ", title_StringAttributeData=" + this.title_StringAttributeData + ", amount_StringAttributeData=" + this.amount_StringAttributeData + ", description_StringAttributeData=" + this.description_StringAttributeData + ", endTimeText_StringAttributeData=" + this.endTimeText_StringAttributeData + "}" + super.toString();
    }

    /**
     * Always returns the full span count, so in a grid of 2 spans this row takes 2 and fills the
     * width.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Always returns 0, so every instance of this model reports the same view type.
     */
    protected int getViewType() {
        return 0;
    }
}
