/*
 * Shows a single NumberPicker that picks a time limit from five preset choices and reports it to a
 * delegate on confirm. Wheel positions 0 to 4 are codes that selectCodeToMinutes and
 * selectMinutesToCode translate to and from minutes, with -1 meaning no limit. The formatter shows
 * each code as readable text. The starting position comes from a minutes value kept as a string in
 * CommonPrefStore under TIME_TOTAL_PREF_STORE_KEY, seeded with 30 the first time. Styling uses the
 * same reflection on private NumberPicker fields as the date picker.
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

import java.lang.reflect.Field;

public class MinutesPickerDialog extends BaseCommonDialog {

    public static final String TIME_TOTAL_PREF_STORE_KEY = "time_total_limit"; // 限时选中时间


    @ViewId(R.id.background)
    private View backgroundView;
    @ViewId(R.id.picker_total_minutes)
    private NumberPicker minutesPicker;

    private MinutesPickerDialogDelegate delegate;

    /**
     * Only gives haptic feedback; the chosen value is read from the wheel when the positive button
     * is pressed.
     */
    private NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            VibratorUtils.INSTANCE.vibrate(getActivity(), VibratorUtils.INSTANCE.getShortTime());
        }
    };

    /**
     * Stores the minutes as a decimal string, the form that initView parses back with
     * Integer.parseInt.
     */
    private void changeToTime(int timeMinutes) {
        CommonPrefStore.INSTANCE.set(TIME_TOTAL_PREF_STORE_KEY, timeMinutes + "");
    }

    public void setDelegate(MinutesPickerDialogDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Negative minutes, as produced for code 0, show the no-limit text; any other value shows a
     * limit of that many minutes, so 15 becomes the label for a 15-minute limit.
     */
    private String minutesToText(int minutes) {
        if (minutes < 0) {
            return "不限制";
        } else {
            return String.format("限制%d分钟", minutes);
        }
    }

    @Override
    protected void initView(Dialog dialog) {
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinutesPickerDialog.this.onNegativeButtonClick();
            }
        });

        // The range 0 to 4 matches exactly the five cases in selectCodeToMinutes; the formatter
        // turns code 2 into 15 minutes and then into its label.
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(4);
        minutesPicker.setOnValueChangedListener(onValueChangeListener);
        minutesPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return minutesToText(selectCodeToMinutes(value));
            }
        });
        fixFormatter(minutesPicker);

        minutesPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int bg_008 = getResources().getColor(R.color.bg_008);
        setDividerStyle(minutesPicker, bg_008);

        int text_009 = getResources().getColor(R.color.text_009);
        setNumberPickerTextColor(minutesPicker, text_009);


        // On first use the store is seeded with 30 minutes, which selectMinutesToCode maps to code
        // 4, the last wheel position.
        if (CommonPrefStore.INSTANCE.get(TIME_TOTAL_PREF_STORE_KEY) == null) {
            CommonPrefStore.INSTANCE.set(TIME_TOTAL_PREF_STORE_KEY, 30 + "");
        }

        // Range and formatter are set before setValue so the code lands inside 0 to 4; a stored
        // value outside the presets, such as 25, maps to code 0 and shows as no limit.
        int selectTimeMinutes = Integer.parseInt(CommonPrefStore.INSTANCE.get(TIME_TOTAL_PREF_STORE_KEY));

        minutesPicker.setValue(selectMinutesToCode(selectTimeMinutes));
    }

    /**
     * Clears the input filters of NumberPicker's private text field through reflection so the
     * formatted label can show; failures are only logged.
     */
    private void fixFormatter(NumberPicker picker) {
        try {
            Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText) f.get(picker);
            inputText.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            L.e(getActivity(), e);
        } catch (IllegalAccessException e) {
            L.e(getActivity(), e);
        }
    }

    /**
     * Swaps the private divider for a flat color at 1 pixel high; any reflection failure is logged
     * and leaves the remaining defaults.
     */
    private static void setDividerStyle(NumberPicker numberPicker, int color) {
        try {
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            dividerField.set(numberPicker, new ColorDrawable(color));
            Field dividerHeightField = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            dividerHeightField.setAccessible(true);
            dividerHeightField.set(numberPicker, 1);
        } catch (Exception e) {
            L.e(DatePickerDialog.class, e);
        }
    }

    /**
     * Recolors both the private wheel Paint and the EditText child; returns true after the first
     * EditText child succeeds, false otherwise.
     */
    private static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField(
                            "mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (Throwable t) {
                    L.e(DatePickerDialog.class, t);
                }
            }
        }
        return false;
    }

    private int getSelectedMinutes() {
        return selectCodeToMinutes(minutesPicker.getValue());
    }

    /**
     * Reports the minutes, with -1 for no limit, after the superclass handling; nothing is written
     * to the pref store here.
     */
    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        if (delegate != null) {
            delegate.onMinutesSelected(getSelectedMinutes());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.portal_dialog_minutes_picker;
    }

    public interface MinutesPickerDialogDelegate {
        public void onMinutesSelected(int minutes);
    }

    /**
     * Unknown codes fall back to -1, the same result as code 0.
     */
    public int selectCodeToMinutes(int code) {
        switch (code) {
            case 0:
                return -1;
            case 1:
                return 10;
            case 2:
                return 15;
            case 3:
                return 20;
            case 4:
                return 30;
        }
        return -1;
    }

    /**
     * Inverse of selectCodeToMinutes for the five presets; any other minutes value falls back to
     * code 0, so 25 round-trips to -1.
     */
    public int selectMinutesToCode(int minutes) {
        switch (minutes) {
            case -1:
                return 0;
            case 10:
                return 1;
            case 15:
                return 2;
            case 20:
                return 3;
            case 30:
                return 4;
        }
        return 0;
    }
}
