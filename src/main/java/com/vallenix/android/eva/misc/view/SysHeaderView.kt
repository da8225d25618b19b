/*
 * Epoxy header row that inflates mission_sys_header_view once and copies three text props into
 * matching text views: birthday, current month and remaining month. Passing null for any of them
 * clears that view's text.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.mission_sys_header_view.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SysHeaderView(ctx:Context) : ConstraintLayout(ctx) {

    init {
        inflate(R.layout.mission_sys_header_view)
    }

    @ModelProp
    fun setBirthday(birthday : CharSequence?) {
        birthday_text.text = birthday
    }
    @ModelProp
    fun setCurrentMonth(currentMonth : CharSequence?) {
        current_month.text = currentMonth
    }

    @ModelProp
    fun setRemainMonth(remainMonth : CharSequence?) {
        remain_month.text = remainMonth
    }

}
