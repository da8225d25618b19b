/*
 * Header for a mission video list. The init block inflates the layout, then setImgSrc loads a
 * cover image and setHeaderText writes the title. Each setter finds its child view by id on every
 * call.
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

class MissionVideoListHeaderImgView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(ctx, attrs, defStyleAttr ) {

    init {
        inflate(R.layout.mission_video_list_head_img_view)
    }

    fun setImgSrc(url: String) {
        // A blank URL is ignored, so any earlier image stays in place.
        if (url.isBlank()) {
            return
        }
        val imgView: ImageView = findViewById(R.id.cover_img)
        imgView.loadUrl(url)
    }

    fun setHeaderText(title: String) {
        val titleView: TextView = findViewById(R.id.mission_title)
        titleView.setText(title)
    }
}
