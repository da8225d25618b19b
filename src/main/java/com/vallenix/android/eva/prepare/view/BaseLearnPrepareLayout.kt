/*
 * Provides the shared behaviour for rows in a prepare checklist. Subclasses supply the label
 * drawables, a title and the styling for the prepared and to-prepare states. The two setters
 * switch child views found by id. A subclass must inflate a layout holding label, locked, added
 * and dotted_bottom_line before either setter runs, or the platform-typed findViewById result is
 * null and the call throws.
 */
package com.vallenix.android.eva.prepare.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.zensazo.android.common.layout.YtkLinearLayout

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
abstract class BaseLearnPrepareLayout(ctx: Context) : YtkLinearLayout(ctx) {

    companion object {
        /**
         * Subclasses return one of these titles from getTitleName, for example TITLE_HOWTOST.
         */
        val TITLE_PROFILE_EDIT = "完善宝贝信息"
        val TITLE_ADD_TEACHER = "添加班主任"
        val TITLE_RECOMMEND = "推荐有礼"
        val TITLE_HOWTOST = "如何使用"
        val TITLE_ADDRESS_EDIT = "填写收货地址"
    }

    abstract fun getNotPreparedLabelResId(): Int

    abstract fun getPreparedLabelResId(): Int

    abstract fun getTitleName(): String

    abstract fun showPrepared()

    abstract fun showToPrepare()

    /**
     * Sets the label image first and then calls the subclass hook, so a subclass that overrides
     * this should call super to keep both in step.
     */
    open fun setPrepared(prepared: Boolean) {
        if (prepared) {
            findViewById<ImageView>(R.id.label).setImageResource(getPreparedLabelResId())
            showPrepared()
        } else {
            findViewById<ImageView>(R.id.label).setImageResource(getNotPreparedLabelResId())
            showToPrepare()
        }

    }

    open fun setUnlocked(unlocked: Boolean) {
        // The two branches are exact inverses, so either the lock icon or the added section with
        // its dotted line is visible, never both.
        if (unlocked) {
            findViewById<ImageView>(R.id.locked).visibility = View.GONE
            findViewById<LinearLayout>(R.id.added).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.dotted_bottom_line).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.locked).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.added).visibility = View.GONE
            findViewById<ImageView>(R.id.dotted_bottom_line).visibility = View.GONE
        }

    }


}
