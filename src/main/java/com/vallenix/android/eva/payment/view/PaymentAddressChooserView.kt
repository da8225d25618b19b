/*
 * Shows three linked NumberPickers for province, city and a third level, loaded from
 * AddressHelper.fetchAreaInfo() at construction. Each level's list is stored in a field and shown
 * through reloadItems, whose change listener loads the children of the selected item into the next
 * picker, so a change cascades downward. setAddress selects items by name, and the confirm button
 * reports the names of the three current selections.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.dialog.DatePickerDialog
import com.vallenix.android.eva.payment.data.Address
import com.vallenix.android.eva.payment.data.AddressItem
import com.vallenix.android.eva.payment.utils.AddressHelper
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.util.CollectionUtils
import kotlinx.android.synthetic.main.payment_address_picker.view.*
import java.lang.reflect.Field

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentAddressChooserView(ctx: Context) :
        LinearLayout(ctx) {

    /**
     * List shown by the province picker; each picker's value is an index into its own stored list.
     */
    var provinces: List<AddressItem>? = null
    var cities: List<AddressItem>? = null
    var sides: List<AddressItem>? = null

    init {
        // Must run first, since the pickers used below come from this layout.
        inflate(R.layout.payment_address_picker)

        val addressItems = AddressHelper.fetchAreaInfo()

        initNumPicker()

        setAddressItems(addressItems)
    }

    fun setAddressItems(addressItems: List<AddressItem>?) {
        if (CollectionUtils.isEmpty(addressItems))
            return
        setProvinceItems(addressItems)
    }

    fun initNumPicker() {
        listOf(
                province_picker,
                city_picker,
                side_picker
        ).forEach {
            it.apply {
                // Keeps the picker's inner text field from taking focus.
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                setDividerStyle(this, resources.getColor(R.color.bg_008))
            }
        }
    }

    fun setProvinceItems(addressItems: List<AddressItem>?) {
        // Null or empty input returns early and leaves the stored list and picker unchanged; the
        // city and third-level setters do the same.
        if (CollectionUtils.isEmpty(addressItems))
            return
        this.provinces = addressItems
        // Passing setCityItems makes the province picker drive the city picker, which in turn
        // drives the third picker.
        reloadItems(province_picker, addressItems, ::setCityItems)
    }

    fun setCityItems(addressItems: List<AddressItem>?) {
        if (CollectionUtils.isEmpty(addressItems))
            return
        this.cities = addressItems
        reloadItems(city_picker, addressItems, ::setSideItems)
    }

    fun setSideItems(addressItems: List<AddressItem>?) {
        if (CollectionUtils.isEmpty(addressItems))
            return
        this.sides = addressItems
        reloadItems(side_picker, addressItems, null)
    }

    fun setAddress(address: Address?) {
        // Items are matched by name, each inside the previous match; a name not found gives null
        // at that level and every level below it.
        val provinceItem = provinces?.firstOrNull { it.name == address?.province }
        val cityItem = provinceItem?.children?.firstOrNull { it.name == address?.city }
        val sideItem = cityItem?.children?.firstOrNull { it.name == address?.county }
        // Reloading provinces cascades from the picker's current value; the next two calls then
        // load the matched children, or keep the stored lists when nothing matched.
        setProvinceItems(provinces)
        setCityItems(provinceItem?.children ?: cities)
        setSideItems(cityItem?.children ?: sides)
        // Setting value does not fire the change listener, which is why the lower lists are loaded
        // explicitly above; an unmatched item selects index 0.
        province_picker.value = provinces?.indexOfOrZero(provinceItem) ?: 0
        city_picker.value = cities?.indexOfOrZero(cityItem) ?: 0
        side_picker.value = sides?.indexOfOrZero(sideItem) ?: 0
    }

    private fun <T> List<T>.indexOfOrZero(item: T?): Int {
        return indexOf(item).takeIf { it != -1 } ?: 0
    }

    fun reloadItems(picker: NumberPicker,
                    items: List<AddressItem>?,
                    nextLayerInitFunc: ((List<AddressItem>?) -> Unit)?) {
        if (CollectionUtils.isEmpty(items))
            return
        picker.apply {
            setFormatter(NumberPicker.Formatter {
                "$it"
            })
            minValue = 0
            // Setting maxValue clamps the current value into range, so items[picker.value] below
            // stays valid; five items give values 0 to 4.
            maxValue = items!!.size - 1
            setFormatter(NumberPicker.Formatter {
                String.format("%s", items[it].name)
            })
            fixFormatter(this)
            // Each scroll reloads the next level from the new item's children; the last level
            // passes null and loads nothing more.
            setOnValueChangedListener { _, _, newVal ->
                nextLayerInitFunc?.invoke(items[newVal].children)
            }
            // Loads the next level at once from the current selection, so a new list is never left
            // above stale children.
            nextLayerInitFunc?.invoke(items[picker.value].children)
        }
    }

    @CallbackProp
    fun onAddressPicked(callback: ((String?, String?, String?) -> Unit)?) {
        confirm_button.setOnClickListener {
            callback ?: return@setOnClickListener

            // Names are read from the stored lists at click time, so they match whatever
            // setAddress or a scroll loaded last.
            val provinceCode = provinces!![province_picker.value].name
            val cityCode = cities!![city_picker.value].name
            val sideCode = sides!![side_picker.value].name
            callback(provinceCode, cityCode, sideCode)
        }
    }

    // Clears the input filters of the picker's inner EditText so formatted names are shown
    private fun fixFormatter(picker: NumberPicker) {
        try {
            val f = NumberPicker::class.java.getDeclaredField("mInputText")
            f.isAccessible = true
            val inputText = f[picker] as EditText
            inputText.filters = arrayOf<InputFilter>()
        } catch (ne: NoSuchFieldException) {
            L.e(context, ne)
        } catch (ne: IllegalAccessException) {
            L.e(context, ne)
        }
    }

    // Sets the selection divider's color and a height of 1 through reflection
    private fun setDividerStyle(picker: NumberPicker, color: Int) {
        val pf: Field
        try {
            pf = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            pf.isAccessible = true
            pf.set(picker, ColorDrawable(color))
            val hf = NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight")
            hf.isAccessible = true
            hf.set(picker, 1)
        } catch (e: Exception) {
            L.e(DatePickerDialog::class.java, e)
        }

    }
}
