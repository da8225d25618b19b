/*
 * Describes one full-width list row for an Epoxy controller, showing a name, a themeImg string, a
 * sent flag, a processIntro text and an optional detail callback in a LogisticsItemView built in
 * code. Callers chain the setters; each one calls onMutation and marks a bit in
 * assignedAttributes, and addTo refuses the model unless name, themeImg and processIntro were set.
 * Binding either pushes every property to the view, or, given the previously bound model, only the
 * ones that differ. equals and hashCode decide when Epoxy sees the model as changed, and they
 * count listeners and the callback only by whether they are null.
 */
package com.vallenix.android.eva.misc.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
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

public class LogisticsItemViewModel_ extends EpoxyModel<LogisticsItemView>
    implements GeneratedModel<LogisticsItemView>, LogisticsItemViewModelBuilder {
  /**
   * Optional hooks set through onBind, onUnbind, onVisibilityStateChanged and onVisibilityChanged;
   * null means no hook is called.
   */
  private OnModelBoundListener<LogisticsItemViewModel_, LogisticsItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LogisticsItemViewModel_, LogisticsItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LogisticsItemViewModel_, LogisticsItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LogisticsItemViewModel_, LogisticsItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  @NotNull
  private String name;
  @NotNull
  private String themeImg;
  private boolean sent;
  @NotNull
  private String processIntro;
  @Nullable
  private Function0<Unit> viewDetailCallback;

  /**
   * One bit per setter: 0 name, 1 themeImg, 2 sent, 3 processIntro, 4 viewDetailCallback. Only
   * bits 0, 1 and 3 are checked in addTo, because sent and the callback already have defaults.
   */
  private final BitSet assignedAttributes = new BitSet(5);

  /**
   * Gives the two optional properties their defaults (false and no callback), so a row needs no
   * call to sent or viewDetailCallback.
   */
  public LogisticsItemViewModel_() {
    sent = false;
    viewDetailCallback = (Function0<Unit>) null;
  }

  @Override
  public void addTo(@NonNull EpoxyController controller) {
    super.addTo(controller);
    // Runs before the required-property checks, so a missing property fails only when the model is
    // added to a controller, not while it is being built.
    addWithDebugValidation(controller);
    // Example: a caller who set only name and themeImg leaves bit 3 clear, so this passes, the
    // next check passes, and the processIntro check throws IllegalStateException.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setName");
    }
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setThemeImg");
    }
    if (!assignedAttributes.get(3)) {
      throw new IllegalStateException("A value is required for setProcessIntro");
    }
  }

  @Override
  @NonNull
  protected LogisticsItemView buildView(@NonNull ViewGroup parent) {
    // Sizes the view to the parent's full width and its own content height; no layout resource is
    // used, which is why layout and getDefaultLayout throw.
    LogisticsItemView v = new LogisticsItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(@NonNull final EpoxyViewHolder holder,
      final LogisticsItemView object, final int position) {
    // Compares the model's current state against its state when added, so a setter called after
    // addTo is reported before the view is touched.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(LogisticsItemView object) {
    // Sets all five properties, including a null callback, so a recycled view keeps nothing from
    // the row it showed before.
    super.bind(object);
    object.setName(name);
    object.setSent(sent);
    object.setThemeImg(themeImg);
    object.setProcessIntro(processIntro);
    object.setViewDetailCallback(viewDetailCallback);
  }

  @Override
  public void bind(LogisticsItemView object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed field by field, so the full bind is used
    // instead.
    if (!(previousModel instanceof LogisticsItemViewModel_)) {
      bind(object);
      return;
    }
    LogisticsItemViewModel_ that = (LogisticsItemViewModel_) previousModel;
    super.bind(object);
    // Null-safe string comparison: two nulls count as equal, and only a real change calls the view
    // setter.
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      object.setName(name);
    }
    if ((sent != that.sent)) {
      object.setSent(sent);
    }
    if ((themeImg != null ? !themeImg.equals(that.themeImg) : that.themeImg != null)) {
      object.setThemeImg(themeImg);
    }
    if ((processIntro != null ? !processIntro.equals(that.processIntro) : that.processIntro != null)) {
      object.setProcessIntro(processIntro);
    }
    // Only a switch between null and non-null calls the setter; if one non-null callback replaces
    // another, setViewDetailCallback is not called again here.
    if (((viewDetailCallback == null) != (that.viewDetailCallback == null))) {
      object.setViewDetailCallback(viewDetailCallback);
    }
  }

  @Override
  public void handlePostBind(@NonNull LogisticsItemView object, int position) {
    // The bound listener runs after the view has all its properties; the check that follows
    // catches a listener that changed this model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LogisticsItemViewModel_ onBind(
      OnModelBoundListener<LogisticsItemViewModel_, LogisticsItemView> listener) {
    // onMutation runs before the field changes so the base class can react to changes made to a
    // model that was already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LogisticsItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Only the callback is cleared on the view; text and flag values stay until the next bind
    // overwrites them.
    object.setViewDetailCallback((Function0<Unit>) null);
  }

  @Override
  public LogisticsItemViewModel_ onUnbind(
      OnModelUnboundListener<LogisticsItemViewModel_, LogisticsItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, @NonNull LogisticsItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is notified before the base class handles the same visibility change.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LogisticsItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LogisticsItemViewModel_, LogisticsItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, @NonNull LogisticsItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LogisticsItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LogisticsItemViewModel_, LogisticsItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LogisticsItemViewModel_ name(@NotNull String name) {
    // The null check comes before the bit is set, so a rejected call leaves the model unchanged
    // and addTo still requires a name.
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.name = name;
    return this;
  }

  @NotNull
  public String name() {
    return name;
  }

  @Override
  public LogisticsItemViewModel_ themeImg(@NotNull String themeImg) {
    if (themeImg == null) {
      throw new IllegalArgumentException("themeImg cannot be null");
    }
    assignedAttributes.set(1);
    onMutation();
    this.themeImg = themeImg;
    return this;
  }

  @NotNull
  public String themeImg() {
    return themeImg;
  }

  @Override
  public LogisticsItemViewModel_ sent(boolean sent) {
    // The bit is set even though addTo never checks it; false is a valid value from the
    // constructor.
    assignedAttributes.set(2);
    onMutation();
    this.sent = sent;
    return this;
  }

  public boolean sent() {
    return sent;
  }

  @Override
  public LogisticsItemViewModel_ processIntro(@NotNull String processIntro) {
    if (processIntro == null) {
      throw new IllegalArgumentException("processIntro cannot be null");
    }
    assignedAttributes.set(3);
    onMutation();
    this.processIntro = processIntro;
    return this;
  }

  @NotNull
  public String processIntro() {
    return processIntro;
  }

  @Override
  public LogisticsItemViewModel_ viewDetailCallback(@Nullable Function0<Unit> viewDetailCallback) {
    // Null is accepted here and still sets bit 4, meaning the callback was set explicitly to none.
    assignedAttributes.set(4);
    onMutation();
    this.viewDetailCallback = viewDetailCallback;
    return this;
  }

  @Nullable
  public Function0<Unit> viewDetailCallback() {
    return viewDetailCallback;
  }

  @Override
  public LogisticsItemViewModel_ id(long id) {
    // Each id overload delegates to the base class and returns this class, so chained calls keep
    // the concrete type.
    super.id(id);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ layout(@LayoutRes int layoutRes) {
    // Programmatic views cannot use a layout resource, so any attempt to set one fails at once.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LogisticsItemViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LogisticsItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogisticsItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LogisticsItemViewModel_ reset() {
    // Returns the model to its constructor state: bits are cleared, so addTo will throw again
    // until the three required setters are called.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes.clear();
    name = null;
    themeImg = null;
    sent = false;
    processIntro = null;
    viewDetailCallback = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks go from cheapest to costliest: identity, type, base fields, listener nullness, then
    // the property values.
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogisticsItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LogisticsItemViewModel_ that = (LogisticsItemViewModel_) o;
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
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      return false;
    }
    if ((themeImg != null ? !themeImg.equals(that.themeImg) : that.themeImg != null)) {
      return false;
    }
    if ((sent != that.sent)) {
      return false;
    }
    if ((processIntro != null ? !processIntro.equals(that.processIntro) : that.processIntro != null)) {
      return false;
    }
    if (((viewDetailCallback == null) != (that.viewDetailCallback == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term is the running result times 31 plus a part. Listeners and the callback add 1 or 0,
    // so two models that differ only in which non-null callback they hold get equal hashes and are
    // also equal.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (themeImg != null ? themeImg.hashCode() : 0);
    result = 31 * result + (sent ? 1 : 0);
    result = 31 * result + (processIntro != null ? processIntro.hashCode() : 0);
    result = 31 * result + (viewDetailCallback != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The callback and listeners are left out; base-class fields follow the closing brace.
    return "LogisticsItemViewModel_{" +
        "name_String=" + name +
        ", themeImg_String=" + themeImg +
        ", sent_Boolean=" + sent +
        ", processIntro_String=" + processIntro +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the full row: in a grid of 3 spans this returns 3 for every position.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of a layout resource id, because getDefaultLayout throws for this view.
    return 0;
  }
}
