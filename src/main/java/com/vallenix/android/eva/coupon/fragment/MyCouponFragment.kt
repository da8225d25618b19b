/*
 * Shows the user's coupons as an Epoxy list built from CouponViewModel state, and logs each screen
 * event through frog. The fragment asks the view models to fetch when its view is created and
 * again on resume, and buildModels reads the state whenever the list is rebuilt. With no available
 * coupons it shows a single empty-state row; otherwise it shows one row per coupon, plus a link
 * row when unavailable coupons exist. A coupon's "use" button picks the trial or system product
 * page from the coupon's scope bits and the missions held in MissionStore at click time.
 */
package com.vallenix.android.eva.coupon.fragment

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.coupon.activity.toMyUnavailableCoupon
import com.vallenix.android.eva.coupon.util.CouponLogic
import com.vallenix.android.eva.coupon.view.CouponItemView
import com.vallenix.android.eva.coupon.view.CouponItemViewModel_
import com.vallenix.android.eva.coupon.view.CouponViewUnAvailableCouponsViewModel_
import com.vallenix.android.eva.coupon.view.NoAvailableCouponViewModel_
import com.vallenix.android.eva.coupon.viewmodel.CouponViewModel
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.activity.toLessonIntroActivity
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.mission.store.MissionStore
import com.vallenix.android.eva.mission.util.toDateText
import com.vallenix.android.eva.mission.viewmodel.MissionViewModel
import com.zensazo.android.common.toast.ToastUtils

class MyCouponFragment : BaseEpoxyFragment() {
    /**
     * These values are used as bit masks on coupon.scope: 1 is bit 0, 6 covers bits 1 and 2, and 7
     * covers all three.
     */
    companion object {
        val COUPON_SCOPE_TRIAL = 1
        val COUPON_STATE_FULL_SYS = 6
        val COUPON_SCOPE_FULL_SYS_TRIAL = 7
    }

    /**
     * Scoped to the host activity, so the coupon state is shared with that activity rather than
     * owned by this fragment.
     */
    private val viewModel: CouponViewModel by activityViewModel()

    private val missionViewModel: MissionViewModel by fragmentViewModel()

    /**
     * 259200000 ms is 72 hours; a coupon ending within this window from now is drawn in the
     * warning state.
     */
    private val WARNING_TIME_LENGTH = 259200000L

    override fun getLayout(): Int {
        return R.layout.misc_activity_my_coupon
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // Both coupon lists are requested here; onResume later refreshes only missions and
        // unavailable coupons.
        missionViewModel.fetchMissions()
        viewModel.fetchMyAvailableCoupons()
        viewModel.fetchMyUnavailableCoupons()
    }

    /**
     * With a null callback this only logs the click.
     */
    fun onBackPressed(callback: (() -> Unit)?) {
        frog("/click/couponPage/back")
        callback?.invoke()
    }

    override fun onResume() {
        super.onResume()
        frog("/event/couponPage/enter")
        missionViewModel.fetchMissions()
        viewModel.fetchMyUnavailableCoupons()
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) { cvState ->
            if (cvState.myAvailableCoupons == null || cvState.myAvailableCoupons.isEmpty()) {
                NoAvailableCouponViewModel_()
                        .id("noAvailableCouponView")
                        .inviteFriendsForCouponsCallback {
                            frog("/click/couponPage/inviteFriends")
                            ToastUtils.toast("开发中")
                        }
                        .hasUnAvailableCoupons(
                                !(cvState.myUnavailableCoupons == null
                                        || cvState.myUnavailableCoupons.isEmpty()))
                        .viewUnAvailableCouponsCallback {
                            frog("/click/couponPage/seeInvalidCoupon")
                            context?.toMyUnavailableCoupon()
                        }
                        .addTo(this@buildModels)
            } else {
                // The available list is passed to CouponLogic on every rebuild.
                CouponLogic.setMyAvailableCoupons(cvState.myAvailableCoupons)
                cvState.myAvailableCoupons.forEach { coupon ->
                    CouponItemViewModel_()
                            .id(coupon.id)
                            .title(coupon.title ?: "")
                            .amount((coupon.expense.toDouble() / 100).toString())
                            .description(coupon.description ?: "")
                            .endTimeText(
                                    if (coupon.permanent) {
                                        "永久有效"
                                    } else {
                                        // Non-permanent coupons show their end time formatted with
                                        // "." separators, followed by a fixed suffix.
                                        coupon.endTime.toDateText(".") + "到期"
                                    }
                            )
                            .unavailableText("")
                            .isExpireWarningState(
                                    !coupon.permanent
                                            && (coupon.endTime < System.currentTimeMillis() + WARNING_TIME_LENGTH))
                            .isGoToUseVisiable(true)
                            .goToUseClickListener {
                                frog("/click/couponPage/useNow")
                                // Both flags are recomputed from MissionStore on each click,
                                // filtering on mission types 10 and 20.
                                val hasNotBoughtSystemCourse =
                                        MissionStore.getMissions().filter { it.type == 10 }.isNotEmpty()
                                val hasSystemCourse =
                                        MissionStore.getMissions().filter { it.type == 20 }.isNotEmpty()
                                // Opens the product page the coupon's scope and the user's missions point to
                                if ((coupon.scope and COUPON_SCOPE_FULL_SYS_TRIAL)
                                        == COUPON_SCOPE_TRIAL
                                ) {
                                    // Reached only when bit 0 is set and bits 1 and 2 are clear;
                                    // for example, scope 1 gives 1 and 7 = 1.
                                    context?.toLessonIntroActivity(Product.PRODUCT_ID_TRIAL)

                                } else if ((coupon.scope and COUPON_SCOPE_TRIAL) == COUPON_SCOPE_TRIAL
                                        && (coupon.scope and COUPON_STATE_FULL_SYS) > 0
                                        && !hasNotBoughtSystemCourse
                                        && !hasSystemCourse

                                ) {
                                    // Every later branch that tests bit 0 also needs scope and 6 >
                                    // 0. Once the first branch has failed with bit 0 set, that
                                    // holds anyway, so for scope 3 (3 and 6 = 2) the choice
                                    // depends only on the mission flags.
                                    context?.toLessonIntroActivity(Product.PRODUCT_ID_TRIAL)

                                } else if ((coupon.scope and COUPON_SCOPE_TRIAL) == COUPON_SCOPE_TRIAL
                                        && (coupon.scope and COUPON_STATE_FULL_SYS) > 0
                                        && !hasNotBoughtSystemCourse
                                        && hasSystemCourse
                                ) {
                                    // With no type-10 mission but at least one type-20 mission,
                                    // the system product page opens.
                                    context?.toLessonIntroActivity(Product.PRODUCT_ID_SYSTEM)

                                } else if ((coupon.scope and COUPON_SCOPE_TRIAL) == COUPON_SCOPE_TRIAL
                                        && (coupon.scope and COUPON_STATE_FULL_SYS) > 0
                                        && hasNotBoughtSystemCourse
                                ) {
                                    // Any type-10 mission sends the user to the system product
                                    // page, whether or not type-20 missions exist.
                                    context?.toLessonIntroActivity(Product.PRODUCT_ID_SYSTEM)

                                } else if ((coupon.scope and COUPON_SCOPE_TRIAL) != COUPON_SCOPE_TRIAL) {
                                    // For example, scope 4 gives 4 and 1 = 0, so the system
                                    // product page opens. Together, these branches cover every
                                    // scope value.
                                    context?.toLessonIntroActivity(Product.PRODUCT_ID_SYSTEM)

                                }

                            }
                            .itemViewState(CouponItemView.ITEM_USABLE)
                            .addTo(this@buildModels)
                }
                // The link row appears under the coupon rows only when at least one unavailable
                // coupon is loaded.
                if (!(cvState.myUnavailableCoupons == null
                                || cvState.myUnavailableCoupons.isEmpty())
                ) {
                    CouponViewUnAvailableCouponsViewModel_()
                            .id("couponViewUnAvailableCouponsView")
                            .viewUnAvailableCouponsCallback {
                                frog("/click/couponPage/seeInvalidCoupon")
                                context?.toMyUnavailableCoupon()
                            }
                            .addTo(this@buildModels)
                }
            }
        }
    }
}
