/*
 * Renders the home lesson tab as an Epoxy list driven by several MvRx view models: lessons,
 * banners, customer, preparation status and gift diamonds. buildModels reads their combined state
 * and shows a failure view, a loading view or the content. The content is a header, a banner,
 * feature entries and a product block chosen by what the customer has bought. Each content build
 * also runs startDialog, which shows at most one start prompt per fragment: either a preparation
 * reminder or a diamond-increase dialog. onResume refreshes the customer every time, and refreshes
 * preparation and diamond data only until a prompt has been shown.
 */
package com.vallenix.android.eva.lesson.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.activity.toHomeWithTab
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.dialog.DiamondIncreaseDialog
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.activity.toLessonIntroActivity
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.lesson.view.failView
import com.vallenix.android.eva.lesson.view.lessonEmptyView
import com.vallenix.android.eva.lesson.view.lessonHeaderView
import com.vallenix.android.eva.lesson.view.lessonItemView
import com.vallenix.android.eva.lesson.view.lessonSection
import com.vallenix.android.eva.lesson.view.loadingView
import com.vallenix.android.eva.lesson.view.startLessonView
import com.vallenix.android.eva.lesson.viewmodel.BannerViewModel
import com.vallenix.android.eva.lesson.viewmodel.CustomerState
import com.vallenix.android.eva.lesson.viewmodel.CustomerViewModel
import com.vallenix.android.eva.lesson.viewmodel.LessonState
import com.vallenix.android.eva.lesson.viewmodel.LessonViewModel
import com.vallenix.android.eva.payment.activity.toLearnPrepare
import com.vallenix.android.eva.prepare.viewmodel.LearnPrepareViewModel
import com.vallenix.android.eva.recommend.viewmodel.RecommendForGiftViewModel
import com.vallenix.android.eva.toast.centerToast
import com.vallenix.android.eva.ui.BannerView
import com.vallenix.android.eva.ui.FeatureEntryView
import com.vallenix.android.eva.ui.bannerView
import com.vallenix.android.eva.ui.featureEntryView
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.viewmodel.UserState

import kotlinx.android.synthetic.main.fragment_home_lesson.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeLessonFragment : BaseEpoxyFragment() {

    private val viewModel: LessonViewModel by fragmentViewModel()

    private val bViewModel: BannerViewModel by fragmentViewModel()

    /**
     * Scoped to the activity, so this customer state is shared with other screens of the same
     * activity; the other view models belong to this fragment only.
     */
    private val cViewModel: CustomerViewModel by activityViewModel()

    private val pViewModel: LearnPrepareViewModel by fragmentViewModel()

    private val rViewModel: RecommendForGiftViewModel by fragmentViewModel()

    /**
     * Held as a reassignable lambda so startDialog can swap it for { false } and turn the check
     * off for the rest of this fragment's life. It is true only when the customer request
     * succeeded, the customer bought a system or trial product, and preparation data has finished
     * loading but is not all prepared.
     */
    private var isBuyerUnprepared = {
        withState(cViewModel, pViewModel) { cstate, pstate ->
            cstate.request is Success && cstate.customer != null
                    && (cstate.customer.systemBuyer || cstate.customer.trialBuyer)
                    && !pstate.isLoading() && !pstate.isAllPrepared()
        }
    }

    /**
     * A narrower case of isBuyerUnprepared: a trial-only buyer whose trial came from the H5
     * channel. It is only evaluated after isBuyerUnprepared has passed.
     */
    private var isBuyerTrialH5Unprepared = {
        withState(cViewModel, pViewModel) { cstate, pstate ->
            cstate.request is Success && cstate.customer != null
                    && cstate.customer.trialBuyer && !cstate.customer.systemBuyer
                    && cstate.customer.trialChannel == LessonApi.CUSTOMER_TRIAL_H5
                    && !pstate.isLoading() && !pstate.isAllPrepared()
        }
    }

    /**
     * Returns how many diamonds were gained since recentTotalDiamond, and syncs the new info to
     * local storage as a side effect. Example: totalDiamond 120 and recentTotalDiamond 100 give
     * 20. A failed or pending request, or a total that did not rise, gives 0 and skips the sync.
     */
    private var increaseDiamonds = {
        withState(rViewModel) { rstate ->
            if (rstate.diamondRequest is Success && rstate.diamondInfo != null
                    && rstate.diamondInfo.totalDiamond > rstate.recentTotalDiamond) {
                rViewModel.syncDiamondInfoToLocalStorage(rstate.diamondInfo)
                rstate.diamondInfo.totalDiamond - rstate.recentTotalDiamond
            } else {
                0
            }
        }
    }

    /**
     * Set once either prompt has been shown. After that, onResume stops refetching preparation and
     * diamond data, and startDialog does nothing.
     */
    private var startDialogShowed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().titleBar.titleView()) {
            paint.isFakeBoldText = true
        }
        requireView().recyclerView.addItemDecoration(OverlapDecoration())
        requireView().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast requires the RecyclerView to use a LinearLayoutManager, or it throws
                // ClassCastException.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = lm.findFirstVisibleItemPosition()
                // findViewByPosition returns null when nothing is laid out, e.g. an empty list
                // where the position is NO_POSITION, so the listener returns early.
                with(lm.findViewByPosition(firstVisiblePosition)) {
                    if (this == null)
                        return
                    // the title stays hidden while the first item still covers the title bar
                    if (firstVisiblePosition != 0 || -this.top >= requireView().titleBar.height) {
                        with(requireView().titleBar.titleView()) {
                            visibility = View.VISIBLE
                        }
                    } else {
                        with(requireView().titleBar.titleView()) {
                            visibility = View.GONE
                        }
                    }
                }
            }
        })
        // Fires whenever the login flag changes; lessons are fetched only on a change to logged
        // in, never on logout.
        UserLogic.viewModel.selectSubscribe(this, UserState::isUserLogin) {
            if (it) {
                viewModel.fetchLessons()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The customer is refreshed on every resume, because the product block and both prompts
        // depend on purchase status.
        cViewModel.fetchCurrentCustomer()
        if (!startDialogShowed) {
            pViewModel.fetchData()
        }
        if (!startDialogShowed) {
            rViewModel.fetchData()
        }
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel, bViewModel, cViewModel, pViewModel) { state, bstate, cstate, pstate ->
            when {
                // Failure is checked before loading, so a failure in any one of these three
                // requests wins over loading in another. Preparation failures are not checked
                // here. When the user is neither logged in nor on a trial login, this branch adds
                // no models, so the list is empty.
                state.request is Fail || bstate.request is Fail || cstate.request is Fail -> {
                    if (UserLogic.isUserLogin || UserLogic.isTrialLogin){
                        centerToast("网络异常，请稍后重试")
                        failView {
                            id("fail")
                            // Retry refetches the three requests checked above, but not
                            // preparation data.
                            onClick {
                                viewModel.fetchLessons()
                                bViewModel.fetchBanners()
                                cViewModel.fetchCurrentCustomer()
                            }
                        }
                    }
                }
                state.request is Loading || bstate.request is Loading || cstate.request is Loading -> {
                    loadingView { id("loading") }
                }
                // Content also waits for preparation data, so the prompt checks in startDialog see
                // settled preparation state.
                pstate.isLoading() -> {
                    loadingView { id("loading") }
                }
                else -> {
                    lessonHeaderView { id("header") }

                    with(bstate) {
                        bannerView {
                            id("banner")
                            defaultBackgroundResource(R.color.bg_015)
                            ratio(BannerView.BANNER_ASPECT_RATIO_SMALL)
                            bannerItems(banners)
                            autoPage(true)
                        }
                    }

                    featureEntryView {
                        id("feature")
                        featureType(FeatureEntryView.FEATURE_TYPE_HOME_LESSON_FRAGMENT)
                    }

                    when {
                        // Order matters: only complete system buyers reach the start-lesson block.
                        // A system buyer who is not complete falls to the next branch.
                        cstate.customer != null && cstate.customer.systemBuyer && cstate.customer.complete
                        -> buildModelsCustomerBuyAllSystem()

                        cstate.customer != null && (cstate.customer.trialBuyer || cstate.customer.systemBuyer)
                        -> buildModelsCustomerBuyTrialOrPartialSystem(state)

                        else -> buildModelsCustomerNotBuy(state)
                    }

                    // Called on every content build; the startDialogShowed guard limits it to a
                    // single prompt.
                    startDialog(cstate)
                }
            }
        }
    }

    /**
     * Launched on Dispatchers.Unconfined, so the coroutine starts right away on the calling thread
     * until its first suspension. The preparation reminder takes priority: the diamond dialog
     * appears only if no reminder was shown in this pass. increaseDiamonds still runs either way,
     * so the local diamond sync happens even when its dialog is suppressed. The cstate parameter
     * is not read.
     */
    private fun EpoxyController.startDialog(cstate: CustomerState) {
        if (!startDialogShowed) {
            launch(Dispatchers.Unconfined) {
                if (isBuyerUnprepared()) {
                    // Disabled before any dialog opens, because startDialogShowed is only set
                    // after the dialog returns. Builds that happen while the dialog is open would
                    // otherwise trigger the reminder again.
                    isBuyerUnprepared = { false }
                    // 是体验 h5，跳转到使用前准备
                    if (isBuyerTrialH5Unprepared()) {
                        // H5 trial buyers go straight to preparation without the alert.
                        context?.toLearnPrepare()
                    } else {
                        frog("/event/lessonPage/prepareLessonWin/enter")
                        val ret = this@HomeLessonFragment.showAlertDialog(
                            message = "别忘了及时完成\"使用前准备\"喔～",
                            gravity = Gravity.CENTER,
                            okText = "去完成"
                        )
                        // ret is the alert's result; only a true result opens preparation, and
                        // each choice is logged separately.
                        if (ret) {
                            frog("/click/lessonPage/prepareLessonWin/complete", "productid" to FrogLogic.getUserMetaProductId())
                            context?.toLearnPrepare()
                        } else {
                            frog("/click/lessonPage/prepareLessonWin/cancel")
                        }
                    }
                    startDialogShowed = true
                }
                val diff = increaseDiamonds()
                // The !startDialogShowed check is what stops this from stacking on top of a
                // preparation prompt shown earlier in the same coroutine.
                if (diff > 0 && !startDialogShowed) {
                    frog("/event/lessonPage/getDiamondWin/enter")
                    showDialog(this@HomeLessonFragment, DiamondIncreaseDialog::class.java)?.setDiamondIncreaseAmount(diff)
                    startDialogShowed = true
                }
            }
        }
    }

    /**
     * Buyers of the complete system see only a start button that opens the home MISSION tab, and
     * no product list.
     */
    private fun EpoxyController.buildModelsCustomerBuyAllSystem() {
        lessonSection {
            id("section_start_lesson")
            name("我的早教盒")
        }

        startLessonView {
            id("start_lesson")
            onClick {
                frog("/click/lessonPage/beginNow", "productid" to FrogLogic.getUserMetaProductId())
                context?.toHomeWithTab(HomeFragment.Tab.MISSION)
            }
        }
    }

    private fun EpoxyController.buildModelsCustomerBuyTrialOrPartialSystem(
        state: LessonState
    ) {
        // Trial products are left out for these buyers. A sold-out product keeps its section
        // header, but its card is replaced by an empty view.
        state.products?.forEach { product ->
            if (product.type != Product.PRODUCT_TYPE_TRIAL) {
                lessonSection {
                    id("section${product.id}")
                    name(product.category)
                }
                if (product.status == Product.PRODUCT_STATUS_SOLDOUT) {
                    lessonEmptyView { id("empty") }
                } else {
                    lessonItemView {
                        id("commodity${product.id}")
                        name(product.title)
                        desc(product.description)
                        price(product.displayActualPrice)
                        priceTip(product.tags?.firstOrNull())
                        // Only system-type products get the per-month suffix; all other types get
                        // an empty string.
                        timeUnit(if (product.type == Product.PRODUCT_TYPE_SYSTEM) "/月" else "")
                        originPrice(product.displayOriginPrice)
                        onClick {
                            frog("/click/lessonPage/lessonCard", "productid" to product.id)
                            context?.toLessonIntroActivity(product.id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the buyer list, this one includes trial products, and sold-out products still get a
     * card flagged with soldOut instead of being replaced.
     */
    private fun EpoxyController.buildModelsCustomerNotBuy(state: LessonState) {
        state.products?.forEach { product ->
            lessonSection {
                id("section${product.id}")
                name(product.category)
            }
            lessonItemView {
                id("commodity${product.id}")
                soldOut(product.status == Product.PRODUCT_STATUS_SOLDOUT)
                name(product.title)
                desc(product.description)
                price(product.displayActualPrice)
                priceTip(product.tags?.firstOrNull())
                timeUnit(if (product.type == Product.PRODUCT_TYPE_SYSTEM) "/月" else "")
                originPrice(product.displayOriginPrice)
                onClick {
                    frog("/click/lessonPage/lessonCard", "productid" to product.id)
                    context?.toLessonIntroActivity(product.id)
                }
            }
        }
    }

    override fun getLayout() = R.layout.fragment_home_lesson
}
