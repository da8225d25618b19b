/*
 * Derives baby-age figures from a birth time or birth date: a month count, the calendar month that
 * a month count points back to, a formatted day, and a years-and-months label. Calendar months are
 * zero-based and are shifted by one wherever they are shown.
 */
package com.vallenix.android.eva.util

import com.zensazo.android.common.network.storage.NetworkStore
import com.zensazo.android.common.util.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun birthTime2BirthMonth(birthTime: Long?, delayDates: Int=5): Int {
    if (birthTime == null) {
        return 0
    }

    val currentDate = Date(System.currentTimeMillis())
    val dates = Date(birthTime)

    val calendar1 = Calendar.getInstance()
    val calendar2 = Calendar.getInstance()
    calendar1.time = currentDate
    calendar2.time = dates
    // 到下个月稍微延迟一下再变
    calendar1.add(Calendar.DATE, delayDates)

    val monthDiff = calendar1.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH)
    val yearDiff = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)

    // The +1 counts the birth month as month 1, and the day difference then lowers the value by
    // less than one. Example: born on day 20 and now on day 15 two months later after the delay, 3
    // + (-5 / 31.0) = 2.84, which truncates to 2.
    val monthDiffFinal = monthDiff + 12 * yearDiff + 1

    val dayDiff = calendar1.get(Calendar.DATE) - calendar2.get(Calendar.DATE)
    return (monthDiffFinal + dayDiff / 31.0).toInt()
}

fun startMonth2BirthMonth(birthMonth: Int?): String {
    if (birthMonth == null) {
        return "unknown"
    }
    val currentDate = Date(System.currentTimeMillis())
    val calendar1 = Calendar.getInstance()
    calendar1.time = currentDate
    // Steps back birthMonth months from today, which is why the label adds 1 to the zero-based
    // month.
    calendar1.add(Calendar.MONTH, -birthMonth)
    return "${calendar1.get(Calendar.YEAR)}年${calendar1.get(Calendar.MONTH) + 1}月"
}

fun birthTime2BirthDayStr(birthTime: Long?): String? {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return birthTime?.let { sdf.format(Date(it)) }
}

fun birth2AgeString(birthday: Int): String {
    if (birthday == 0) return "0岁"
    val year = DateUtils.parseYear(birthday)
    val month = DateUtils.parseMonth(birthday)
    val day = DateUtils.parseDay(birthday)
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = NetworkStore.getInstance().currentTimeStamp
    val nowYear = calendar.get(Calendar.YEAR)
    val nowMonth = calendar.get(Calendar.MONTH) + 1
    val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
    //生日月份未到，生日还不足，则判为小一岁
    var age = nowYear - year
    if (nowMonth < month || (nowMonth == month && nowDay < day)) {
        age -= 1
    }
    //计算月
    val ageMonth1 = (nowMonth - month + 12 - if (nowDay < day) 1 else 0) % 12;
    return when {
        age < 0 -> "0岁"
        // An age under one full month is shown as one month rather than zero.
        ageMonth1 == 0 -> if (age == 0) "1个月" else "${age}岁"
        age == 0 -> "${ageMonth1}个月"
        else -> "${age}岁${ageMonth1}个月"
    }
}
