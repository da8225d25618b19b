/*
 * Shows the coupons the user can pick for an order as Epoxy models built from CouponViewModel
 * state. After the view is created, the view model is asked to fill the choosing list. Each
 * rebuild reads orderCouponsChoosingList and orderCouponsStateList side by side by index. Tapping
 * an item vibrates and toggles that index through the view model. A pending toast message in state
 * is shown once and then cleared. Analytics events are sent on resume and on destroy.
 */
package com.vallenix.android.eva.coupon.fragment

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.coupon.view.CouponItemViewModel_
import com.vallenix.android.eva.coupon.viewmodel.CouponViewModel
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.mission.util.toDateText
import com.vallenix.android.eva.util.VibratorUtils
import com.zensazo.android.common.toast.ToastUtils

class OrderCouponChooseFragment : BaseEpoxyFragment() {

    private val viewModel: CouponViewModel by fragmentViewModel()

    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which fits in Int before widening
     * to Long.
     */
    private val WARNING_TIME_LENGTH = (1000 * 60 * 60 * 24 * 3).toLong()

    override fun getLayout(): Int = R.layout.coupon_choosing_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        frog("/event/chooseCouponPage/enter",
                "productid" to FrogLogic.productId)
    }

    override fun onDestroy() {
        super.onDestroy()
        frog("/click/chooseCouponPage/chooseCoupon",
                "productid" to FrogLogic.productId)
    }

    private fun initView() {
    }

    private fun initViewModel() {
        // Fills the state lists that buildModels reads.
        viewModel.initChoosingListFromStrategy()
    }


    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            if (null != state.orderCouponsChoosingList) {
                for (i in 0 .. state.orderCouponsChoosingList.size -1) {
                    val coupon = state.orderCouponsChoosingList[i]
                    val model = CouponItemViewModel_()
                    model.apply {
                        // Ids come from list position, so a coupon's id depends on where it sits
                        // in the list.
                        id("coupon_index_$i")
                        title(coupon.title ?: "")
                        // expense is divided by 100 for display; for example, 1250 becomes "12.5".
                        amount((coupon.expense.toDouble() / 100).toString())
                        description(coupon.description ?: "")
                        endTimeText(if(coupon.permanent) "永久有效" else coupon.endTime.toDateText(".") + "到期")
                        unavailableText("")
                        // The warning state applies only to non-permanent coupons whose endTime
                        // falls within WARNING_TIME_LENGTH from now or has already passed.
                        isExpireWarningState(!coupon.permanent
                                && (coupon.endTime - WARNING_TIME_LENGTH) < System.currentTimeMillis())
                        isGoToUseVisiable(false)
                        // The state list is read with the same index, so it must be non-null and
                        // at least as long as the choosing list.
                        itemViewState(state.orderCouponsStateList!![i])
                        itemClickListener {
                            VibratorUtils.vibrate(activity!!, VibratorUtils.shortTime)

                            viewModel.chooseOrUnChooseItem(i)
                        }
                    }
                    model.addTo(this@buildModels)
                }
            }

            if (null != state.newToastMessage && state.newToastMessage != "") {
                ToastUtils.centerToast(state.newToastMessage)
                // Clearing the message after showing it stops the toast from repeating on the next
                // rebuild.
                viewModel.clearToastMsg()
            }
        }
    }
}
