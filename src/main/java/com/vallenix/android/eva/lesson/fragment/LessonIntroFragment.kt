/*
 * Drives the lesson product detail page: an Epoxy list built from two activity-scoped MvRx view
 * models, a bottom purchase bar and a share button in the title bar. invalidate hides the purchase
 * bar until both the product and customer requests succeed, then labels it by ownership and
 * sold-out state and wires its click to PurchaseClickAction. That action opens a bottom dialog
 * whose list adapter, TrialInnerAdapter or SystemInnerAdapter by product type, is built once and
 * cached in activityAdapter, so selections survive later invalidations. Each adapter keeps the
 * chosen commodity, channel and age range or start month, refetches coupons through CouponLogic
 * whenever that target changes, and places the order through PaymentHelper.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.lesson.data.CommodityMeta
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.activity.toHomeWithTab
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.coupon.util.CouponLogic
import com.vallenix.android.eva.data.Customer
import com.vallenix.android.eva.dialog.BottomListViewDialog
import com.vallenix.android.eva.dialog.ShareDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.lesson.data.Purchase
import com.vallenix.android.eva.lesson.viewmodel.CustomerState
import com.vallenix.android.eva.lesson.viewmodel.CustomerViewModel
import com.vallenix.android.eva.lesson.viewmodel.LessonIntroState
import com.vallenix.android.eva.lesson.viewmodel.LessonIntroViewModel
import com.vallenix.android.eva.payment.activity.toLearnPrepare
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.payment.utils.PaymentHelper
import com.vallenix.android.eva.payment.view.PaymentAgeRangePicker
import com.vallenix.android.eva.payment.view.PaymentChannelPickerView
import com.vallenix.android.eva.payment.view.PaymentCommoditiesPickerView
import com.vallenix.android.eva.payment.view.PaymentConfirmView
import com.vallenix.android.eva.payment.view.PaymentCouponView
import com.vallenix.android.eva.payment.view.PaymentStartMonthPicker
import com.vallenix.android.eva.payment.view.PaymentSystemAgeTopBarView
import com.vallenix.android.eva.payment.view.PaymentTrialAgeTopBarView
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.share.ShareUtils
import com.vallenix.android.eva.sobot.SobotHelper
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.ui.list.DividerWrapperListAdapter
import com.vallenix.android.eva.util.birthTime2BirthMonth
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.payment.PaymentConfig
import com.tencent.mars.xlog.Log
import com.zensazo.android.common.toast.ToastUtils
import com.zensazo.android.common.util.CollectionUtils
import kotlinx.android.synthetic.main.lesson_fragment_intro.view.*

fun List<CommodityMeta>.findExampleOneYear(): CommodityMeta? =
    find { it.monthCount == 12 && !it.complete }

/**
 * Picks the first non-complete 12-month meta that still ends by month 36: startMonth 24 gives 24 +
 * 12 = 36 and matches, startMonth 25 gives 37 and yields null. Unlike findExampleOneYear, the
 * result depends on the start month.
 */
fun List<CommodityMeta>.findOneYear(startMonth: Int): CommodityMeta? =
    find { it.monthCount == 12 && !it.complete && startMonth + it.monthCount <= 36 }

// Complete package covering every month from startMonth through month 36.
fun List<CommodityMeta>.findComplete(startMonth: Int): CommodityMeta? =
    find { 36 - startMonth + 1 == it.monthCount && it.complete }


class LessonIntroFragment : BaseEpoxyFragment() {
    /**
     * activityViewModel scopes both view models to the host activity, so their state is shared
     * with anything else in that activity using the same types.
     */
    internal val viewModel: LessonIntroViewModel by activityViewModel()

    internal val cViewModel: CustomerViewModel by activityViewModel()

    /**
     * Built on the first invalidate that has a trial or system product type and reused afterwards;
     * keeping it holds the dialog's selections and coupon texts across state updates and dialog
     * reopenings.
     */
    private var activityAdapter: DividerWrapperListAdapter<Int>? = null

    override fun getLayout(): Int {
        return R.layout.lesson_fragment_intro
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored in FrogLogic so CustomerStateHandler, which runs in the later onResume, and every
        // click event on this page report this product's id.
        FrogLogic.productId = productId
    }

    /**
     * Read from the view model state on each access instead of being cached.
     */
    private val productId: Int
        get() = withState(viewModel) { it.productId }

    override fun onDestroy() {
        super.onDestroy()
        // Reported when the fragment is destroyed, with whatever id FrogLogic holds at that point.
        frog("/click/buyLessonDetailPage/back", "productid" to FrogLogic.productId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title bar's right icon becomes the share button that calls onShareClick.
        view!!.titleBar.setRightIcon(R.drawable.lesson_icon_share)
        view!!.titleBar.setRightIconShow(true)
        view!!.titleBar.setRightIconClickCallback { onShareClick() }
        // The tracker lets the Epoxy models in the list receive visibility callbacks.
        EpoxyVisibilityTracker().attach(view!!.recyclerView)
    }

    private fun onShareClick() {
        // The share click is reported even when no shareInfo is loaded; the dialog is shown, and
        // its enter event reported, only when shareInfo is non-null. ShareWinCancel reports the
        // cancel event when the dialog is dismissed.
        withState(viewModel) {
            frog("/click/buyLessonDetailPage/share", "productid" to FrogLogic.productId)
            it.shareInfo?.let { shareInfo ->
                val dialog = showDialog(ShareDialog::class.java)
                frog("/event/buyLessonDetailPage/ShareWin/enter", "productid" to FrogLogic.productId)
                dialog?.setOnDismiss(ShareWinCancel)
                dialog?.setShareInfo(shareInfo)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputes FrogLogic.buyStatus and reports the page-enter event on every resume, using
        // the customer state the view model holds at that moment.
        withState(cViewModel, CustomerStateHandler)
        // The last shown purchase dialog is told about the resume, which ends in the adapter's
        // onResume and a refresh of its coupon texts.
        this.currentDialog?.onReusme()
    }

    override fun invalidate() {
        super.invalidate()
        // Runs on every state change of either view model. Until both requests are Success the bar
        // is hidden and no click handler is set.
        withState(viewModel, cViewModel) { state, cState ->
            if (state.request !is Success || cState.request !is Success) {
                view!!.purchaseView.visibility = View.GONE
                return@withState
            }
            view!!.purchaseView.visibility = View.VISIBLE
            // Label by ownership: a trial or system buyer on a trial product, or a complete system
            // buyer on a system product, gets '已购买' with flag false; anyone else gets '立即购买' with
            // flag true. For example, a system buyer whose complete is false on a system product
            // still gets '立即购买'.
            if (cState.customer != null && (cState.customer!!.trialBuyer || cState.customer!!.systemBuyer) && state.productType == Product.PRODUCT_TYPE_TRIAL) {
                view!!.purchaseView.bind(Purchase(0, "已购买", false))
            } else if (cState.customer != null && cState.customer!!.systemBuyer && cState.customer!!.complete && state.productType == Product.PRODUCT_TYPE_SYSTEM) {
                view!!.purchaseView.bind(Purchase(0, "已购买", false))
            } else {
                view!!.purchaseView.bind(Purchase(0, "立即购买", true))
            }

            // 已售罄
            if (CollectionUtils.isEmpty(state.commodityMetas) || state.productStatus == Product.PRODUCT_STATUS_SOLDOUT) {
                // Rebinds over whichever label was chosen above, so sold-out wins even for a
                // customer who already bought.
                view!!.purchaseView.bind(Purchase(0, "已售罄", false))
            }
            // Called on every successful invalidate; only the click lambdas are replaced with ones
            // capturing the latest state, while the adapter keeps the metas and customer it was
            // built with.
            setPurchaseViewClick(state, cState)
        }
    }

    private fun setPurchaseViewClick(state: LessonIntroState, cState: CustomerState) {
        // Only the first call with a trial or system product type builds an adapter; after that
        // the cached one is returned whatever the new state is. Any other product type leaves it
        // null.
        val adapter = when {
            state.productType == Product.PRODUCT_TYPE_TRIAL && activityAdapter == null -> TrialInnerAdapter(
                context!!, state.commodityMetas!!
            )
            state.productType == Product.PRODUCT_TYPE_SYSTEM && activityAdapter == null -> SystemInnerAdapter(
                context!!, state.commodityMetas!!, cState.customer
            )
            // without commodity metas there is no adapter: the page is sold out and buys nothing
            else -> activityAdapter
        }
        activityAdapter = adapter
        // With no adapter the purchase click does nothing; otherwise PurchaseClickAction runs the
        // login and profile checks and opens the dialog with this adapter.
        view!!.purchaseView.onPurchaseClick(adapter?.let { PurchaseClickAction(this, state, it) } ?: {}) {
            // 已购买：关闭当前页，回到课程页
            (context as Activity).finish()
            this.context?.let { it.toHomeWithTab(HomeFragment.Tab.LESSON) }
        }

        // The help click is always reported; a logged-out user is sent to login instead of the
        // chat.
        view!!.purchaseView.onOnlineHelpClick {
            frog("/click/buyLessonDetailPage/service", "productid" to FrogLogic.productId)
            if (null != context && !UserLogic.isUserLogin) {
                context?.toLogin()
            } else {
                SobotHelper.startSobotChat(context)
            }
        }
    }

    override fun EpoxyController.buildModels() {
        // Model building is handed to LessonIntroModelBuilder, which receives both current states
        // together with this fragment and controller.
        withState(viewModel, cViewModel, LessonIntroModelBuilder(this@LessonIntroFragment, this))
    }

    /**
     * Implemented by both inner adapters; PurchaseClickAction casts the adapter to these two
     * interfaces to forward the dialog's resume and dismiss callbacks.
     */
    interface onResumeListener {
        fun onResume()
    }

    interface onDismissListener {
        fun onDismiss()
    }

    /**
     * Set by PurchaseClickAction each time the purchase dialog is shown and read in onResume; it
     * keeps the last shown dialog.
     */
    internal var currentDialog: BottomListViewDialog? = null

    /**
     * Trial purchase list with four rows: age bar, coupons, channel and confirm. Tapping the age
     * bar switches to a setting mode in which the list shows only an age range picker; finishing
     * the pick, or dismissing the dialog, switches back.
     */
    private class TrialInnerAdapter(ctx: Context, private val commodityMetas: List<CommodityMeta>) :
        DividerWrapperListAdapter<Int>(ctx), onDismissListener, onResumeListener {

        override fun onResume() {
            receiveCouponStrategyChanged()
        }

        override fun onDismiss() {
            receiveAgeRangePicked()
        }


        private var selectedCommodity: CommodityMeta? = null
        private var selectedChannel = 10
        /**
         * Starts from the stored preference and is written back to it when the user picks a range,
         * so the choice carries over to later visits.
         */
        private var selectedAgeRange =
            CommonPrefStore.userAgeRange
        /**
         * Coupon discount from CouponLogic in hundredths of the shown unit: 500 displays as
         * 已减免5.0元, and 0 leaves the label empty.
         */
        private var deductionAmount = 0

        /**
         * Spacing between the reuse id ranges of the two modes.
         */
        private val POSITION_LEGAL_STEP = 10
        private var isSettingAge = false

        /**
         * Replaced the first time receiveCouponStrategyChanged runs.
         */
        private var couponTitleText = "新人专享优惠券"
        private var couponSelectText = "已选2张"

        private var hasInit = false

        init {
            // Defaults to the first meta; with an empty list it stays null and targetOrderChanged
            // fetches nothing.
            selectedCommodity = commodityMetas.firstOrNull()
            // The items are just the row positions 0 to 3.
            setItems(List(4) { it })
            if (!hasInit) {
                targetOrderChanged()
            }
            hasInit = true
        }

        /**
         * Ids depend on the mode so rows of one mode are not reused for the other: position 1 gets
         * 11 normally and 21 while setting age.
         */
        override fun getReuseId(position: Int): Int {
            return if (isSettingAge) {
                POSITION_LEGAL_STEP * 2 + position
            } else {
                POSITION_LEGAL_STEP + position
            }
        }

        override fun innerNewView(
            position: Int,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): View? {
            return if (isSettingAge) {
                innerNewViewSettingAge(position, inflater, parent)
            } else {
                innerNewViewNotSettingAge(position, inflater, parent)
            }
        }

        private fun innerNewViewSettingAge(
            position: Int,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): View {
            // Only position 0 holds the picker; the other rows become empty Views, so the list
            // shows just the picker.
            return if (position % POSITION_LEGAL_STEP != 0) {
                View(context)
            } else {
                val pickerView = PaymentAgeRangePicker(context)
                pickerView.setCheckedAgeRange(selectedAgeRange)
                // Each range change is persisted and refetches coupons at once; the picked
                // callback only ends setting mode.
                pickerView.setPaymentAgeRangeCallback {
                    receiveAgeRange(it.toInt())
                }
                pickerView.setPaymentAgeRangePickedCallback {
                    receiveAgeRangePicked()
                }
                pickerView
            }
        }

        private fun innerNewViewNotSettingAge(
            position: Int,
            inflator: LayoutInflater,
            parent: ViewGroup
        ): View? {
            return when (position % POSITION_LEGAL_STEP) {
                // Row 0 shows the current age range and opens setting mode on tap.
                0 -> PaymentTrialAgeTopBarView(context).apply {
                    setAgeRange(selectedAgeRange)
                    onTextViewAgeRangeClick { toSetAgeRange() }
                }
                1 -> PaymentCouponView(context).apply {
                    setCouponSelectionText(couponSelectText)
                    setCouponText(couponTitleText)
                    onItemClick(TrialCouponClick(this))
                    // Hidden when no strategy is chosen and no coupons are available: a count of 0
                    // gives '0张可用' and hides the row, while 3 gives '3张可用' and keeps it visible.
                    setShown(couponSelectText != "0张可用")
                }
                2 -> PaymentChannelPickerView(context).apply {
                    setSelectedChannel(selectedChannel)
                    val callback: (Int) -> Unit = { channel -> receiveChannel(channel) }
                    onSelectedChannelChange(callback)
                }
                3 -> PaymentConfirmView(context).apply {
                    // The initial price is the commodity's full price; innerBindView replaces it
                    // with CouponLogic.reducedPrice.
                    setPrice(countPrice())
                    onClickConfirmButton { receivePaymentConfirm() }
                }
                else -> null
            }
        }

        override fun innerBindView(position: Int, view: View) {
            // Refreshes the coupon and confirm rows from the latest coupon fields; in setting mode
            // nothing is rebound.
            if (position == 1 && !isSettingAge) {
                (view as PaymentCouponView).apply {
                    setCouponText(couponTitleText)
                    setCouponSelectionText(couponSelectText)
                    setShown(couponSelectText != "0张可用")
                }
            } else if (position == 3 && !isSettingAge) {
                (view as PaymentConfirmView).apply {
                    setDeductionAmount(if (deductionAmount > 0) "已减免" + deductionAmount.toDouble() / 100 + "元" else "")
                    // Both amounts divide by 100: reducedPrice 9900 shows as 99.0.
                    setPrice(CouponLogic.reducedPrice.toDouble() / 100)
                }
            }
        }

        private fun countPrice(): Double {
            // 0.0 when there is no commodity or price; totalPrice 19900 gives 199.0.
            return (selectedCommodity?.totalPrice?.toDouble() ?: 0.0) / 100
        }

        private fun toSetAgeRange() {
            // notifyDataSetChanged makes the list build its rows again, now in picker mode.
            isSettingAge = true
            notifyDataSetChanged()
        }

        private fun targetOrderChanged() {
            // 没有可选商品时不拉取优惠券
            selectedCommodity ?: return
            // The request carries commodity, channel and age range; CouponLogic is given the
            // target commodity before the fetch.
            val orderRequest = OrderRequest(selectedCommodity!!.id, selectedChannel, selectedAgeRange)
            CouponLogic.setTargetCommodityMeta(selectedCommodity!!)
            // Both outcomes end with calculateBestStrategy and receiveCouponStrategyChanged, so
            // the texts are updated either way; on failure the available list is emptied first, so
            // the strategy is computed from no coupons.
            CouponLogic.setAndFetchNewOrderAvailableCoupons(orderRequest, {
                CouponLogic.calculateBestStrategy()
                receiveCouponStrategyChanged()
            }, {
                ToastUtils.toast("拉取优惠券失败")
                CouponLogic.setOrderAvailableCoupons(emptyList())
                CouponLogic.calculateBestStrategy()
                receiveCouponStrategyChanged()
            })
        }

        /**
         * Also reached through onResume. An empty or null strategy shows the available count, for
         * example '2张可用'; otherwise it shows the discount and chosen count, so 1000 and two
         * coupons give '代金券已优惠 10.0元' and '已选2张'.
         */
        fun receiveCouponStrategyChanged() {
            deductionAmount = CouponLogic.getDiscountedPrice()
            if (CouponLogic.orderCouponStrategy.isNullOrEmpty()) {
                couponTitleText = "未使用代金券"
                couponSelectText = "${CouponLogic.getOrderAvailableCoupons()?.size ?: 0}张可用"
                notifyDataSetChanged()
            } else if (!CouponLogic.orderCouponStrategy.isNullOrEmpty()) {
                couponTitleText = "代金券已优惠 ${CouponLogic.getDiscountedPrice().toDouble() / 100}元"
                couponSelectText = "已选${CouponLogic.orderCouponStrategy?.size ?: 0}张"
                notifyDataSetChanged()
            } else {
                Log.w("Coupon", "未知策略")
            }
        }

        private fun receiveAgeRange(age: Int) {
            // Persists the range, then refetches coupons because the order request includes it;
            // setting mode stays on until the picked callback.
            CommonPrefStore.userAgeRange = age
            selectedAgeRange = age
            targetOrderChanged()
        }

        private fun receiveAgeRangePicked() {
            isSettingAge = false
            notifyDataSetChanged()
        }

        private fun receiveChannel(channel: Int) {
            // Only stored: coupons are not refetched and no rows are redrawn; the channel is read
            // when the next order request is built.
            selectedChannel = channel
        }

        private fun receiveOrderId(orderId: Int?, uuid: String?) {
            // Integer division maps the channel for the event: (10 + 10) / 20 = 1 and (30 + 10) /
            // 20 = 2. The ids are kept in FrogLogic so the payment result events can include them.
            frog("/click/buyLessonDetailPage/buyDetailWin/toPay", "productid" to FrogLogic.productId, "pay-channel" to (selectedChannel + 10) / 20, "orderid" to orderId, "uuid" to uuid)
            FrogLogic.orderId = orderId
            FrogLogic.uuId = uuid
        }

        private fun receivePaymentConfirm() {
            // The delegate receives the payment outcome; on success it finishes the activity and
            // opens the learn-prepare page for the bought commodity.
            val paymentHelperDelegate = object : PaymentHelper.PaymentHelperDelegate() {
                override fun onPaySuccess() {
                    ToastUtils.toast("支付成功")
                    frog("/event/buyLessonDetailPage/buyDetailWin/payToast", "state" to "success", "order" to FrogLogic.orderId, "uuId" to FrogLogic.uuId)
                    getActivity().finish()
                    context.toLearnPrepare(selectedCommodity!!.id)
                }

                override fun onPayFailed() {
                    frog("/event/buyLessonDetailPage/buyDetailWin/payToast", "state" to "fail", "order" to FrogLogic.orderId, "uuId" to FrogLogic.uuId)
                    ToastUtils.toast("支付失败")
                }

                override fun onPayCancel() {
                    ToastUtils.toast("支付取消")
                }

                override fun getActivity(): BaseActivity {
                    // Requires the adapter's context to be a BaseActivity.
                    return context as BaseActivity
                }
            }

            val paymentHelper = PaymentHelper()
            paymentHelper.delegate = paymentHelperDelegate
            // 渠道 10 为微信支付
            if (selectedChannel == 10 && !paymentHelper.isWeixinAvailable()) {
                ToastUtils.toast("未安装微信")
                return
            }

            // The payment config and the WeChat event handler are set before the order is placed.
            com.vallenix.payment.PaymentHelper.setPaymentConfig(PaymentConfig(ShareUtils.qqAppId, ShareUtils.weChatAppId))
            com.vallenix.payment.PaymentHelper.setIWXAPIEventHandler(paymentHelper)
            // A coupon-reduced price of 0 goes through freepay and anything else through pay; both
            // send the chosen coupon ids and hand the returned order id and uuid to
            // receiveOrderId.
            if (CouponLogic.reducedPrice == 0) {
                paymentHelper.freepay(OrderRequest(selectedCommodity!!.id, selectedChannel, selectedAgeRange, CouponLogic.orderCouponStrategy!!.map { it.id })) { orderId, uuid ->
                    receiveOrderId(
                        orderId,
                        uuid
                    )
                }
            } else {
                paymentHelper.pay(OrderRequest(selectedCommodity!!.id, selectedChannel, selectedAgeRange, CouponLogic.orderCouponStrategy!!.map { it.id })) { orderId, uuid ->
                    receiveOrderId(
                        orderId,
                        uuid
                    )
                }
            }
        }
    }

    /**
     * System purchase list with five rows: start month bar, commodity picker, coupons, channel and
     * confirm. It mirrors TrialInnerAdapter but picks a start month from the customer's
     * optionalStartMonth instead of an age range, and the selected commodity follows that month.
     */
    private class SystemInnerAdapter(ctx: Context, private val commodityMetas: List<CommodityMeta>, private var customer: Customer?) :
        DividerWrapperListAdapter<Int>(ctx), onDismissListener, onResumeListener {

        override fun onResume() {
            receiveCouponStrategyChanged()
        }

        override fun onDismiss() {
            receiveStartMonthPicked()
        }


        private var selectedCommodity: CommodityMeta? = null
        private var selectedChannel = 10
        private var selectedStartMonth: Int = 0

        private var deductionAmount = 0

        private val POSITION_LEGAL_STEP = 10

        private var isSettingStartMonth = false

        private var couponTitleText = "新人专享优惠券"
        private var couponSelectText = "已选2张"

        /**
         * Earliest allowed start month: the month after the customer's endMonth, but never below
         * 13. endMonth 20 gives 21; no customer gives max(1, 13) = 13.
         */
        private val startMonthLowerBound: Int = Math.max((customer?.endMonth ?: 0) + 1, 12 * 1 + 1)

        init {
            selectedCommodity = commodityMetas.firstOrNull()
            // A first guess from the birth month; the assignment two lines below clamps it.
            selectedStartMonth = calcSelectedStartMonth()
            setItems(List(5) { it })
            // Values out of range fall back to the lower bound: 0 (no options) and 40 both become
            // startMonthLowerBound, while 20 with a bound of 13 is kept.
            selectedStartMonth = if (startMonthLowerBound > selectedStartMonth || 12 * 3 < selectedStartMonth) startMonthLowerBound else selectedStartMonth
            // Replaces the first-meta default with the complete package for that month: month 13
            // needs monthCount 36 - 13 + 1 = 24, and the result is null if no such meta exists.
            selectedCommodity = commodityMetas.findComplete(selectedStartMonth)
            targetOrderChanged()
        }

        override fun getReuseId(position: Int): Int {
            return if (isSettingStartMonth) {
                POSITION_LEGAL_STEP * 2 + position
            } else {
                POSITION_LEGAL_STEP + position
            }
        }

        override fun innerNewView(
            position: Int,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): View? {
            return if (isSettingStartMonth) {
                innerNewViewSettingAge(position, inflater, parent)
            } else {
                innerNewViewNotSettingAge(position, inflater, parent)
            }
        }

        private fun innerNewViewSettingAge(
            position: Int,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): View {
            return if (position % POSITION_LEGAL_STEP != 0) {
                View(context)
            } else {
                val pickerView = PaymentStartMonthPicker(context)
                // The picker lists the customer's optionalStartMonth and starts at the index of
                // the current month; with no customer or list it starts at 0.
                pickerView.setStartMonthRange(customer?.optionalStartMonth)
                pickerView.setPaymentStartMonth(customer?.optionalStartMonth?.indexOf(selectedStartMonth) ?: 0)
                pickerView.setStartMonthCallback {
                    receiveStartMonth(it)
                }
                pickerView.setStartMonthPickedCallback {
                    receiveStartMonthPicked()
                }
                pickerView
            }
        }

        private fun innerNewViewNotSettingAge(
            position: Int,
            inflator: LayoutInflater,
            parent: ViewGroup
        ): View? {
            return when (position % POSITION_LEGAL_STEP) {
                0 -> PaymentSystemAgeTopBarView(context).apply {
                    // The top bar shows the start month and learning state; tapping it asks
                    // toSetStartMonth to open the picker.
                    setStartMonth(selectedStartMonth, customer?.systemBuyer == true)
                    setLearning(customer?.learning == true)
                    onTextViewAgeTopClick { toSetStartMonth() }
                }
                1 -> PaymentCommoditiesPickerView(context).apply {
                    // The commodity picker is offered the complete and one-year packages for the
                    // current month plus the example one-year meta, and it reports the user's
                    // choice to receiveCommodity.
                    completeCommodity = commodityMetas.findComplete(selectedStartMonth)
                    oneYearCommodity = commodityMetas.findOneYear(selectedStartMonth)
                    exampleOneYearCommodity = commodityMetas.findExampleOneYear()
                    selectedCommodityCallback = { receiveCommodity(it) }
                    notifyPaymentCommoditiesPickerInnerAdapter()
                    setSelectedCommodity(selectedCommodity)
                }
                2 -> PaymentCouponView(context).apply {
                    setCouponText("couponText")
                    setCouponSelectionText("selectionText")
                    setShown(couponSelectText != "0张可用")
                    onItemClick(SystemCouponClick(this))
                }
                3 -> PaymentChannelPickerView(context).apply {
                    setSelectedChannel(selectedChannel)
                    onSelectedChannelChange { channel -> receiveChannel(channel) }
                }
                4 -> PaymentConfirmView(context).apply {
                    setPrice(countPrice())
                    onClickConfirmButton { receivePaymentConfirm() }
                }
                else -> null
            }
        }

        override fun innerBindView(position: Int, view: View) {
            // The confirm row is set twice: first to the commodity's full price, then by the
            // branch below to CouponLogic.reducedPrice, so the coupon-reduced price is what
            // remains.
            if (!isSettingStartMonth && position % POSITION_LEGAL_STEP == 4) {
                (view as PaymentConfirmView).apply {
                    setPrice(countPrice())
                }
            }
            if (position == 2 && !isSettingStartMonth) {
                (view as PaymentCouponView).apply {
                    setCouponText(couponTitleText)
                    setCouponSelectionText(couponSelectText)
                    setShown(couponSelectText != "0张可用")
                }
            } else if (position == 4  && !isSettingStartMonth) {
                (view as PaymentConfirmView).apply {
                    setDeductionAmount(if (deductionAmount > 0) ("已减免" + deductionAmount.toDouble() / 100 + "元") else "")
                    setPrice(CouponLogic.reducedPrice.toDouble() / 100)
                }
            }
        }

        // 根据生日计算期数
        private fun calcSelectedStartMonth(): Int {
            // The profile's birth time is turned into a month number to compare with the options.
            // minByOrNull keeps the first closest option: birth month 15 with options 13 and 19
            // gives 13. No options gives 0, which init then lifts to the lower bound.
            val onlineCycle = UserLogic.profile?.birthTime
                .let { birthTime ->
                    birthTime2BirthMonth(birthTime)
                }
            // 取与出生月份最接近的可选起始月
            return (customer?.optionalStartMonth ?: emptyList())
                .minByOrNull { Math.abs(onlineCycle - it) } ?: 0
        }

        private fun countPrice(): Double {
            return (selectedCommodity?.totalPrice?.toDouble() ?: 0.0) / 100
        }

        private fun toSetStartMonth() {
            // Learning customers and an empty option list cannot open the picker; with no customer
            // the size check yields null rather than 0, so the picker opens.
            if (customer?.learning == true) return
            if (customer?.optionalStartMonth?.size == 0) return
            isSettingStartMonth = true
            notifyDataSetChanged()
        }

        private fun receiveStartMonth(startMonth: Int) {
            // Each picker change only moves the month and refetches coupons for the current
            // commodity; the commodity follows the month when picking ends.
            selectedStartMonth = startMonth
            targetOrderChanged()
        }

        private fun receiveStartMonthPicked() {
            isSettingStartMonth = false
            // On closing the picker, the complete package for the new month is selected: month 25
            // needs monthCount 12.
            selectedCommodity = commodityMetas.findComplete(selectedStartMonth)
            targetOrderChanged()
            notifyDataSetChanged()
        }

        private fun receiveCommodity(commodityMeta: CommodityMeta?) {
            // A null choice clears the selection; targetOrderChanged then skips the fetch, and
            // confirming shows a toast.
            selectedCommodity = commodityMeta
            targetOrderChanged()
            notifyDataSetChanged()
        }

        private fun targetOrderChanged()  {
            selectedCommodity?.let {
                // Unlike in the trial adapter, the third field of the request is the start month.
                val orderRequest = OrderRequest(selectedCommodity!!.id, selectedChannel, selectedStartMonth)
                CouponLogic.setTargetCommodityMeta(selectedCommodity!!)
                CouponLogic.setAndFetchNewOrderAvailableCoupons(orderRequest, { 
                    CouponLogic.calculateBestStrategy()
                    receiveCouponStrategyChanged()
                }, {
                    ToastUtils.toast("拉取优惠券失败")
                    CouponLogic.setOrderAvailableCoupons(emptyList())
                    CouponLogic.calculateBestStrategy()
                    receiveCouponStrategyChanged()
                })
            }
        }

        private fun receiveChannel(channel: Int) {
            selectedChannel = channel
        }

        private fun receiveCouponStrategyChanged() {
            deductionAmount = CouponLogic.getDiscountedPrice()
            if (CouponLogic.orderCouponStrategy.isNullOrEmpty()) {
                couponTitleText = "未使用代金券"
                couponSelectText = "${CouponLogic.getOrderAvailableCoupons()?.size ?: 0}张可用"
                notifyDataSetChanged()
            } else if (!CouponLogic.orderCouponStrategy.isNullOrEmpty()) {
                couponTitleText = "代金券已优惠 ${CouponLogic.getDiscountedPrice().toDouble() / 100}元"
                couponSelectText = "已选${CouponLogic.orderCouponStrategy?.size ?: 0}张"
                notifyDataSetChanged()
            } else {
                Log.w("Coupon", "未知策略")
            }
        }

        private fun receiveOrderId(orderId: Int?, uuid: String?) {
            // lesson-period is true for a non-complete package; pay-channel uses the same (channel
            // + 10) / 20 mapping as the trial adapter.
            frog("/click/buyLessonDetailPage/buyDetailWin/toPay", "productid" to FrogLogic.productId, "lesson-period" to (selectedCommodity?.complete == false), "pay-channel" to (selectedChannel + 10) / 20, "orderid" to orderId, "uuid" to uuid)
            FrogLogic.orderId = orderId
            FrogLogic.uuId = uuid
        }

        private fun receivePaymentConfirm() {
            // Confirming without a commodity shows a toast and stops before any payment setup.
            selectedCommodity ?: let {
                toast("未选择有效商品，请正确选择")
                return
            }
            val paymentHelperDelegate = object : PaymentHelper.PaymentHelperDelegate() {
                override fun onPaySuccess() {
                    ToastUtils.toast("支付成功")
                    getActivity().finish()
                    // Opens the learn-prepare page only for a customer who was not a system buyer
                    // when the adapter was built.
                    if (null == customer || customer?.systemBuyer != true) {
                        context.toLearnPrepare(selectedCommodity!!.id)
                    }
                }

                override fun onPayFailed() {
                    ToastUtils.toast("支付失败")
                }

                override fun onPayCancel() {
                    ToastUtils.toast("支付取消")
                }

                override fun getActivity(): BaseActivity {
                    return context as BaseActivity
                }
            }

            val paymentHelper = PaymentHelper()
            paymentHelper.delegate = paymentHelperDelegate
            // 渠道 10 为微信支付
            if (selectedChannel == 10 && !paymentHelper.isWeixinAvailable()) {
                ToastUtils.toast("未安装微信")
                return
            }

            com.vallenix.payment.PaymentHelper.setPaymentConfig(PaymentConfig(ShareUtils.qqAppId, ShareUtils.weChatAppId))
            com.vallenix.payment.PaymentHelper.setIWXAPIEventHandler(paymentHelper)
            // The same free/paid split as the trial adapter, with the start month in the request.
            if (CouponLogic.reducedPrice == 0) {
                paymentHelper.freepay(OrderRequest(selectedCommodity!!.id, selectedChannel, selectedStartMonth, CouponLogic.orderCouponStrategy!!.map { it.id })) { orderId, uuid ->
                    receiveOrderId(
                        orderId,
                        uuid
                    )
                }
            } else {
                paymentHelper.pay(OrderRequest(selectedCommodity!!.id, selectedChannel, selectedStartMonth, CouponLogic.orderCouponStrategy!!.map { it.id })) { orderId, uuid ->
                    receiveOrderId(
                        orderId,
                        uuid
                    )
                }
            }
        }
    }
}
