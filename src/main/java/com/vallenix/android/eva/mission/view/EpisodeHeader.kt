/*
 * Binds a mission's title, subtitle and cover image into the header of the episode list. The image
 * is fetched by passing themeImg to the loadUrl extension.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrl
import kotlinx.android.synthetic.main.mission_view_episode_header.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class EpisodeHeader @JvmOverloads constructor(
        context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.mission_view_episode_header)
    }

    @ModelProp
    fun setMission(mission: Mission) {
        nameText.text = mission.title
        descText.text = mission.subtitle
        coverImage.loadUrl(mission.themeImg)
    }
}
