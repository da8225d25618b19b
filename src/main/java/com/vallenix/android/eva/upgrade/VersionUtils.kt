/*
 * Compares dotted version strings numerically, segment by segment, and returns -1, 0 or 1.
 */
package com.vallenix.android.eva.upgrade

import com.zensazo.android.common.util.NumberUtils
import kotlin.math.min

object VersionUtils {

    fun compare(vl: String, vr: String, majorOnly: Boolean = false): Int {
        // 去掉版本号中 “-” 之后的部分（版本号格式不应该包含数字之外的内容）
        val lvs=vl.replace("-.*".toRegex(), "").split(".")
        val rvs=vr.replace("-.*".toRegex(), "").split(".")
        // For example, "1.10.2-beta" against "1.9" becomes [1,10,2] against [1,9], and 10 > 9
        // gives 1.
        return compare(lvs, rvs, majorOnly)
    }

    private fun compare(vl: List<String>, vr: List<String>, majorOnly: Boolean): Int {
        var count = min(vl.size, vr.size)
        // 只比较前两段版本号
        if (majorOnly) {
            count = min(count, 2)
        }
        for(i in 0 until count) {
            val l=NumberUtils.toInt(vl[i])
            val r=NumberUtils.toInt(vr[i])
            if (l<r) {
                return -1
            } else if (l>r) {
                return 1
            }
        }
        // The length check still runs with majorOnly, so "1.2.3" against "1.2" gives 1. "1.2"
        // against "1.2.0" gives -1.
        if (vl.size < vr.size) {
            return -1
        }
        if (vl.size > vr.size) {
            return 1
        }
        return 0
    }
}
