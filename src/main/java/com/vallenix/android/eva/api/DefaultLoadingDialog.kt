/*
 * Progress dialog variant whose cancelable() always returns false.
 */
package com.vallenix.android.eva.api

import com.zensazo.android.common.progress.YtkProgressDialog

class DefaultLoadingDialog : YtkProgressDialog() {
    override fun cancelable(): Boolean {
        return false
    }
}
