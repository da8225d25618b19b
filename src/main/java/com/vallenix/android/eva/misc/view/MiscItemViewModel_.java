/*
 * Holds the settings for one list row drawn by MiscItemView and applies them to that view, which
 * it builds in code rather than from a layout resource. Callers chain setters, and each setter
 * calls onMutation and marks its bit. addTo then puts the model into an EpoxyController and
 * requires that a name was set. On bind, values are pushed onto the view; a rebind over a previous
 * model of the same class pushes only changed values. equals and hashCode compare attribute values
 * but treat listeners only as present or absent, which shapes what counts as a change.
 */
package com.vallenix.android.eva.misc.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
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

import org.jetbrains.annotations.Nullable;

/**
 * Implements the builder interface by returning this from every setter, so calls chain and keep
 * the concrete type.
 */
public class MiscItemViewModel_ extends EpoxyModel<MiscItemView> implements GeneratedModel<MiscItemView>, MiscItemViewModelBuilder {
    /**
     * Optional callbacks stored by onBind, onUnbind and the two visibility setters; reset nulls
     * them, and equals and hashCode look only at whether each is null.
     */
    private OnModelBoundListener<MiscItemViewModel_, MiscItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<MiscItemViewModel_, MiscItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<MiscItemViewModel_, MiscItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<MiscItemViewModel_, MiscItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

    // Tracks which attributes have been set; bit 6 (name) is required
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(8);
    /**
     * Drawable resource id handed as is to setIcon; reset restores 0.
     */
    @DrawableRes
    private int icon_Int = 0;
    private int bottomMargin_Int = 0;
    private boolean showBottomDiv_Boolean = false;
    /**
     * Nullable Boolean, so null and false are distinct values: equals, hashCode and the diffing
     * bind all go through Boolean.equals.
     */
    @Nullable
    private Boolean showDot_Boolean = null;
    @Nullable
    private CharSequence itemHintText_CharSequence = null;
    private int topMargin_Int = 0;
    /**
     * Holds either text, a string resource, a formatted string resource or a plural resource,
     * resolved to text only when a Context is available, in bind or getName.
     */
    private StringAttributeData name_StringAttributeData = new StringAttributeData();
    /**
     * Compared only by null or non-null in equals, hashCode and the diffing bind, so replacing one
     * non-null listener with another counts as no change.
     */
    @Nullable
    private Function0<Unit> clickListener_Function0 = null;

    /**
     * The model is added to the controller before bit 6 is checked, so a model whose name was
     * never set throws IllegalStateException after the add; reset clears the bit, so a reset model
     * must be named again.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);

        if (!assignedAttributes_epoxyGeneratedModel.get(6)) {
            throw new IllegalStateException("A value is required for setName");
        }
    }


    /**
     * Builds the view with the parent's Context, full width and content height.
     */
    @Override
    protected MiscItemView buildView(ViewGroup parent) {
        MiscItemView v = new MiscItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Runs before bind and fails with this message if the model's state changed after it was added
     * to the controller.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final MiscItemView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind: pushes every attribute, resolving name with the view's own Context; showDot,
     * itemHintText and clickListener may be passed as null.
     */
    @Override
    public void bind(MiscItemView object) {
        super.bind(object);
        object.setIcon(icon_Int);
        object.setBottomMargin(bottomMargin_Int);
        object.setTopMargin(topMargin_Int);
        object.setName(name_StringAttributeData.toString(object.getContext()));
        object.setItemHintText(itemHintText_CharSequence);
        object.setShowBottomDiv(showBottomDiv_Boolean);
        object.setClickListener(clickListener_Function0);
        object.setShowDot(showDot_Boolean);
    }

    /**
     * Called when a view that showed previousModel is bound again; if that model was of another
     * class everything is set, otherwise only differing values are pushed.
     */
    @Override
    public void bind(MiscItemView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof MiscItemViewModel_)) {
            bind(object);
            return;
        }
        MiscItemViewModel_ that = (MiscItemViewModel_) previousModel;
        super.bind(object);
        // Example: previous icon 5, topMargin 0; this icon 5, topMargin 8, so only setTopMargin(8)
        // runs and the icon is left as already shown.
        if (icon_Int != that.icon_Int) {
            object.setIcon(icon_Int);
        }
        if (bottomMargin_Int != that.bottomMargin_Int) {
            object.setBottomMargin(bottomMargin_Int);
        }
        if (topMargin_Int != that.topMargin_Int) {
            object.setTopMargin(topMargin_Int);
        }
        // StringAttributeData equality decides the name; on a difference it is re-resolved with
        // the view's Context.
        if (name_StringAttributeData != null ? !name_StringAttributeData.equals(that.name_StringAttributeData) : that.name_StringAttributeData != null) {
            object.setName(name_StringAttributeData.toString(object.getContext()));
        }
        if (itemHintText_CharSequence != null ? !itemHintText_CharSequence.equals(that.itemHintText_CharSequence) : that.itemHintText_CharSequence != null) {
            object.setItemHintText(itemHintText_CharSequence);
        }
        if (showBottomDiv_Boolean != that.showBottomDiv_Boolean) {
            object.setShowBottomDiv(showBottomDiv_Boolean);
        }
        // Only a switch between null and non-null updates the listener here; with two different
        // non-null listeners the view keeps the earlier one.
        if ((clickListener_Function0 == null) != (that.clickListener_Function0 == null)) {
            object.setClickListener(clickListener_Function0);
        }
        if (showDot_Boolean != null ? !showDot_Boolean.equals(that.showDot_Boolean) : that.showDot_Boolean != null) {
            object.setShowDot(showDot_Boolean);
        }
    }

    /**
     * The bound listener runs first, then state is checked again, so a change made during the bind
     * or from the listener is reported with this message.
     */
    @Override
    public void handlePostBind(final MiscItemView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Calls onMutation before storing, like the attribute setters; the listener is invoked from
     * handlePostBind with the bound view and position.
     */
    @Override
    public MiscItemViewModel_ onBind(OnModelBoundListener<MiscItemViewModel_, MiscItemView> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * After notifying the unbound listener it clears the view's click listener, so a recycled view
     * holds no callback from this model; other attributes stay until the next bind.
     */
    @Override
    public void unbind(MiscItemView object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        object.setClickListener((Function0<Unit>) null);
    }

    @Override
    public MiscItemViewModel_ onUnbind(OnModelUnboundListener<MiscItemViewModel_, MiscItemView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The registered listener is told before the base class handles the state change; the same
     * order holds for onVisibilityChanged below.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, MiscItemView view) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public MiscItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MiscItemViewModel_, MiscItemView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MiscItemView view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public MiscItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MiscItemViewModel_, MiscItemView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Each attribute setter marks its bit, calls onMutation and stores the value. Bits follow:
     * icon 0, bottomMargin 1, showBottomDiv 2, showDot 3, itemHintText 4, topMargin 5, name 6,
     * clickListener 7.
     */
    @Override
    public MiscItemViewModel_ icon(@DrawableRes int icon) {
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.icon_Int = icon;
        return this;
    }

    @DrawableRes
    public int icon() {
        return icon_Int;
    }

    @Override
    public MiscItemViewModel_ bottomMargin(int bottomMargin) {
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.bottomMargin_Int = bottomMargin;
        return this;
    }

    public int bottomMargin() {
        return bottomMargin_Int;
    }

    @Override
    public MiscItemViewModel_ showBottomDiv(boolean showBottomDiv) {
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.showBottomDiv_Boolean = showBottomDiv;
        return this;
    }

    public boolean showBottomDiv() {
        return showBottomDiv_Boolean;
    }

    @Override
    public MiscItemViewModel_ showDot(@Nullable Boolean showDot) {
        assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.showDot_Boolean = showDot;
        return this;
    }

    @Nullable
    public Boolean showDot() {
        return showDot_Boolean;
    }

    @Override
    public MiscItemViewModel_ itemHintText(@Nullable CharSequence itemHintText) {
        assignedAttributes_epoxyGeneratedModel.set(4);
        onMutation();
        this.itemHintText_CharSequence = itemHintText;
        return this;
    }

    @Nullable
    public CharSequence itemHintText() {
        return itemHintText_CharSequence;
    }

    @Override
    public MiscItemViewModel_ topMargin(int topMargin) {
        assignedAttributes_epoxyGeneratedModel.set(5);
        onMutation();
        this.topMargin_Int = topMargin;
        return this;
    }

    public int topMargin() {
        return topMargin_Int;
    }


    /**
     * Resolves the name again on each call with the given Context, so resource-based names follow
     * that Context's configuration.
     */
    public CharSequence getName(Context context) {
        return name_StringAttributeData.toString(context);
    }

    /**
     * onMutation runs and bit 6 is set before the null check; a null name throws
     * IllegalArgumentException and leaves the stored value unchanged.
     */
    @Override
    public MiscItemViewModel_ name(@NonNull CharSequence name) {
        onMutation();
        assignedAttributes_epoxyGeneratedModel.set(6);
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null");
        }
        this.name_StringAttributeData.setValue(name);
        return this;
    }

    /**
     * Stores only the resource id; the string is looked up at bind time with the view's Context.
     */
    @Override
    public MiscItemViewModel_ name(@StringRes int stringRes) {
        onMutation();
        assignedAttributes_epoxyGeneratedModel.set(6);
        this.name_StringAttributeData.setValue(stringRes);
        return this;
    }

    /**
     * formatArgs are kept with the id and applied when the string is resolved at bind.
     */
    @Override
    public MiscItemViewModel_ name(@StringRes int stringRes, Object... formatArgs) {
        onMutation();
        assignedAttributes_epoxyGeneratedModel.set(6);
        this.name_StringAttributeData.setValue(stringRes, formatArgs);
        return this;
    }

    /**
     * quantity picks the plural form for the current locale when resolved, e.g. quantity 1 and 3
     * may give different forms of the same resource.
     */
    @Override
    public MiscItemViewModel_ nameQuantityRes(@PluralsRes int pluralRes, int quantity, Object... formatArgs) {
        onMutation();
        assignedAttributes_epoxyGeneratedModel.set(6);
        this.name_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
        return this;
    }


    @Override
    public MiscItemViewModel_ clickListener(@Nullable Function0<Unit> clickListener) {
        assignedAttributes_epoxyGeneratedModel.set(7);
        onMutation();
        this.clickListener_Function0 = clickListener;
        return this;
    }

    @Nullable
    public Function0<Unit> clickListener() {
        return clickListener_Function0;
    }

    /**
     * The id overloads delegate to the base class and only narrow the return type for chaining.
     */
    @Override
    public MiscItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MiscItemViewModel_ id(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public MiscItemViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public MiscItemViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MiscItemViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... keys2) {
        super.id(key1, keys2);
        return this;
    }

    @Override
    public MiscItemViewModel_ id(@android.support.annotation.Nullable CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    /**
     * Always throws because the view is built in buildView; getDefaultLayout below refuses for the
     * same reason.
     */
    @Override
    public MiscItemViewModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public MiscItemViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public MiscItemViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MiscItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MiscItemViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns every field to its starting value and clears all assigned bits, so addTo fails again
     * until a name is set; name gets a new StringAttributeData rather than being cleared in place.
     */
    @Override
    public MiscItemViewModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        icon_Int = 0;
        bottomMargin_Int = 0;
        showBottomDiv_Boolean = false;
        showDot_Boolean = null;
        itemHintText_CharSequence = null;
        topMargin_Int = 0;
        name_StringAttributeData = new StringAttributeData();
        clickListener_Function0 = null;
        super.reset();
        return this;
    }

	/**
	 * Base equality must hold first; then every attribute is compared by value, while the four
	 * listeners and clickListener count only as present or absent.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MiscItemViewModel_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		MiscItemViewModel_ that = (MiscItemViewModel_) o;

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
		if (icon_Int != that.icon_Int) {
			return false;
		}
		if (bottomMargin_Int != that.bottomMargin_Int) {
			return false;
		}
		if (showBottomDiv_Boolean != that.showBottomDiv_Boolean) {
			return false;
		}
		if (showDot_Boolean != null ? !showDot_Boolean.equals(that.showDot_Boolean) : that.showDot_Boolean != null) {
			return false;
		}
		if (itemHintText_CharSequence != null ? !itemHintText_CharSequence.equals(that.itemHintText_CharSequence) : that.itemHintText_CharSequence != null) {
			return false;
		}
		if (topMargin_Int != that.topMargin_Int) {
			return false;
		}
		if (name_StringAttributeData != null ? !name_StringAttributeData.equals(that.name_StringAttributeData) : that.name_StringAttributeData != null) {
			return false;
		}
		if ((clickListener_Function0 == null) != (that.clickListener_Function0 == null)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Mirrors equals field by field with the 31-multiplier pattern; int arithmetic wraps on
		// overflow. Example: models differing only by 1 in icon differ in hash by 31^7, since
		// seven fields follow icon.
		int result = super.hashCode();
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + icon_Int;
		result = 31 * result + bottomMargin_Int;
		result = 31 * result + (showBottomDiv_Boolean ? 1 : 0);
		result = 31 * result + (showDot_Boolean != null ? showDot_Boolean.hashCode() : 0);
		result = 31 * result + (itemHintText_CharSequence != null ? itemHintText_CharSequence.hashCode() : 0);
		result = 31 * result + topMargin_Int;
		result = 31 * result + (name_StringAttributeData != null ? name_StringAttributeData.hashCode() : 0);
		result = 31 * result + (clickListener_Function0 != null ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		// Leaves out all listeners and clickListener; the base class text follows the closing
		// brace.
		return "MiscItemViewModel_{" +
				"icon_Int=" + icon_Int +
				", bottomMargin_Int=" + bottomMargin_Int +
				", showBottomDiv_Boolean=" + showBottomDiv_Boolean +
				", showDot_Boolean=" + showDot_Boolean +
				", itemHintText_CharSequence=" + itemHintText_CharSequence +
				", topMargin_Int=" + topMargin_Int +
				", name_StringAttributeData=" + name_StringAttributeData +
				"}" + super.toString();
	}

	/**
	 * Always spans the full row. Example: with 3 spans in total it returns 3 whatever the
	 * position.
	 */
	@Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Returns 0 rather than a layout id, which getDefaultLayout cannot give for this view.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

}
