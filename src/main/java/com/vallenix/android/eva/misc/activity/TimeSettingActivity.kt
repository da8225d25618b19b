/*
 * Lets the user view and change a total time limit in minutes and an hour window, both persisted
 * as strings in CommonPrefStore under three keys. initView reads the stored values, applying
 * defaults where a key is unset, and wires two rows to picker dialogs. Each dialog's delegate
 * writes the chosen values back to the store and updates the matching label. frog events on
 * entering, going back and confirming report the values.
 */
package com.vallenix.android.eva.misc.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.dialog.DatePickerDialog
import com.vallenix.android.eva.dialog.MinutesPickerDialog
import com.vallenix.android.eva.dialog.TimeBorderPickerDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.storage.CommonPrefStore
import com.zensazo.android.common.util.DateUtils
import java.util.Calendar

class TimeSettingActivity : BaseActivity() {

    /**
     * Keys under which the settings live in CommonPrefStore. Each value is stored as a decimal
     * integer string.
     */
    companion object {
        private const val TAG = "TimeSettingActivity"
        val TIME_TOTAL_PREF_STORE_KEY = "time_total_limit"
        val TIME_BORDER_LEFT_KEY = "time_border_left_limit"
        val TIME_BORDER_RIGHT_KEY = "time_border_right_limit"
    }

    override fun getLayoutId() = R.layout.misc_activity_time_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reads the stored window strings, which are null if the window was never set, rather than
        // the defaults shown on screen.
        frog("/click/timeLimitPage/back",
                "period-left" to CommonPrefStore.get(TIME_BORDER_LEFT_KEY),
                "period-right" to CommonPrefStore.get(TIME_BORDER_RIGHT_KEY))
    }

    private fun initView(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.setTotalMinutes).setOnClickListener {
            frog("/click/timeLimitPage/duration")
            showTotalTimePickDialog()
        }

        findViewById<LinearLayout>(R.id.setTimeBorder).setOnClickListener {
            frog("/click/timeLimitPage/period")
            showTimeBorderDialog()
        }

        // "-1" is the unlimited sentinel used when nothing is stored. For example, a stored "30"
        // shows as 30 followed by the minute unit. toInt throws if the stored string is not
        // numeric.
        val timeTotalStoreValue = CommonPrefStore.get(TIME_TOTAL_PREF_STORE_KEY) ?: "-1"
        val timeCode = timeTotalStoreValue.toInt()
        findViewById<TextView>(R.id.timeLengthText).text = timeCodeToString(timeCode)

        // With no stored values the label reads "7:00 ~ 20:00". Borders are whole hours with ":00"
        // appended.
        val leftBorder = (CommonPrefStore.get(TIME_BORDER_LEFT_KEY) ?: "7").toInt()
        val rightBorder = (CommonPrefStore.get(TIME_BORDER_RIGHT_KEY) ?: "20").toInt()
        findViewById<TextView>(R.id.timeBorderText).text = "$leftBorder:00 ~ $rightBorder:00"
    }

    override fun onResume() {
        super.onResume()
        frog("/event/timeLimitPage/enter", "period-left" to CommonPrefStore.get(TIME_BORDER_LEFT_KEY), "period-right" to CommonPrefStore.get(TIME_BORDER_RIGHT_KEY))
    }

    private fun showTotalTimePickDialog() {
        val now = Calendar.getInstance()
        // Builds a date five years before today and passes it as the selected date through
        // DatePickerDialog's bundle builder. If build returns null, an empty Bundle is used
        // instead.
        now.add(Calendar.YEAR, -5)
        val nowData = DateUtils.date(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        val bundle = DatePickerDialog.BundleBuilder().selectedDate(nowData).build() ?: Bundle()

        // showDialog can return null, and then no delegate is attached, so a selection would not
        // be stored.
        showDialog(this, MinutesPickerDialog::class.java, bundle)?.setDelegate(object : MinutesPickerDialog.MinutesPickerDialogDelegate{
            override fun onMinutesSelected(minutes: Int) {
                // ignore arg minutes 的唯一情况为 无限制 此时上报数值应该为0
                frog("/click/timeLimitPage/durationWin/confirm", "duration" to if(minutes == -1) 0 else minutes)
                // The raw value, including -1, is stored, so timeCodeToString and the next
                // initView read it back as unlimited.
                CommonPrefStore.set(TIME_TOTAL_PREF_STORE_KEY, minutes.toString())
                findViewById<TextView>(R.id.timeLengthText).text = timeCodeToString(minutes)
            }
        })
    }

    /**
     * Only exactly -1 maps to the unlimited label. Every other value, including 0, gets the minute
     * unit, for example 45 becomes "45分钟".
     */
    private fun timeCodeToString(timeCode: Int): String {
        return if (timeCode == -1) {
            "无限制"
        } else {
            "${timeCode}分钟"
        }
    }

    private fun showTimeBorderDialog() {
        val now = Calendar.getInstance()
        now.add(Calendar.YEAR, -5)
        val nowData = DateUtils.date(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        val bundle = DatePickerDialog.BundleBuilder().selectedDate(nowData).build() ?: Bundle()

        showDialog(this, TimeBorderPickerDialog::class.java, bundle)?.setDelegate(object : TimeBorderPickerDialog.TimeBorderResultHandler{
            override fun onResult(border1: Int, border2: Int) {
                frog("/click/timeLimitPage/periodWin/confirm", "period-left" to border1, "period-right" to border2)
                // Both borders are stored in the order the dialog returns them, without
                // reordering.
                CommonPrefStore.set(TIME_BORDER_LEFT_KEY, border1.toString())
                CommonPrefStore.set(TIME_BORDER_RIGHT_KEY, border2.toString())
                findViewById<TextView>(R.id.timeBorderText).text = "$border1:00 ~ $border2:00"
            }
        })
    }
}
