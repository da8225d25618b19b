/*
 * Renders the me page as an Epoxy list built from user and coupon state, while mission state is
 * shared at activity level. Once the view exists it sets the background, adds item decoration and
 * subscribes to user state so the list rebuilds on change. It then loads missions and coupons, and
 * reloads them on every resume together with the unread-message count.
 */
package com.vallenix.android.eva.misc.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.EvaApplication
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.coupon.viewmodel.CouponViewModel
import com.vallenix.android.eva.message.util.MessageNumHelper
import com.vallenix.android.eva.mission.viewmodel.MissionViewModel
import com.vallenix.android.eva.util.UserLogic
import org.jetbrains.anko.backgroundColorResource

class HomeMiscFragment : BaseEpoxyFragment() {
    internal val missionViewModel by activityViewModel(MissionViewModel::class)
    internal val couponViewModel by fragmentViewModel(CouponViewModel::class)
    /**
     * Three days in milliseconds: 3 × 24 × 3600 × 1000 = 259,200,000.
     */
    private val WARNING_TIME_LENGTH = 3 * 24 * 3600 * 1000L//3day

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.backgroundColorResource = R.color.bg_003
        this.view!!.findViewById<EpoxyRecyclerView>(R.id.recyclerView).addItemDecoration(HomeMiscItemDecoration())

        UserLogic.viewModel.subscribe { postInvalidate() }

        initViewModel()
    }

    private fun initViewModel() {
        missionViewModel.refresh()
        couponViewModel.fetchMyAvailableCoupons()
        couponViewModel.syncLocalCouponIdsState()
    }

    override fun onResume() {
        super.onResume()
        missionViewModel.refresh()
        couponViewModel.fetchMyAvailableCoupons()
        couponViewModel.syncLocalCouponIdsState()

        try {
            // Falls back to the application context when the fragment has no context, and any
            // exception is only logged so resume still completes.
            MessageNumHelper.checkUnreadMessageNum(context ?: EvaApplication.application)
        } catch (e: Exception) {
            Log.e("Message", "$e")
        }
    }

    override fun EpoxyController.buildModels() {
        // Reads user and coupon state together and hands both to the model builder.
        withState(UserLogic.viewModel, couponViewModel, HomeMiscBuildModels(this@HomeMiscFragment, this))
    }
}
