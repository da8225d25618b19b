/*
 * Provides a horizontal purchase bar with a buy button and an online-help entry, and is used
 * directly rather than as an Epoxy model. bind copies a Purchase into the views and stores its
 * available flag. The handler set by onPurchaseClick reads that flag at tap time, so the two calls
 * may come in either order, and a later bind changes which callback a tap reaches.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.view.View
import com.vallenix.android.eva.R
import com.vallenix.android.eva.lesson.data.Purchase
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.lesson_view_purchase.view.*
import org.jetbrains.anko.backgroundColorResource

/**
 * 购买控件
 */
class PurchaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.lesson_view_purchase)
        isClickable = true
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        backgroundColorResource = R.color.bg_008
    }

    /**
     * A null purchase returns early and leaves the previous text, visibility and background in
     * place.
     */
    fun bind(purchase: Purchase?) {
        if (purchase == null) {
            return
        }
        text_buy.text = purchase.clickText
        available = purchase.available
        if (available) {
            online_help.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        } else {
            online_help.visibility = View.GONE
            divider.visibility = View.GONE
        }
        text_buy.background = if (!purchase.available) ContextCompat.getDrawable(context,
                R.drawable.lesson_shape_bg_buy_disabled) else ContextCompat.getDrawable(context,
                R.drawable.lesson_shape_bg_buy)
    }

    /**
     * 购买按钮被点击
     *
     * @param callback 可点击，点击事件
     * @param unAvailableCallback 不可点击，点击事件
     */
    fun onPurchaseClick(callback: () -> Unit, unAvailableCallback: () -> Unit) {
        text_buy.setOnClickListener {
            if (available) {
                callback()
            } else {
                unAvailableCallback()
            }
        }
    }

    /**
     * 客服帮助被点击
     */
    fun onOnlineHelpClick(callback: () -> Unit) {
        text_online_help.setOnClickListener { callback() }
    }

    /**
     * Starts as true, so taps before any bind reach the normal callback.
     */
    private var available = true
}
