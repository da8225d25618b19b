/*
 * Shows a gift's details in a dialog layout: a one-row list holding a GiftDialogHeaderView for the
 * bound gift, and a purchase button whose background, label and click result depend on stock and
 * on the user's diamonds. initViewFromGift stores the gift in bindingGift and calls updateView,
 * which rebuilds the list adapter and sets purchaseAvailable, unavailableHintText and
 * FrogLogic.exchangeStatus. The click handler installed by setPurchaseCallback reads those three
 * values when tapped, so the latest updateView decides whether the listener runs or a toast shows.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.recommend.RecommendLogic
import com.vallenix.android.eva.recommend.data.Gift
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.toast.ToastUtils
import kotlinx.android.synthetic.main.dialog_gift_detail.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Arrays

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class GiftDialogView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gift currently shown; written by initView and initViewFromGift, read by the adapter, the
     * button update and the click handler.
     */
    private var bindingGift: Gift? = null

    // Runs before the properties below are initialized
    init {
        inflate(R.layout.dialog_gift_detail)
        initView()
    }

    private val MOCK_IMG =
            "https://assets.example/resource/mock-gift.png"
    private var unavailableHintText = "已售罄"
    private val DEFAULT_GIFT = Gift(1, "", 1, "", 0, "", true, 0,
            Arrays.asList(MOCK_IMG),
            Arrays.asList(MOCK_IMG),
            0, 1,
            Arrays.asList(""),
            Arrays.asList(""))
    private var purchaseAvailable = true

    private fun initView() {
        bindingGift = DEFAULT_GIFT
        updateView()
    }

    fun updateView() {
        // A new adapter is set on every call, and getCount fixes the list to one row: the header
        // for bindingGift.
        dialog_intro_list_view.adapter = object : BaseAdapter() {
            override fun getItem(position: Int): Any {
                return position
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // Only a newly created header is synced with bindingGift; a convertView passed in
                // is returned as it is.
                if (convertView == null) {
                    val view = GiftDialogHeaderView(context)
                    bindingGift?.let {
                        view.syncViewWithData(it)
                    }
                    return view
                }
                return convertView
            }

            override fun getCount(): Int {
                return 1
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

        }
        // update purchase button
        bindingGift?.let { gift ->
            val diamondInfo = RecommendLogic.getDiamondInfo()
            val inventory = gift.itemInventory
            val sold = gift.soldCount
            // Stock is checked before diamonds, so a sold-out gift shows as sold out even when the
            // user could afford it; itemInventory 10 and soldCount 10 leave 0 and take this
            // branch.
            if (inventory - sold <= 0) {
                dialog_purchase_btn.background = ContextCompat
                        .getDrawable(context, R.drawable.recommend_shape_dialog_bg_disabled)
                dialog_purchase_btn.text = "已售罄"
                purchaseAvailable = false
                unavailableHintText = "抱歉，该礼物已售罄"
                FrogLogic.exchangeStatus = "soldout"
            } else {
                // With stock left, currentDiamond must reach consumeDiamond: 50 against a cost of
                // 80 disables the button with status "lack", while 80 or more enables it.
                if (diamondInfo.currentDiamond < gift.consumeDiamond) {
                    dialog_purchase_btn.background = ContextCompat
                            .getDrawable(context, R.drawable.recommend_shape_dialog_bg_disabled)
                    dialog_purchase_btn.text = "钻石不足"
                    purchaseAvailable = false
                    unavailableHintText = "钻石不足，推荐好友购课即可获得钻石"
                    FrogLogic.exchangeStatus = "lack"
                } else {
                    dialog_purchase_btn.background = ContextCompat
                            .getDrawable(context, R.drawable.recommend_shape_dialog_bg_buy)
                    dialog_purchase_btn.text = "立即兑换"
                    purchaseAvailable = true
                    FrogLogic.exchangeStatus = "success"
                }
            }
        }
    }

    fun initViewFromGift(gift: Gift) {
        bindingGift = gift
        updateView()
    }

    @CallbackProp
    fun setPurchaseCallback(listener: ((giftId: Int) -> Unit)?) {
        dialog_purchase_btn.onClick {
            // The click event is logged before the outcome, and the exchange event after it
            // carries the exchangeStatus from the last updateView.
            frog("/click/recommendGiftPage/giftWin/exchangeNow",
                "giftid" to FrogLogic.giftId,
                "gift-status" to FrogLogic.giftStatus)
            if(purchaseAvailable) {
                listener?.invoke(bindingGift!!.itemId)
            }else{
                ToastUtils.toast(unavailableHintText)
            }
            frog("/event/recommendGiftPage/giftWin/exchangeToast",
                "giftid" to FrogLogic.giftId,
                "exchange-status" to FrogLogic.exchangeStatus)
        }
    }
}
