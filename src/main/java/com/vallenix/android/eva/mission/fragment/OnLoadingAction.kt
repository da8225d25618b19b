/*
 * Player callback that shows a toast while the TV side is loading.
 */
package com.vallenix.android.eva.mission.fragment

import com.zensazo.android.common.toast.ToastUtils

object OnLoadingAction : () -> Unit {
    override fun invoke() {
        ToastUtils.toast("TV加载中")
    }
}
