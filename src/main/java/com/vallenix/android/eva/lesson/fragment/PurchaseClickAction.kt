/*
 * Runs when the purchase bar is tapped. It reports the buy click and sends a logged-out user to
 * login; for a system product it also sends a user whose profile is missing or incomplete to
 * profile editing. Only then does it open a BottomListViewDialog holding the given adapter. The
 * dialog is stored in owner.currentDialog so the fragment can forward onResume to it.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.dialog.BottomListViewDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.lesson.viewmodel.LessonIntroState
import com.vallenix.android.eva.portal.activity.toEditProfile
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.ui.list.DividerWrapperListAdapter
import com.vallenix.android.eva.util.UserLogic

internal class PurchaseClickAction(
    private val owner: LessonIntroFragment,
    private val state: LessonIntroState,
    private val adapter: DividerWrapperListAdapter<Int>,
) : () -> Unit {
    override fun invoke() {
        frog(
            "/click/buyLessonDetailPage/buy",
            "productid" to FrogLogic.productId,
            "buy-status" to FrogLogic.buyStatus,
        )
        // With no context, both the login and profile checks are skipped and the dialog is still
        // requested.
        owner.context?.let {
            if (!UserLogic.isUserLogin) {
                it.toLogin()
                return
            }
        }
        if (state.productType == Product.PRODUCT_TYPE_SYSTEM) {
            owner.context?.let {
                if (UserLogic.profile == null || !UserLogic.isCompleteUserProfile(UserLogic.profile)) {
                    it.toEditProfile(false)
                    return
                }
            }
        }
        // The dialog's enter event is reported only when showDialog returns a dialog.
        owner.currentDialog = owner.showDialog(BottomListViewDialog::class.java)?.apply {
            frog(
                "/event/buyLessonDetailPage/buyDetailWin/enter",
                "productid" to FrogLogic.productId,
            )
            setAdapter(this@PurchaseClickAction.adapter)
            // The dismiss and resume callbacks reach the adapter through the fragment's listener
            // interfaces, so the adapter must implement both, as both inner adapters do.
            setOnDismiss {
                frog(
                    "/click/buyLessonDetailPage/buyDetailWin/cancel",
                    "productid" to FrogLogic.productId,
                )
                (this@PurchaseClickAction.adapter as LessonIntroFragment.onDismissListener).onDismiss()
            }
            setOnResume {
                (this@PurchaseClickAction.adapter as LessonIntroFragment.onResumeListener).onResume()
            }
        }
    }
}
