/*
 * Shows a gift recommendation page as an Epoxy list (header, diamond balance, gifts two per row),
 * with three overlay panels for rules, steps and gift detail drawn over it. Data comes from two
 * MvRx view models created in onActivityCreated. The customer state sets hasPurchaseProduct, which
 * gates the recommend button. The gift state drives buildModels, which also reacts to purchase
 * result codes. A gift tap fills the detail panel, whose purchase callback sends the chosen item
 * to recommendViewModel.purchase. The new result code then shows up on a later model build, which
 * toasts, clears the code and closes the overlay.
 */
package com.vallenix.android.eva.recommend.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.viewmodel.CustomerState
import com.vallenix.android.eva.lesson.viewmodel.CustomerViewModel
import com.vallenix.android.eva.recommend.RecommendLogic
import com.vallenix.android.eva.recommend.activity.toDiamondDetailActivity
import com.vallenix.android.eva.recommend.activity.toSharePoster
import com.vallenix.android.eva.recommend.data.Gift
import com.vallenix.android.eva.recommend.view.GiftDialogRulesView
import com.vallenix.android.eva.recommend.view.GiftDialogStepsView
import com.vallenix.android.eva.recommend.view.GiftDialogView
import com.vallenix.android.eva.recommend.view.GiftItemRowViewModel_
import com.vallenix.android.eva.recommend.view.RecommendDiamondViewModel_
import com.vallenix.android.eva.recommend.view.RecommendHeaderViewModel_
import com.vallenix.android.eva.recommend.viewmodel.RecommendForGiftViewModel
import com.vallenix.android.eva.util.post
import com.zensazo.android.common.toast.ToastUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class RecommendFragment : BaseEpoxyFragment() {

    /**
     * Panel selector shared with DIALOG_STEPS and DIALOG_DETIAL by showVirtualDialog. Nothing in
     * this class writes it, so it stays 0.
     */
    var DIALOG_RULE = 0
        private set
    /**
     * Purchase result code for success. It is 0, the same number as DIALOG_RULE, but the two are
     * compared in unrelated places.
     */
    var PURCHASE_SUCC = 0
        private set
    /**
     * Set by the customer subscription and read when the recommend button is tapped. It is false
     * until the customer has loaded.
     */
    var hasPurchaseProduct: Boolean = false
    val DIALOG_STEPS = 1
    val DIALOG_DETIAL = 2
    private val mockImg = "https://cdn.example/resource/mock.png"

    private val recommendViewModel: RecommendForGiftViewModel by fragmentViewModel()

    private val cViewModel: CustomerViewModel by fragmentViewModel()

    /**
     * Result codes compared against newPurchaseResultCode in buildModels. PURCHASE_NO_DATA (-1) is
     * the one code the when ignores.
     */
    val PURCHASE_INVENTORY_SHORTAGE = 1
    val PURCHASE_DIAMOND_SHORTAGE = 2
    val PURCHASE_COMMODITTY_CANCEL = 3
    val PURCHASE_NO_DATA = -1

    override fun getLayout(): Int {
        return R.layout.fragment_recommend_for_gift
    }

    /**
     * initView calls view!!, so it must run after the fragment view exists, which is the case by
     * onActivityCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        initViewModel()

    }

    /**
     * Logs the cancel event, then runs the caller's callback. A null callback only logs.
     */
    fun onBackPressed(callback: (() -> Unit)?) {
        frog("/click/recommendGiftPage/cancel")
        callback?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first entry, together with the current origin.
        frog("/event/recommendGiftPage/enter",
                "origin" to  FrogLogic.getOrigin()
        )
    }

    private fun initView() {
        val closeDialogBtn = view!!.findViewById<ImageView>(R.id.close_dialog_btn)
        // The close button and the dim background both close whichever panel is open.
        closeDialogBtn.onClick {
            dismissDialog()
        }
        val recommendForGift = view!!.findViewById<TextView>(R.id.recommend_for_gift)
        recommendForGift.onClick {
            frog("/click/recommendGiftPage/recommend")
            // Buyers open the share poster; everyone else only gets a toast.
            if(hasPurchaseProduct) {
                context?.toSharePoster()
            } else {
                ToastUtils.toast("订购后才能推荐哦")
            }
        }
        val dialogBg = view!!.findViewById<View>(R.id.dialog_bg)
        dialogBg.onClick {
            dismissDialog()
        }
    }

    /**
     * The subscription is set up before the fetches, so the customer result lands in
     * hasPurchaseProduct.
     */
    private fun initViewModel() {
        cViewModel.selectSubscribe(CustomerState::customer) {
            // Elvis binds tighter than ||, so this reads (systemBuyer ?: false) || (trialBuyer ?:
            // false). A null customer gives false.
            hasPurchaseProduct = it?.systemBuyer ?: false || it?.trialBuyer ?: false
        }
        recommendViewModel.fetchData()
        cViewModel.fetchCurrentCustomer()
    }

    /**
     * Models are added in a fixed order: header, diamond card, then gift rows.
     */
    override fun EpoxyController.buildModels() {
        RecommendHeaderViewModel_()
                .id("recommendHeaderView")
                .tipsCallback {
                    frog("/click/recommendGiftPage/recommendStrategy")
                    showVirtualDialog(DIALOG_STEPS) }
                .ruleCallback {
                    frog("/click/recommendGiftPage/activityRule")
                    showVirtualDialog(DIALOG_RULE) }
                .addTo(this)
        withState(recommendViewModel) {
            // Copies state into RecommendLogic on each build, so the gift click handler can later
            // read the diamond info through getDiamondInfo.
            RecommendLogic.setDiamondInfo(it.diamondInfo)
            RecommendLogic.setPosterImgUrl(it.posterImg ?: "")
            // The branches are plain vals rather than constants, so they are tested in order and
            // the first match wins. Every handled code clears itself through consumeResultCode and
            // closes the overlay. Success also refetches the data.
            when(it.newPurchaseResultCode) {
                // The toast, refetch and dismissal go through post instead of running directly
                // inside model building.
                PURCHASE_SUCC -> {post {
                        ToastUtils.toast("购买成功")
                        recommendViewModel.fetchData()
                        recommendViewModel.consumeResultCode()
                        dismissDialog()
                    }
                }
                PURCHASE_COMMODITTY_CANCEL -> {post {
                        ToastUtils.toast("商品已下架")
                        recommendViewModel.consumeResultCode()
                        dismissDialog()
                    }
                }
                PURCHASE_DIAMOND_SHORTAGE -> {post {
                        ToastUtils.toast("钻石不足")
                        recommendViewModel.consumeResultCode()
                        dismissDialog()
                    }
                }
                PURCHASE_INVENTORY_SHORTAGE -> {post {
                        ToastUtils.toast("库存不足")
                        recommendViewModel.consumeResultCode()
                        dismissDialog()
                    }
                }
                // No toast and no dismissal for this code.
                PURCHASE_NO_DATA -> {}
                else -> {post {
                        ToastUtils.toast("未知响应")
                        recommendViewModel.consumeResultCode()
                        dismissDialog()
                    } }
            }

            // diamond info
            val diamondInfo = it.diamondInfo
            with(RecommendDiamondViewModel_()) {
                id("recommendDiamondView")
                diamondNum(diamondInfo?.currentDiamond ?: 0)
                viewDiamondDetailCallback {
                    frog("/click/recommendGiftPage/goDetail")
                    context?.toDiamondDetailActivity() }
                addTo(this@buildModels)
            }

            // gift list, two gifts per row
            val giftList = it.totalGiftList
            // Walks the list two at a time. For example, 5 gifts give rows at i = 0 (0,1), i = 2
            // (2,3) and i = 4 (4,null), with ids giftItemRowView_0, _2 and _4. An empty list gives
            // no rows.
            var i = 0
            val giftListSize = giftList.size
            while (i < giftListSize) {
                val left = i
                val right = i + 1
                val leftGiftData = giftList[left]
                // When the list size is odd, the last row gets no right item.
                val rightGiftData: Gift? = if (right == giftListSize) null else giftList[right]
                GiftItemRowViewModel_()
                        .id("giftItemRowView_$i")
                        .leftItem(leftGiftData)
                        .rightItem(rightGiftData)
                        .clickCallback { itemId ->
                            val g = getGiftById(itemId)
                            frog("/click/recommendGiftPage/gift", "giftid" to  itemId)
                            FrogLogic.giftId = itemId
                            // The gift status is synced before showVirtualDialog, because the
                            // giftWin enter event logs FrogLogic.giftStatus.
                            g?.let {FrogLogic.syncGiftStatusByDiamondInfoAndGift(RecommendLogic.getDiamondInfo(), it)}
                            g?.let {
                                initGiftDetailDialogView(it)
                                showVirtualDialog(DIALOG_DETIAL) }
                        }
                        .addTo(this@buildModels)
                i += 2
            }
        }
    }

    /**
     * Each known selector shows the background and close button plus exactly one panel, and logs
     * its enter event. Any other value changes nothing.
     */
    fun showVirtualDialog(targetDialog: Int) {
        if (targetDialog == DIALOG_RULE) {
            view!!.findViewById<View>(R.id.dialog_bg).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.close_dialog_btn).visibility = View.VISIBLE
            view!!.findViewById<GiftDialogStepsView>(R.id.recommend_dialog_steps).visibility = View.GONE
            view!!.findViewById<GiftDialogView>(R.id.dialog_gift_detail).visibility = View.GONE
            view!!.findViewById<GiftDialogRulesView>(R.id.recommend_dialog_rules).visibility = View.VISIBLE
            frog("/event/recommendGiftPage/activityRuleWin/enter")
        } else if (targetDialog == DIALOG_STEPS) {
            view!!.findViewById<View>(R.id.dialog_bg).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.close_dialog_btn).visibility = View.VISIBLE
            view!!.findViewById<GiftDialogStepsView>(R.id.recommend_dialog_steps).visibility = View.VISIBLE
            view!!.findViewById<GiftDialogView>(R.id.dialog_gift_detail).visibility = View.GONE
            view!!.findViewById<GiftDialogRulesView>(R.id.recommend_dialog_rules).visibility = View.GONE
            frog("/event/recommendGiftPage/recommendStrategyWin/enter")
        } else if (targetDialog == DIALOG_DETIAL) {
            view!!.findViewById<View>(R.id.dialog_bg).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.close_dialog_btn).visibility = View.VISIBLE
            view!!.findViewById<GiftDialogStepsView>(R.id.recommend_dialog_steps).visibility = View.GONE
            view!!.findViewById<GiftDialogView>(R.id.dialog_gift_detail).visibility = View.VISIBLE
            view!!.findViewById<GiftDialogRulesView>(R.id.recommend_dialog_rules).visibility = View.GONE
            frog("/event/recommendGiftPage/giftWin/enter",
                    "giftid" to FrogLogic.giftId,
                    "gift-status" to FrogLogic.giftStatus)
        }
    }

    /**
     * The close events are logged before anything is hidden, because each one depends on its panel
     * still being VISIBLE. Everything is then hidden even if no panel was open.
     */
    fun dismissDialog() {
        if (view!!.findViewById<GiftDialogRulesView>(R.id.recommend_dialog_rules).visibility == View.VISIBLE) {
            frog("/click/recommendGiftPage/activityRuleWin/close")
        }
        if (view!!.findViewById<GiftDialogStepsView>(R.id.recommend_dialog_steps).visibility == View.VISIBLE) {
            frog("/click/recommendGiftPage/recommendStrategyWin/close")
        }
        if (view!!.findViewById<GiftDialogView>(R.id.dialog_gift_detail).visibility == View.VISIBLE) {
            frog("/click/recommendGiftPage/giftWin/close",
                    "giftid" to FrogLogic.giftId,
                    "gift-status" to FrogLogic.giftStatus)
        }
        view!!.findViewById<View>(R.id.dialog_bg).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.close_dialog_btn).visibility = View.GONE
        view!!.findViewById<GiftDialogStepsView>(R.id.recommend_dialog_steps).visibility = View.GONE
        view!!.findViewById<GiftDialogView>(R.id.dialog_gift_detail).visibility = View.GONE
        view!!.findViewById<GiftDialogRulesView>(R.id.recommend_dialog_rules).visibility = View.GONE
    }

    /**
     * The purchase callback is set again each time a gift opens. The result comes back later as
     * newPurchaseResultCode.
     */
    private fun initGiftDetailDialogView(gift: Gift) {
        view!!.findViewById<GiftDialogView>(R.id.dialog_gift_detail).initViewFromGift(gift)
        view!!.findViewById<GiftDialogView>(R.id.dialog_gift_detail).setPurchaseCallback {
            recommendViewModel.purchase(it)
        }
    }

    /**
     * Returns the first gift with a matching itemId, or null if none matches.
     */
    private fun getGiftById(itemId: Int) = withState(recommendViewModel) {
        it.totalGiftList.find { it.itemId == itemId }
    }
}
