/*
 * Epoxy row view for one mission. Epoxy builds a model from @ModelView, and its props call
 * setMission, setIsNew and setOnClick when the row is bound. Synthetic fields such as dateText
 * point into the layout inflated in init. The companion holds static label builders.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrlWithRound

import kotlinx.android.synthetic.main.mission_view_item.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionItem(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.mission_view_item)
    }

    @ModelProp
    fun setMission(mission: Mission) {
        // Inside the class this resolves to the member toLabelText, not the companion one.
        dateText.text = toLabelText(mission)
        nameText.text = mission.title
        descText.text = mission.subtitle
        descText.visibility = View.GONE
        coverImage.loadUrlWithRound(mission.themeImg, 10)

        // There is no else branch, so a type outside these three leaves dateText visibility as the
        // previously bound row set it.
        when (mission.type) {
            Mission.TYPE_PREPARE -> dateText.visibility = View.GONE
            Mission.TYPE_EXPERIENCE -> dateText.visibility = View.VISIBLE
            Mission.TYPE_SYSTEM -> dateText.visibility = View.VISIBLE
        }
    }

    @ModelProp
    fun setIsNew(isNew: Boolean) {
        newImage.visibility = View.GONE
    }

    @CallbackProp
    fun setOnClick(callback: (()->Unit)?) {
        // A listener is installed even when callback is null, and a click then does nothing.
        setOnClickListener { callback?.invoke() }
    }

    fun toLabelText(mission: Mission): String {
        return when (mission.type) {
            Mission.TYPE_SYSTEM -> "${mission.month}月龄"
            Mission.TYPE_EXPERIENCE -> "体验盒"
            else -> "未知类别${mission.type}"
        }
    }

    companion object {
        @Suppress("UNUSED")
        fun toLabelText(mission: Mission): String {
            return when (mission.type) {
                Mission.TYPE_PREPARE -> "使用前准备"
                Mission.TYPE_SYSTEM -> "${mission.month}月龄"
                Mission.TYPE_EXPERIENCE -> "体验盒"
                else -> "未知类别${mission.type}"
            }
        }

        /**
         * For experience missions this picks an age range by id. For example, id 26 yields its own
         * range, and any id other than 25 or 26 falls back to the last range.
         */
        fun toMissionDetailLabelText(mission: Mission): String {
            return when (mission.type) {
                Mission.TYPE_PREPARE -> "使用前准备"
                Mission.TYPE_SYSTEM -> "${mission.month}月龄"
                Mission.TYPE_EXPERIENCE -> {
                    when(mission.id) {
                        25 -> "1~1.5岁"
                        26 -> "1.5~2岁"
                        else -> "2~3岁"
                    }
                }
                else -> "未知类别${mission.type}"
            }
        }
    }
}
