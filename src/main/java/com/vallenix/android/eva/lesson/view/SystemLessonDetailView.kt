/*
 * An Epoxy model view for one system-lesson price detail. It inflates the lesson detail layout
 * once in init. Each @ModelProp setter then writes one field, looking its TextView up by id on
 * every call, so the setters do not depend on call order.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.payment.utils.formatPriceWithCny
import com.vallenix.android.eva.util.inflate

/**
 * 买课页之系统课明细view
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SystemLessonDetailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.view_lesson_detail_view)
    }

    @ModelProp
    fun setOriginPrice(price: Double) {
        // The strike-through flag is ORed into the existing paint flags. This keeps the other
        // flags, and repeated binds leave the same result.
        findViewById<TextView>(R.id.origin_price).text = price.formatPriceWithCny()
        findViewById<TextView>(R.id.origin_price).paintFlags = findViewById<TextView>(R.id.origin_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @ModelProp
    fun setPrice(price: Double) {
        findViewById<TextView>(R.id.discounted_price).text = price.formatPriceWithCny()
    }

    @ModelProp
    fun setTimeUnit(timeUnit: String?) {
        // A null or empty unit hides the label with GONE, so it takes no space. The else branch
        // must restore VISIBLE, because this view may have been hidden by an earlier bind.
        if (timeUnit.isNullOrEmpty()) {
            findViewById<TextView>(R.id.time_unit).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.time_unit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.time_unit).text = timeUnit
        }
    }

    @ModelProp
    fun setTitle(text: String?) {
        // A null title leaves the TextView empty.
        findViewById<TextView>(R.id.title).text = text
    }

    @ModelProp
    fun setDesc(text: String?) {
        findViewById<TextView>(R.id.desc).text = text
    }
}
