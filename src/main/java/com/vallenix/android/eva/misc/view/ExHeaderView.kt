/*
 * Epoxy row that inflates a header layout once in init and fills its birthday and age text views
 * from two nullable model props.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ExHeaderView(ctx: Context) : ConstraintLayout(ctx) {

    init {
        inflate(R.layout.mission_ex_header_view)
    }

    @ModelProp
    fun setBirthday(birthday: CharSequence?) {
        // A null value shows as empty text rather than failing.
        findViewById<TextView>(R.id.birthday_text).text = birthday
    }

    @ModelProp
    fun setCurrentAge(ageText: CharSequence?) {
        findViewById<TextView>(R.id.current_age_range).text = ageText
    }
}
