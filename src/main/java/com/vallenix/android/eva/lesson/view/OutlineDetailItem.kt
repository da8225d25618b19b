/*
 * Shows one month of an outline on a white rounded card: the title goes to monthText and the
 * detail lines go to detailsText.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.lesson.data.OutlineMonthDetail
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.lesson_view_outline_detail_item.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class OutlineDetailItem(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.lesson_view_outline_detail_item)
        setBackgroundResource(R.drawable.shape_bg_white_rounded)
    }

    @ModelProp
    fun setOutlineDetail(detail: OutlineMonthDetail) {
        monthText.text = detail.title
        // Each detail becomes its own line, so ["a", "b"] shows as two lines. Null details set
        // null text, which clears the view.
        detailsText.text = detail.details?.joinToString(
            separator = "\n"
        )
    }
}
