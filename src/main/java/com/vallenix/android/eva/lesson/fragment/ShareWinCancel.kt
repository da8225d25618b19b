/*
 * Dismiss callback for the share dialog: calls frog with the share-window cancel path and the
 * current FrogLogic.productId.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog

internal object ShareWinCancel : () -> Unit {
    override fun invoke() {
        frog(
            "/click/buyLessonDetailPage/ShareWin/cancel",
            "productid" to FrogLogic.productId,
        )
    }
}
