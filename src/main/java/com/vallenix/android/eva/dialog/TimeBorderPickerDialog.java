/*
 * Shows a dialog with two hour wheels for picking a daily start and end hour, loads the last saved
 * pair from CommonPrefStore, and hands a confirmed pair to a TimeBorderResultHandler. initView
 * sets ranges, formatting and look of both NumberPickers, then seeds and reads the stored hours.
 * Each scroll goes through valueChangeListener into legalize, which narrows the other wheel's
 * range so the start stays below the end. On confirm, onPositiveButtonClick checks the pair again
 * before passing it to the delegate, so setDelegate must be called before the user confirms.
 */
package com.vallenix.android.eva.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.vallenix.android.eva.R;
import com.vallenix.android.eva.storage.CommonPrefStore;
import com.vallenix.android.eva.util.VibratorUtils;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.fdialog.BaseCommonDialog;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.toast.ToastUtils;

import java.lang.reflect.Field;

public class TimeBorderPickerDialog extends BaseCommonDialog {
    /**
     * CommonPrefStore keys for the start and end hour; the values are kept as decimal hour
     * strings, such as "7" and "22".
     */
    public static String TIME_BORDER_LEFT_KEY = "time_border_left_limit";
    public static String TIME_BORDER_RIGHT_KEY = "time_border_right_limit";

    /**
     * Receives the confirmed hours; while it is null, confirming is refused with a toast.
     */
    private TimeBorderResultHandler delegate;
    @ViewId(R.id.picker_left_hour)
    private NumberPicker leftTime;
    @ViewId(R.id.picker_right_hour)
    private NumberPicker rightTime;
    @ViewId(R.id.background)
    private View backgroundView;

    @Override
    protected int getLayoutId() {
        return R.layout.portal_dialog_time_border_picker;
    }

    @Override
    protected void initView(Dialog dialog) {
        // Tapping the background outside the pickers behaves like the negative button.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClick();
            }
        });

        // The start runs 0–23 and the end 1–24, so every start has at least one later end.
        // Wrapping is off, so the wheels stop at their ends instead of jumping from 23 back to 0.
        leftTime.setMinValue(0);
        leftTime.setMaxValue(23);
        leftTime.setWrapSelectorWheel(false);

        rightTime.setMinValue(1);
        rightTime.setMaxValue(24);
        rightTime.setWrapSelectorWheel(false);

        // Both pickers share one listener and one formatter; legalize tells them apart by
        // comparing the picker reference.
        leftTime.setOnValueChangedListener(valueChangeListener);
        leftTime.setFormatter(hourFormatter);
        rightTime.setOnValueChangedListener(valueChangeListener);
        rightTime.setFormatter(hourFormatter);

        fixFormatter(leftTime);
        fixFormatter(rightTime);

        // Blocks focus on the inner text field, so the keyboard never opens and values change only
        // by scrolling.
        leftTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        rightTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // getColor yields a resolved ARGB value, which setDividerStyle and
        // setNumberPickerTextColor use directly as a color.
        int keyColor = getResources().getColor(R.color.bg_008);
        setDividerStyle(leftTime, keyColor);
        setDividerStyle(rightTime, keyColor);

        int textColor = getResources().getColor(R.color.text_009);
        setNumberPickerTextColor(rightTime, textColor);
        setNumberPickerTextColor(leftTime, textColor);

        // Seeds the defaults 7 and 22 on first use, so the parse below never receives null.
        if (CommonPrefStore.INSTANCE.get(TIME_BORDER_LEFT_KEY) == null) {
            CommonPrefStore.INSTANCE.set(TIME_BORDER_LEFT_KEY, "7");
        }
        if (CommonPrefStore.INSTANCE.get(TIME_BORDER_RIGHT_KEY) == null) {
            CommonPrefStore.INSTANCE.set(TIME_BORDER_RIGHT_KEY, "22");
        }

        // parseInt throws if a stored value is not a number. setValue does not fire the change
        // listener, so legalize does not run here and both ranges stay full until the first
        // scroll.
        leftTime.setValue(Integer.parseInt(CommonPrefStore.INSTANCE.get(TIME_BORDER_LEFT_KEY)));
        rightTime.setValue(Integer.parseInt(CommonPrefStore.INSTANCE.get(TIME_BORDER_RIGHT_KEY)));
    }

    NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Gives a short vibration on every step of either wheel.
            VibratorUtils.INSTANCE.vibrate(getActivity(), VibratorUtils.INSTANCE.getShortTime());
            legalize(picker == leftTime);
        }
    };

    // Keeps the start hour strictly before the end hour by narrowing the other picker's range.
    private void legalize(boolean isLeft) {
        if (isLeft) {
            // For example, moving the start to 9 makes 10 the lowest end the right wheel allows.
            int minValue = leftTime.getValue() + 1;
            rightTime.setMinValue(minValue);
        } else {
            // For example, moving the end to 15 makes 14 the highest start the left wheel allows.
            int maxValue = rightTime.getValue() - 1;
            leftTime.setMaxValue(maxValue);
        }
    }

    NumberPicker.Formatter hourFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            // Turns an hour into its display text, for example 7 becomes "7:00" and 24 becomes
            // "24:00".
            return String.format("%d:00", value);
        }
    };

    // Clears the input filters of the picker's inner EditText so formatted values are shown.
    private void fixFormatter(NumberPicker picker) {
        try {
            // Reads the picker's private input field by reflection; if the field is missing or
            // inaccessible the error is logged and the picker keeps its filters.
            Field selectorWheelPaintField = NumberPicker.class
                    .getDeclaredField("mInputText");
            selectorWheelPaintField.setAccessible(true);

            EditText editText = (EditText) selectorWheelPaintField.get(picker);
            editText.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            L.e(getActivity(), e);
        } catch (IllegalAccessException e) {
            L.e(getActivity(), e);
        }
    }


    /**
     * Replaces the selection divider with a flat drawable of the given color and sets its height
     * to 1 by reflection. Any exception stops at the failing step and is only logged, so the color
     * may be set without the height.
     */
    private static void setDividerStyle(NumberPicker picker, int colorRes) {
        try {
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(colorRes);
            dividerField.set(picker, colorDrawable);

            Field dividerHeightField = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            dividerHeightField.setAccessible(true);
            dividerHeightField.set(picker, 1);
        } catch (Exception e) {
            L.e(DatePickerDialog.class, e);
        }
    }

    /**
     * Colors both the wheel paint and the inner EditText so idle and edited text match, then
     * invalidates to redraw. Returns true once the first EditText child has been styled, and false
     * if there is none or every attempt throws.
     */
    private static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (Throwable e) {
                    L.e(DatePickerDialog.class, e);
                }
            }
        }
        return false;
    }

    public void setDelegate(TimeBorderResultHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onPositiveButtonClick() {
        // The pair is checked again here because the ranges set in initView allow, for example, 10
        // and 10 before either wheel moves. A rejected confirm returns early, so super is not run.
        if (delegate == null || leftTime.getValue() >= rightTime.getValue()) {
            ToastUtils.toast("请选择合理的时间段");
            return;
        }
        super.onPositiveButtonClick();
        ToastUtils.toast("时间段设置为 " + leftTime.getValue() + ":00-" + rightTime.getValue() + ":00");
        // The pair is delivered after super.onPositiveButtonClick() and the confirmation toast.
        delegate.onResult(leftTime.getValue(), rightTime.getValue());
    }

    /**
     * Callback for a confirmed pair; when it runs, leftHour is strictly below rightHour, with
     * leftHour in 0–23 and rightHour in 1–24.
     */
    public interface TimeBorderResultHandler {
        void onResult(int leftHour, int rightHour);
    }
}
