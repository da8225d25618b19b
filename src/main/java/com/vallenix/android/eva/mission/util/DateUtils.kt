/*
 * Turns dates into display text. Int-encoded dates, split and tested through the shared DateUtils
 * helpers, become 今天, a month-day-weekday text within the current year, or a full year-month-day
 * text otherwise. Long millisecond timestamps and Int dates can also become year-month-day strings
 * joined by a chosen separator.
 */
package com.vallenix.android.eva.mission.util

import com.zensazo.android.common.network.storage.NetworkStore
import com.zensazo.android.common.util.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Int.toMonthText() = this.toString() + "月龄"

/**
 * The today test runs first and uses the NetworkStore timestamp, so a date equal to today shows 今天
 * even though it also falls within this year.
 */
fun Int.toDateText(): String? {
    val date = DateUtils.parse(this)
    val time = date.timeInMillis
    return when {
        isToday(this) -> {
            "今天"
        }
        DateUtils.isThisYear(time) -> {
            DATE_FORMATTER_THIS_YEAR.format(DateUtils.newDate(this))
        }
        else -> {
            DATE_FORMATTER.format(DateUtils.newDate(this))
        }
    }
}

private val DATE_FORMATTER_THIS_YEAR =
    SimpleDateFormat("MMMd日 EEEE", Locale.CHINA)
private val DATE_FORMATTER =
    SimpleDateFormat("yyyy年MMMd日", Locale.CHINA)


/**
 * Both sides are the Int form from DateUtils, so equality means the same calendar day.
 */
fun isToday(date: Int): Boolean {
    val today = DateUtils.date(NetworkStore.getInstance().currentTimeStamp)
    return date == today
}

fun Long.toDateText(joinString: String): String? {

    val date = Date(this)
    // No locale is passed, so the device default locale applies; a joinString of "-" gives the
    // pattern yyyy-MM-dd.
    val sdf = SimpleDateFormat("yyyy${joinString}MM${joinString}dd")
    return sdf.format(date)
}

fun Long.toChineseDateText(): String {

    val date = Date(this)
    val sdf = SimpleDateFormat("yyyy年MM月dd日")
    return sdf.format(date)
}

fun Int.birthNoJoinTextToJoinText(joinString: String): String? {

    val year = DateUtils.parseYear(this)
    val month = DateUtils.parseMonth(this)
    val day = DateUtils.parseDay(this)

    val calendar = Calendar.getInstance()
    // Calendar months start at 0, so month 3 becomes index 2; getInstance carries the current
    // clock time, which the next four calls reset to midnight.
    calendar.set(year, month - 1, day)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    val date = Date(calendar.timeInMillis)
    val sdf = SimpleDateFormat("yyyy${joinString}MM${joinString}dd")
    return sdf.format(date)
}
