package com.vallenix.android.eva.web

import com.zensazo.android.common.progress.YtkProgressDialog

/**
 * Shown while a web page loads; back closes it while the page keeps loading.
 */
class LoadingWebPageDialog : YtkProgressDialog() {

    override fun getMessage(): String {
        return "页面加载中..."
    }
}
