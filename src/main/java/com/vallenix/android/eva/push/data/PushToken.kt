/*
 * Carries a push token together with its channel and naId values.
 */
package com.vallenix.android.eva.push.data

import com.zensazo.android.common.data.BaseData

class PushToken : BaseData() {
    var token: String? = ""
    var channel: Int? = 0
    var naId: Int? = 0
}
