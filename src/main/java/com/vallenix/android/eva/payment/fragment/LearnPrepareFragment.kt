/*
 * Renders a lesson-preparation checklist for a paid order and handles leaving that page. State
 * comes from a view model shared with the host activity, which is fetched again each time the page
 * resumes. Epoxy models are rebuilt from that state in four gated steps, where each step unlocks
 * only after every earlier one is prepared. Click handlers log an analytics event, then open an
 * editor, route elsewhere or refresh part of the state. The host activity must call onBackPressed,
 * which either leaves at once or asks for confirmation when a step is unfinished.
 */
package com.vallenix.android.eva.payment.fragment

import android.os.Bundle
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.view.FailViewModel_
import com.vallenix.android.eva.lesson.view.LoadingViewModel_
import com.vallenix.android.eva.payment.activity.toEditAddress
import com.vallenix.android.eva.portal.activity.toEditProfile
import com.vallenix.android.eva.prepare.view.AddTeacherPrepareViewModel_
import com.vallenix.android.eva.prepare.view.AddressPrepareViewModel_
import com.vallenix.android.eva.prepare.view.HowToStPrepareViewModel_
import com.vallenix.android.eva.prepare.view.ProfilePrepareViewModel_
import com.vallenix.android.eva.prepare.viewmodel.LearnPrepareViewModel
import com.vallenix.android.eva.router.ActivityRouter
import com.vallenix.android.eva.util.EnvValueUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LearnPrepareFragment : BaseEpoxyFragment() {

    /**
     * Scoped to the activity, so this state is shared with anything else in the same activity that
     * asks for LearnPrepareViewModel.
     */
    internal val viewModel: LearnPrepareViewModel by activityViewModel()

    override fun getLayout(): Int {
        return R.layout.payment_fragment_pay_success
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        frog(
            "/event/prepareLessonPage/enter",
            "orderid" to FrogLogic.orderId,
            "origin" to FrogLogic.getOrigin(),
            "productid" to FrogLogic.productId
        )
        // Fetching on every resume reloads the state after the address or profile editors close,
        // so finished steps show as prepared.
        viewModel.fetchData()
    }

    /**
     * Checks run in order: loading wins over failure, and the checklist is drawn only when neither
     * applies.
     */
    override fun EpoxyController.buildModels() = withState(viewModel) {
        when {
            it.isLoading() -> {
                LoadingViewModel_()
                    .id("loading")
                    .addTo(this)
            }
            it.isFail() -> {
                FailViewModel_()
                    .id("fail")
                    .onClick {
                        // Retrying uses the same fetch as onResume.
                        viewModel.fetchData()
                    }
                    .addTo(this)
            }
            else -> {
                // Each step is only unlocked once all previous steps are prepared
                var unlocked = true

                AddTeacherPrepareViewModel_()
                    .id("add_teacher_view")
                    .unlocked(unlocked)
                    .prepared(it.teacherPrepared && unlocked)
                    .teacher(it.teacher)
                    .onHasAddedTeacherClick {
                        frog(
                            "/click/prepareLessonPage/haveAddWx",
                            "orderid" to FrogLogic.orderId,
                            "teacherid" to it.teacher?.userId
                        )
                        viewModel.refreshTeacher()
                    }
                    .addTo(this)
                // The teacher step is always unlocked, so its own flag alone decides the next
                // lock.
                unlocked = it.teacherPrepared
                AddressPrepareViewModel_()
                    .id("address_prepare_view")
                    .unlocked(unlocked)
                    .prepared(it.addressPrepared && unlocked)
                    .onAddressEditClick {
                        frog(
                            "/click/prepareLessonPage/writeAddress",
                            "orderid" to FrogLogic.orderId,
                            "address-status" to if (it.address == null) {
                                1
                            } else {
                                2
                            }
                        )
                        // The double-bang throws if the fragment is detached when the click
                        // arrives.
                        context!!.toEditAddress()
                    }
                    .address(it.address)
                    .addTo(this)
                // Example: if the teacher is prepared but the address is not, unlocked becomes
                // false here, so profile and howtost both render locked and unprepared.
                unlocked = it.addressPrepared && unlocked
                ProfilePrepareViewModel_()
                    .id("profile_prepare_view")
                    .profile(it.profile)
                    .unlocked(unlocked)
                    .prepared(it.profilePrepared && unlocked)
                    .onProfileEditClick {
                        frog(
                            "/click/prepareLessonPage/babyInfo",
                            "orderid" to FrogLogic.orderId
                        )
                        context!!.toEditProfile(true)
                    }
                    .addTo(this)
                unlocked = it.profilePrepared && unlocked
                HowToStPrepareViewModel_()
                    .id("howtost_view")
                    .unlocked(unlocked)
                    .prepared(it.howtostPrepared && unlocked)
                    .onHasPressedHowtost {
                        frog(
                            "/click/prepareLessonPage/howToLearn",
                            "orderid" to FrogLogic.orderId
                        )
                        // Opens the route stored in the resource chosen by EnvValueUtils, then
                        // asks the view model to refresh the howtost flag.
                        ActivityRouter.route(resources.getString(EnvValueUtils.howToSt))
                        viewModel.refreshHowtost()
                    }
                    .addTo(this)
            }
        }
    }

    /**
     * activityBackPressed performs the real exit and may be null, in which case nothing closes.
     */
    fun onBackPressed(activityBackPressed: (() -> Unit)?) {
        // The chain picks the first unfinished step among teacher, address and profile, along with
        // its prompt text; howtost is never checked here. Example: teacher done and address
        // missing gives "address".
        withState(viewModel) { state ->
            val (frogState, title) =
                if (!state.teacherPrepared) {
                    "teacher" to "您已添加完老师了吗"
                } else if (state.teacherPrepared && !state.addressPrepared) {
                    "address" to "填好地址可以更快的收到早教盒子喔～"
                } else if (state.teacherPrepared && state.addressPrepared && !state.profilePrepared) {
                    "profile" to "填写信息可以让老师更快了解宝宝的情况喔～"
                } else {
                    "ok" to ""
                }
            // Leaves without a dialog when the teacher, address and profile steps are all
            // prepared, or when isAllPrepared reports true.
            if (frogState == "ok" || state.isAllPrepared()) {
                frog(
                    "/click/prepareLessonPage/quit",
                    "orderid" to FrogLogic.orderId,
                    "state" to frogState
                )
                activityBackPressed?.invoke()
            } else {
                // Unconfined starts the coroutine on the calling thread, so the enter event is
                // logged before onBackPressed returns.
                launch(Dispatchers.Unconfined) {
                    frog(
                        "/event/prepareLessonPage/quitWin/enter",
                        "orderid" to FrogLogic.orderId,
                        "state" to frogState
                    )
                    val res = showAlertDialog("确定离开？", title)
                    // A true result means the user chose to leave, so the exit runs; any other
                    // result keeps the user on the page.
                    if (res) {
                        frog(
                            "/click/prepareLessonPage/quitWin/later",
                            "orderid" to FrogLogic.orderId,
                            "state" to frogState
                        )
                        activityBackPressed?.invoke()
                    } else {
                        frog(
                            "/click/prepareLessonPage/quitWin/continue",
                            "orderid" to FrogLogic.orderId,
                            "state" to frogState
                        )
                    }
                }
            }
        }
    }
}
