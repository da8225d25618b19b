/*
 * Shows a bottom-anchored, full-width dialog with three NumberPicker wheels for year, month and
 * day. The wheels start from a date passed in the arguments Bundle built by BundleBuilder, or from
 * today when none is given. One shared change listener vibrates briefly, caps the day at the
 * month's length, and caps the whole date at the current network time. Private NumberPicker fields
 * are reached by reflection to restyle the divider and text color and to let suffixed labels show.
 * Confirming passes the date, built by DateUtils from the three wheel values, to the delegate set
 * through setDelegate.
 */
package com.vallenix.android.eva.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.vallenix.android.eva.R;
import com.vallenix.android.eva.util.VibratorUtils;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.fdialog.BaseCommonDialog;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.network.storage.NetworkStore;
import com.zensazo.android.common.ui.constant.UiConst;
import com.zensazo.android.common.util.DateUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DatePickerDialog extends BaseCommonDialog {

    /**
     * Argument keys carry the class-name prefix so they stay distinct from other entries placed in
     * the same arguments Bundle.
     */
    private static final String PREFIX = "DatePickerDialog";
    private static final String ARG_SELECTED = PREFIX + "selected";
    private static final String ARG_TITLE = PREFIX + "title";
    private static final String ARG_TAG = PREFIX + "tag";

    @ViewId(R.id.background)
    private View backgroundView;
    @ViewId(com.tencent.liteav.demo.play.R.id.title_text)
    private TextView titleText;
    @ViewId(R.id.picker_year)
    private NumberPicker yearPicker;
    @ViewId(R.id.picker_month)
    private NumberPicker monthPicker;
    @ViewId(R.id.picker_day)
    private NumberPicker dayPicker;

    private DatePickerDialogDelegate delegate;

    /**
     * Days per month for a non-leap year, indexed by month minus one; the leap-day case for
     * February is handled in the listener instead.
     */
    private final static int monthDays[] = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
            30, 31};

    /**
     * Shared by all three wheels, so any scroll re-checks the full date from the current wheel
     * values rather than from newVal.
     */
    private NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            VibratorUtils.INSTANCE.vibrate(getActivity(), VibratorUtils.INSTANCE.getShortTime());
            int mYear = yearPicker.getValue();
            int mMonth = monthPicker.getValue();
            int mDay = dayPicker.getValue();

            int maxDay;
            // Any year divisible by 4 gets a 29-day February: year 2024 with month 2 gives 29,
            // while 2023 with month 2 reads monthDays[1], which is 28.
            if (mYear % 4 == 0 && mMonth == 2) {
                maxDay = 29;
            } else {
                maxDay = monthDays[monthPicker.getValue() - 1];
            }

            // The day wheel always ranges from 1 to 31, so an overlong day is pulled back here
            // instead; day 31 with month 4 selected becomes 30.
            if (mDay > maxDay) {
                dayPicker.setValue(maxDay);
            }

            // Today comes from the network-based timestamp rather than the device clock.
            // Calendar.MONTH is zero-based, hence the plus one to match the 1 to 12 month wheel.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(NetworkStore.getInstance().getCurrentTimeStamp());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Only the current year is capped, since the year wheel already stops there. A later
            // month snaps back to this month, and then a day past today snaps to today: with today
            // at month 6 day 10, a pick of month 8 day 20 becomes month 6 day 10. Setting values
            // in code does not call this listener again.
            if (yearPicker.getValue() == year && monthPicker.getValue() >= month) {
                monthPicker.setValue(month);
                if (dayPicker.getValue() > day) {
                    dayPicker.setValue(day);
                }
            }
        }
    };

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);

        // Runs after the superclass setup so the dialog window is in place; it stretches the
        // window to the full screen width and pins it to the bottom edge.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = UiConst.SCREEN_WIDTH;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initView(Dialog dialog) {
        // Tapping the area around the wheels behaves like the negative button.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.this.onNegativeButtonClick();
            }
        });

        String title = getArguments().getString(ARG_TITLE);
        if (title != null) {
            titleText.setText(title);
        }

        // A missing or zero argument falls back to today's date; the int encoding is whatever
        // DateUtils parses and builds.
        int selectedDate = getArguments().getInt(ARG_SELECTED);
        if (selectedDate == 0) {
            selectedDate = DateUtils.currentDate();
        }

        // Years run from 1970 up to the current year and do not wrap, so scrolling past either end
        // stops instead of jumping to the other end; month and day keep the default wrapping.
        yearPicker.setMinValue(1970);
        yearPicker.setMaxValue(DateUtils.currentYear());
        yearPicker.setOnValueChangedListener(onValueChangeListener);
        yearPicker.setWrapSelectorWheel(false);
        // Each formatter appends a Chinese unit character for year, month or day to the number;
        // fixFormatter follows so the suffixed label is not rejected by the picker's input filter.
        yearPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%d年", value);
            }
        });
        yearPicker.setValue(DateUtils.parseYear(selectedDate));
        fixFormatter(yearPicker);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setOnValueChangedListener(onValueChangeListener);
        monthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%d月", value);
            }
        });
        monthPicker.setValue(DateUtils.parseMonth(selectedDate));
        fixFormatter(monthPicker);

        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setOnValueChangedListener(onValueChangeListener);
        dayPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%d日", value);
            }
        });
        dayPicker.setValue(DateUtils.parseDay(selectedDate));
        fixFormatter(dayPicker);

        // Blocking descendant focus keeps the inner text field from taking focus, so the wheels
        // can only be scrolled, not typed into.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Divider and text colors go through the reflection helpers below; if a private field is
        // missing, the failure is logged and the picker keeps its default look.
        int bg_008 = getResources().getColor(R.color.bg_008);
        setDividerStyle(yearPicker, bg_008);
        setDividerStyle(monthPicker, bg_008);
        setDividerStyle(dayPicker, bg_008);

        int text_002 = getResources().getColor(R.color.text_002);
        setNumberPickerTextColor(yearPicker, text_002);
        setNumberPickerTextColor(monthPicker, text_002);
        setNumberPickerTextColor(dayPicker, text_002);
    }

    /**
     * Reads NumberPicker's private input text field by reflection and clears its input filters, so
     * the suffixed formatter text can appear there; a missing or inaccessible field is only
     * logged.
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
     * Replaces the private selection divider drawable with a flat color and sets its height to 1
     * pixel; any exception is logged and leaves whatever has not yet been set at its default.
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
     * The wheel draws unselected values with a private Paint, while the selected value lives in
     * the EditText child, so both are recolored. Returns true after the first EditText child is
     * handled, or false if there is none or every attempt throws.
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

    public void setDelegate(DatePickerDialogDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Combines the three current wheel values through DateUtils; by now they have been capped by
     * the change listener.
     */
    private int getSelectedDate() {
        return DateUtils.date(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        if (delegate != null) {
            delegate.onDateSelected(getSelectedDate());
        }
    }

    @Override
    protected int getDialogStyle() {
        return R.style.Theme_App_Dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.portal_dialog_date_picker;
    }

    /**
     * Receives the date in the int form produced by DateUtils.date.
     */
    public interface DatePickerDialogDelegate {
        public void onDateSelected(int date);
    }

    /**
     * Fluent helper for the dialog's arguments; each setter returns the builder so calls chain.
     */
    public static class BundleBuilder {
        private Bundle bundle;

        public BundleBuilder() {
            bundle = new Bundle();
        }

        /**
         * Returns the builder's own Bundle, so setters called after build still change it.
         */
        public Bundle build() {
            return bundle;
        }

        public BundleBuilder selectedDate(int selectedDate) {
            bundle.putInt(ARG_SELECTED, selectedDate);
            return this;
        }

        public BundleBuilder title(@NonNull String title) {
            bundle.putString(ARG_TITLE, title);
            return this;
        }

        public BundleBuilder tag(int tag) {
            bundle.putInt(ARG_TAG, tag);
            return this;
        }
    }
}
