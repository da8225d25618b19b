/*
 * Copies plain text to the system clipboard with no label, and shows a short toast only when
 * toastStr is non-empty.
 */
package com.vallenix.android.eva.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

object ClipUtils {

    fun copyText(context: Context, text: String, toastStr: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        if (!TextUtils.isEmpty(toastStr)) {
            Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show()
        }
    }
}
