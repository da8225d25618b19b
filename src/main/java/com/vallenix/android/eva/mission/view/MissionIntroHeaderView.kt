/*
 * Header view for a mission intro screen. The init block inflates the layout into this
 * ConstraintLayout. After that, each setter finds one child by id and writes a string into it. The
 * setters can be called in any order and more than once, because each does a fresh lookup.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrl

class MissionIntroHeaderView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(ctx, attrs, defStyleAttr ) {

    init {
        inflate(R.layout.mission_intro_header_view)
    }

    fun setImgSrc(url: String) {
        // A blank URL skips loading, so the image view keeps whatever it showed before.
        if (url.isBlank()) {
            return
        }
        val imgView: ImageView = findViewById(R.id.head_image)
        imgView.loadUrl(url)
    }

    fun setMissionTitle(title: String) {
        val titleView: TextView = findViewById(R.id.act_mission_title)
        titleView.setText(title)
    }

    fun setMonthText(monthText: String) {
        val titleView: TextView = findViewById(R.id.act_mission_month)
        titleView.setText(monthText)
    }

    fun setUnlockTimeText(unlockText: String) {
        val unlockTextView: TextView = findViewById(R.id.unlock_date)
        unlockTextView.setText(unlockText)
    }

}
