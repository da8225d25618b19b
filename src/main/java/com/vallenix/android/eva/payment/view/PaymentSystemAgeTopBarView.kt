/*
 * Epoxy row view that shows the chosen box month and a hint built from the stored profile's birth
 * time. setStartMonth reads UserLogic.profile, so it is meant to be called once a profile is
 * loaded. Clicks anywhere on the row go to the registered callback.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.mission.util.birthNoJoinTextToJoinText
import com.vallenix.android.eva.util.birthTime2BirthMonth
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.UserLogic
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentSystemAgeTopBarView(context: Context) : RelativeLayout(context) {

    init {
        inflate(R.layout.payment_system_age_top_bar_view)
    }

    /**
     * The hint is hidden when the profile's computed start month is outside 13..36 or when
     * systemBuyer is true. Example: with month 20 and a profile start month of 18, the label shows
     * 20 and the hint suggests buying 18. With a profile start month of 20, the hint instead says
     * the choice follows the birthday.
     */
    fun setStartMonth(month: Int, systemBuyer: Boolean) {
        val profile = UserLogic.profile
        val profileBirthTime = UserLogic.profile!!.birthTime
        val profileStartMonth = birthTime2BirthMonth(profileBirthTime)
        // Months outside 13..36 fall back to the 13-month label
        findViewById<TextView>(R.id.text_view_age_range).text =
            if (13 > month ||
                month > 36
            ) {
                "13月龄"
            } else {
                "${month}月龄"
            }
        findViewById<TextView>(R.id.recommend_start_month).visibility =
            if (13 > profileStartMonth ||
                profileStartMonth > 36 ||
                systemBuyer
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        profile?.run {
            findViewById<TextView>(R.id.recommend_start_month).text =
                if (profileStartMonth == month) {
                    "根据【${nickname}】的生日${
                        birthDay.birthNoJoinTextToJoinText("-")
                    }给您推荐"
                } else {
                    "【$nickname】的生日是${
                        birthDay.birthNoJoinTextToJoinText("-")
                    }, 建议您购买${profileStartMonth}月龄的早教盒"
                }
        }
    }

    fun setLearning(learning: Boolean) {
        findViewById<ImageView>(R.id.text_view_age_image).visibility =
            if (learning) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The listener is set on the whole view, and a null callback makes clicks do nothing.
     */
    @CallbackProp
    fun onTextViewAgeTopClick(callback: (() -> Unit)?) {
        onClick {
            callback?.invoke()
        }
    }
}
