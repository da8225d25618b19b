package com.vallenix.android.eva.dialog

/**
 * With no args, a bare '?' or '&' is still appended.
 */
fun String.appendParams(vararg args: Pair<String, Any>): String {
    var paramsStr = ""
    args.forEach {
        paramsStr += "${it.first}=${it.second}&"
    }

    // Drop the trailing '&'
    paramsStr = when {
        paramsStr.isNotEmpty() -> paramsStr.substring(0, paramsStr.length - 1)
        else -> paramsStr
    }

    val result = when {
        // A '?' at index 0 counts as absent, so another '?' is added.
        this.indexOf("?") > 0 -> "$this&$paramsStr"
        else -> "$this?$paramsStr"
    }

    return result
}
