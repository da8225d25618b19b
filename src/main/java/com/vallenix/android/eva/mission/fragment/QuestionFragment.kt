package com.vallenix.android.eva.mission.fragment

import com.zensazo.android.common.app.util.L

/**
 * File-private helper that passes the context and message to L.d.
 */
private fun d(context: Any?, msg: String) {
    L.d(context, msg)
}
