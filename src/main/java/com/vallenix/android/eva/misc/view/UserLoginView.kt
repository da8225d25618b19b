/*
 * Epoxy header that shows either a login button or a user info block, depending on the login flag,
 * and fills that block from a Profile. The two props are bound separately, so setProfile fills the
 * avatar, name and age even while the block is hidden. Each click passes an event path to frog
 * before navigating from the view's context.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.portal.activity.toEditProfile
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.util.birthTime2BirthMonth
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadAvatarImage
import kotlinx.android.synthetic.main.misc_view_user_login.view.*
import org.jetbrains.anko.setTextColorResource

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class UserLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.misc_view_user_login)
    }

    @ModelProp
    fun setIsUserLogin(isUserLogin: Boolean) {
        refreshView(isUserLogin)
    }

    /**
     * Exactly one of the two areas is visible at a time. Each call sets the click listener of the
     * area it shows.
     */
    private fun refreshView(isLogin: Boolean) {
        if (!isLogin) {
            login_button.visibility = View.VISIBLE
            user_info_container.visibility = View.GONE
            login_button.setOnClickListener {
                frog("/click/mePage/login")
                context?.toLogin()
            }
        } else {
            login_button.visibility = View.GONE
            user_info_container.visibility = View.VISIBLE
            user_info_container.setOnClickListener {
                frog("/click/mePage/editProfile")
                context?.toEditProfile(false)
            }
        }
    }

    @ModelProp
    fun setProfile(profile : Profile?) {
        val profileNickLength = profile?.nickname.isNullOrBlank()

        // A missing profile and a blank nickname both fall back to the default avatar, a fixed
        // prompt label in text_016 and an empty age.
        if (profile == null || profileNickLength) {
            image_avatar.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_upload_default_avartar))
            text_user_name.text = "编辑宝宝信息"
            text_user_name.setTextColorResource(R.color.text_016)
            text_age.text = ""
        } else {
            image_avatar.loadAvatarImage(profile)
            text_user_name.text = profile.nickname
            text_user_name.setTextColorResource(R.color.text_007)
            // The month count from birthTime2BirthMonth is turned into a string with a fixed
            // suffix appended, so a result of 7 shows as 7 followed by that suffix.
            text_age.text = birthTime2BirthMonth(profile.birthTime, 0).toString() + "月龄"
        }
    }
}
