/*
 * Lays out one row of two gift cells from diamond_gift_row_view; Epoxy fills each side through
 * setLeftItem and setRightItem and sets the shared click callback through setClickCallback. Each
 * setter copies a Gift's fields into its cell, including the giftId that the click handlers read
 * back when tapped.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.recommend.data.Gift
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.diamond_gift_row_view.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class GiftItemRowView(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.diamond_gift_row_view)
    }

    @ModelProp
    fun setLeftItem(leftGift: Gift?) {
        // A null gift hides the cell with INVISIBLE, which keeps its space so the other cell does
        // not shift.
        if (leftGift == null) {
            left_gift_item.visibility = View.INVISIBLE
        }  else {
            left_gift_item.visibility = View.VISIBLE

            left_gift_item.giftId = leftGift.itemId
            left_gift_item.setConsumeDiamondNum(leftGift.consumeDiamond)
            left_gift_item.setGiftImg(leftGift.imageUrl)
            left_gift_item.setGiftIntro(leftGift.itemDesc)
            left_gift_item.setGiftName(leftGift.itemName)
            left_gift_item.setHasChangedNum(leftGift.soldCount)
            // Sold out once nothing is left: itemInventory 5 with soldCount 5 gives 0, and 5 with
            // 6 gives -1, both true.
            left_gift_item.setSoldOut(leftGift.itemInventory - leftGift.soldCount <= 0)
        }
    }

    @ModelProp
    fun setRightItem(rightGift: Gift?) {
        if (rightGift == null) {
            right_gift_item.visibility = View.INVISIBLE
        } else {
            right_gift_item.visibility = View.VISIBLE

            right_gift_item.giftId = rightGift.itemId
            right_gift_item.setConsumeDiamondNum(rightGift.consumeDiamond)
            right_gift_item.setGiftImg(rightGift.imageUrl)
            right_gift_item.setGiftIntro(rightGift.itemDesc)
            right_gift_item.setGiftName(rightGift.itemName)
            right_gift_item.setHasChangedNum(rightGift.soldCount)
            right_gift_item.setSoldOut(rightGift.itemInventory - rightGift.soldCount <= 0)
        }
    }

    @CallbackProp
    fun setClickCallback(callback: ((giftId: Int) -> Unit)?) {
        left_gift_item.onClick {
            callback?.invoke(left_gift_item.giftId)
        }
        right_gift_item.onClick {
            callback?.invoke(right_gift_item.giftId)
        }
    }
}
