/*
 * Sets FrogLogic.buyStatus from the current customer and the FrogLogic.productId, then calls frog
 * with the page-enter path and both values. The status is 1 when the customer already owns this
 * product: a trial or system buyer on the trial product, or a complete system buyer on the system
 * product; otherwise, and with no customer, it is 0.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.lesson.viewmodel.CustomerState

internal object CustomerStateHandler : (CustomerState) -> Unit {
    override fun invoke(state: CustomerState) {
        state.customer?.let { customer ->
            if (customer.trialBuyer || customer.systemBuyer) {
                if (FrogLogic.productId == Product.PRODUCT_ID_TRIAL) {
                    FrogLogic.buyStatus = 1
                    frog(
                        "/event/buyLessonDetailPage/enter",
                        "productid" to FrogLogic.productId,
                        "buy-status" to FrogLogic.buyStatus,
                    )
                    // return@let yields Unit, which is non-null, so the ?: run branch below is
                    // skipped and the event is sent only once.
                    return@let
                }
            }
            FrogLogic.buyStatus =
                if (customer.systemBuyer && customer.complete) {
                    if (FrogLogic.productId == Product.PRODUCT_ID_SYSTEM)
                        1
                    else 0
                } else 0
            frog(
                "/event/buyLessonDetailPage/enter",
                "productid" to FrogLogic.productId,
                "buy-status" to FrogLogic.buyStatus,
            )
        } ?: run {
            FrogLogic.buyStatus = 0
            frog(
                "/event/buyLessonDetailPage/enter",
                "productid" to FrogLogic.productId,
                "buy-status" to FrogLogic.buyStatus,
            )
        }
    }
}
