/*
 * Shows the user's unusable coupons as a list. When the view is created, it asks the
 * fragment-scoped view model to fetch them. Each model build reads the view model's state, passes
 * the list to CouponLogic, and adds one row per coupon in the unusable style.
 */
package com.vallenix.android.eva.coupon.fragment

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.coupon.util.CouponLogic
import com.vallenix.android.eva.coupon.view.CouponItemView
import com.vallenix.android.eva.coupon.view.CouponItemViewModel_
import com.vallenix.android.eva.coupon.viewmodel.CouponViewModel
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.mission.util.toDateText

class MyUnavailableFragment : BaseEpoxyFragment() {

    private val viewModel: CouponViewModel by fragmentViewModel()

    override fun getLayout(): Int {
        return R.layout.misc_activity_my_coupon_unavailable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initViewModel()
    }

    private fun initView() {
    }

    private fun initViewModel() {
        // The fetch runs once per view creation, and its result reaches the list only through the
        // state read in buildModels.
        viewModel.fetchMyUnavailableCoupons()
    }

    /**
     * Logs the back click first; a null callback means only the log happens.
     */
    fun onBackPressed(callback: (() -> Unit)?) {
        frog("/click/invalidCouponPage/back")
        callback?.invoke()
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) {
            // The state must hold a non-null list here; an empty list adds no rows.
            if (it.myUnavailableCoupons!!.isNotEmpty()) {
                CouponLogic.setMyUnavailableCoupons(it.myUnavailableCoupons)
                // Expense is divided by 100, so 1250 shows as "12.5". Status 1 is labelled as used
                // and any other status as expired.
                it.myUnavailableCoupons?.forEach { coupon ->
                    CouponItemViewModel_()
                            .id(coupon.id)
                            .title(coupon.title.orEmpty())
                            .amount((coupon.expense.toDouble() / 100).toString())
                            .description(coupon.description.orEmpty())
                            .endTimeText(if (coupon.permanent) "永久有效" else "${coupon.endTime.toDateText(".")}到期")
                            .unavailableText(if (coupon.status == 1) "已使用" else "已过期")

                            .isExpireWarningState(false)
                            .isGoToUseVisiable(false)
                            .itemViewState(CouponItemView.ITEM_UNUSABLE)
                            .addTo(this@buildModels)
                }
            }
        }
    }
}
