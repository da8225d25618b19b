/*
 * Decides whether video may play, from a daily usage counter, a daily minute cap and an allowed
 * hour window, all persisted in CommonPrefStore. Each property reads its key and, when the key is
 * missing, writes and returns a default. Callers use getState, which first rolls the counter over
 * on a new day, then adds one to it, then checks the hour window and the cap.
 */
package com.vallenix.android.eva.mission.util

import com.vallenix.android.eva.misc.activity.TimeSettingActivity
import com.vallenix.android.eva.storage.CommonPrefStore
import com.zensazo.android.common.util.DateUtils

import java.util.Calendar

object VideoPlayConstraintManager {
    /**
     * Result codes of getState; the first two allow playing, the last two do not.
     */
    val LEGAL_TOTAL_IN_BORDER_IN = 0
    val LEGAL_TOTAL_OUT_BORDER_IN_SKIP = 1
    val ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP = 5
    val ILLEGAL_BORDER_OUT = 6


    val VIDEO_CONSTRAINT_SESSION_DAY = "video_constraint_session_day"
    val VIDEO_CONSTRAINT_SECOND_SUM = "video_constraint_second_sum_today"
    val VIDEO_CONSTRAINT_SKIP_TODAY = "video_constraint_skip_today"

    /**
     * Holds the day the counter belongs to; on first read it is seeded with today, so no reset
     * happens on that call.
     */
    var sesionDay: Int
        get() {
            var result = CommonPrefStore.get(VIDEO_CONSTRAINT_SESSION_DAY)?.toInt()
            if (result == null) {
                result = today()
                CommonPrefStore.set(VIDEO_CONSTRAINT_SESSION_DAY, result)
            }
            return result
        }
        set(value) {
            CommonPrefStore.set(
                VIDEO_CONSTRAINT_SESSION_DAY,
                value
            )
        }

    /**
     * Rises by one per getState call and is compared with minutes times 60, so it counts seconds
     * only if getState runs once per second.
     */
    var todaySecondSum: Int
        get() {
            var result = CommonPrefStore.get(VIDEO_CONSTRAINT_SECOND_SUM)?.toInt()
            if (result == null) {
                result = 0
                CommonPrefStore.set(
                    VIDEO_CONSTRAINT_SECOND_SUM,
                    result
                )
            }
            return result
        }
        set(value) {
            CommonPrefStore.set(
                VIDEO_CONSTRAINT_SECOND_SUM,
                value
            )
        }

    /**
     * Only read when the cap is exceeded; a new day resets it to false, and nothing in this object
     * sets it true.
     */
    var skipToday: Boolean
        get() {
            var result = CommonPrefStore.get(VIDEO_CONSTRAINT_SKIP_TODAY)?.toBoolean()
            if (result == null) {
                result = false
                CommonPrefStore.set(
                    VIDEO_CONSTRAINT_SKIP_TODAY,
                    result
                )
            }
            return result
        }
        set(value) {
            CommonPrefStore.set(VIDEO_CONSTRAINT_SKIP_TODAY, value)
        }

    //总限制时长
    var totalLimitMins: Int
        get() {
            var result = CommonPrefStore.get(TimeSettingActivity.TIME_TOTAL_PREF_STORE_KEY)?.toInt()
            if (result == null) {
                result = 30
                CommonPrefStore.set(
                    TimeSettingActivity.TIME_TOTAL_PREF_STORE_KEY,
                    result
                )
            }
            return result
        }
        set(value) {
            CommonPrefStore.set(TimeSettingActivity.TIME_TOTAL_PREF_STORE_KEY, value)
        }
    /**
     * With the defaults 7 and 22, playing is allowed from 07:00 up to, but not including, 22:00.
     */
    var leftTimeBorderHour: Int
        get() {
            var result = CommonPrefStore.get(TimeSettingActivity.TIME_BORDER_LEFT_KEY)?.toInt()
            if (result == null) {
                result = 7
                CommonPrefStore.set(
                    TimeSettingActivity.TIME_BORDER_LEFT_KEY,
                    result
                )
            }
            return result
        }
        set(value) {
            CommonPrefStore.set(TimeSettingActivity.TIME_BORDER_LEFT_KEY, value)
        }
    var rightTimeBorderHour: Int
        get() {
            var result = CommonPrefStore.get(TimeSettingActivity.TIME_BORDER_RIGHT_KEY)?.toInt()
            if (result == null) {
                result = 22
                CommonPrefStore.set(
                    TimeSettingActivity.TIME_BORDER_RIGHT_KEY,
                    result
                )
            }
            return result
        }
        set(value) {
            CommonPrefStore.set(TimeSettingActivity.TIME_BORDER_RIGHT_KEY, value)
        }


    fun inTodayLimitMins() = when {
        totalLimitMins < 0 -> true
        // With 30 minutes the limit is 1800, so a count of 1799 passes and 1800 fails.
        todaySecondSum < totalLimitMins * 60 -> {
            true
        }
        else -> {
            false
        }
    }

    fun inTodayTimeBorder() = when (val hourOfDay =
        Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
        in leftTimeBorderHour until rightTimeBorderHour -> {
            true
        }
        else -> {
            false
        }
    }


    private fun today() = DateUtils.currentDate()

    private fun tryUpdateSessionAndClearCache() {
        // Comparing the stored day with today detects the first call of a new day and clears that
        // day's skip flag and counter.
        if (sesionDay != today()) {
            sesionDay = today()
            skipToday = false
            todaySecondSum = 0
        }
        // The increment runs after any reset, so the first call of a day leaves the counter at 1.
        ++todaySecondSum
    }


    fun getState(): Int {
        // The rollover must run before the checks, or yesterday's counter and skip flag would
        // decide today's result.
        tryUpdateSessionAndClearCache()

        if (inTodayTimeBorder()) {
            //正常
            if (inTodayLimitMins()) {
                return LEGAL_TOTAL_IN_BORDER_IN

            } else if (skipToday) {
                //可以跳过
                return LEGAL_TOTAL_OUT_BORDER_IN_SKIP
            } else {
                //不可以跳过
                return ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP
            }

        } else {
            return ILLEGAL_BORDER_OUT
        }
    }
}
