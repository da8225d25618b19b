/*
 * Epoxy view wrapping a NumberPicker for choosing a starting month from a list. The picker itself
 * holds only the indexes 0 to size-1. monthRange maps each index to a month number, and both the
 * formatter and the change callback use that number. Reflection on NumberPicker's private fields
 * clears the inner text field's input filters and recolors the selection divider; any failure
 * there is only logged.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.dialog.DatePickerDialog
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.app.util.L

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentStartMonthPicker @JvmOverloads constructor(
        ctx: Context
) : LinearLayout(ctx) {

    var monthRange: List<Int>? = null

    /**
     * Shows the month stored at the picker's index plus a suffix, e.g. index 1 of [6, 7, 8] shows
     * "7月龄".
     */
    var monthFormatter = NumberPicker.Formatter { value -> monthRange?.get(value).toString() + "月龄" }

    init {
        inflate(R.layout.payment_start_month_picker)
        findViewById<NumberPicker>(R.id.start_month_picker).apply {
            setFormatter(monthFormatter)
        }
        // With the filters cleared, the formatter's text and its suffix are not filtered when
        // written into the inner field.
        fixFormatter(findViewById<NumberPicker>(R.id.start_month_picker))
        findViewById<NumberPicker>(R.id.start_month_picker).apply {
            // Blocking descendant focus keeps the inner field from taking focus, so the value
            // changes by scrolling rather than typing.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        val dedividerColor = resources.getColor(R.color.bg_008)
        setDividerStyle(findViewById<NumberPicker>(R.id.start_month_picker), dedividerColor)
    }

    @CallbackProp
    fun setStartMonthCallback(callback: ((Int) -> Unit)?) {
        findViewById<NumberPicker>(R.id.start_month_picker).setOnValueChangedListener { _, oldVal, newVal ->
            callback?.invoke(monthRange!![newVal])
        }
    }

    @CallbackProp
    fun setStartMonthPickedCallback(callback: (() -> Unit)?) {
        findViewById<TextView>(R.id.confirm_button).setOnClickListener { callback?.invoke() }
    }

    @ModelProp
    fun setPaymentStartMonth(value: Int) {
        // value is an index into monthRange, so it lands where intended only after
        // setStartMonthRange has raised maxValue far enough.
        findViewById<NumberPicker>(R.id.start_month_picker).value = value
    }

    @ModelProp
    fun setStartMonthRange(range: List<Int>?) {
        this.monthRange = range
        findViewById<NumberPicker>(R.id.start_month_picker).apply {
            minValue = 0
            // Five months give indexes 0..4; a null or empty range collapses to the single index
            // 0.
            maxValue = monthRange?.let {
                if (it.isEmpty()) 0 else it.size - 1
            } ?: 0
        }
    }

    /**
     * 移除NumberPicker内部输入框的InputFilter
     */
    private fun fixFormatter(picker: NumberPicker) {
        // NumberPicker中的输入框
        var inputText: EditText? = null
        try {
            val field = NumberPicker::class.java.getDeclaredField("mInputText")
            field.isAccessible = true
            inputText = field.get(picker) as EditText
            inputText.filters = arrayOfNulls(0)
        } catch (e: NoSuchFieldException) {
            L.e(context, e)
        } catch (e: IllegalAccessException) {
            L.e(context, e)
        }
    }

    private fun setDividerStyle(numberPicker: NumberPicker, color: Int) {
        try {
            // If either private field is missing, the error is logged and the remaining steps are
            // skipped.
            val selectionDividerField = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            selectionDividerField.isAccessible = true
            val colorDrawable = ColorDrawable(color)
            selectionDividerField.set(numberPicker, colorDrawable)
            val selectionDividerHeightField = NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight")
            selectionDividerHeightField.isAccessible = true
            selectionDividerHeightField.set(numberPicker, 1)
        } catch (e: Exception) {
            L.e(DatePickerDialog::class.java, e)
        }
    }
}
