/*
 * A two-line attribute row, inflated in init, with one setter for the name label and one for the
 * value label. Each setter finds its TextView by id on every call.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.TextView

import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

class MissionIntroItemView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(ctx, attrs, defStyleAttr ) {

    init {
        inflate(R.layout.mission_intro_item)
    }

    fun setAttrName(name: String) {
        val titleView: TextView = findViewById(R.id.intro_title)
        titleView.setText(name)
    }

    fun setAttrValue(value: String) {
        val contentView: TextView = findViewById(R.id.intro_content)
        contentView.setText(value)
    }

}
