/*
 * Holds a user profile whose birth date is kept twice: as a yyyyMMdd integer in birthDay and as
 * epoch milliseconds in birthTime. Setting birthDayWithSet updates both fields.
 * syncBirthDayOrBirthTime fills one field from the other when only one is set. The companion's
 * converters both work in the device's default time zone.
 */
package com.vallenix.android.eva.data

import com.zensazo.android.common.data.BaseData
import com.zensazo.android.common.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class Profile(var userId: Int = 1,
        var nickname: String? = "",
        var gender: Int = 0,
        var avatarUrl: String? = "",
        var birthDay: Int = 0,
        var birthTime: Long = 0,
        var phone: String? = "") : BaseData() {
    /**
     * Writing here keeps birthTime in step; writing birthDay directly leaves birthTime stale.
     */
    var birthDayWithSet: Int
        get() = birthDay
        set(value) {
            birthDay = value
            birthTime = transferBirthDayToBirthTime(value)
        }

    companion object {
        // 性别值: 男
        const val GENDER_BOY = 1
        // 性别值: 女
        const val GENDER_GIRL = 2

        /**
         * 如: 20171008 --> 转换成 1507392000000
         */
        fun transferBirthDayToBirthTime(birthDay: Int): Long {
            val year = DateUtils.parseYear(birthDay)
            val month = DateUtils.parseMonth(birthDay)
            val day = DateUtils.parseDay(birthDay)
            val calendar = Calendar.getInstance()
            // Calendar months start at 0, so month 10 (October) is set as 9.
            calendar.set(year, month - 1, day)
            // Zeroing the time of day stops the current clock time from getInstance() leaking into
            // the result.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        fun transferBirthTimeToBirthDay(birthTime: Long): Int {
            val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val str = format.format(Date(birthTime))
            return Integer.parseInt(str)
        }

        fun syncBirthDayOrBirthTime(profile: Profile?): Profile? {
            if (profile == null) {
                return null
            }
            // birthDay wins when both fields are set; a profile with both fields zero comes back
            // unchanged.
            if (profile.birthDay != 0) {
                profile.birthTime = transferBirthDayToBirthTime(profile.birthDay)
            } else if (profile.birthTime != 0L) {
                profile.birthDay = transferBirthTimeToBirthDay(profile.birthTime)
            }
            return profile
        }
    }
}
