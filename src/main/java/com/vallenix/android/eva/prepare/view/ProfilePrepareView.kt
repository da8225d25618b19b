/*
 * Epoxy item view for the profile-editing preparation step, built on the shared preparation base
 * layout. It shows the avatar, nickname and birthday from the bound Profile. The two state hooks
 * switch between a done message and a prompt, and restyle the edit button. Taps on the edit button
 * go straight to the bound callback.
 */
package com.vallenix.android.eva.prepare.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.util.birthTime2BirthDayStr
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadAvatarImage
import kotlinx.android.synthetic.main.profile_prepare_view.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ProfilePrepareView(ctx: Context) : BaseLearnPrepareLayout(ctx) {

    init {
        inflate(R.layout.profile_prepare_view)
        label_text.text = getTitleName()
    }

    override fun getTitleName(): String = TITLE_PROFILE_EDIT

    override fun showPrepared() {
        // Each hook shows one info view and hides the other, so exactly one of them is visible
        // after either call.
        added_prepared_info.visibility = View.VISIBLE
        added_to_prepare_info.visibility = View.GONE
        profile_edit.setTextColor(ContextCompat.getColor(context, R.color.text_014))
        profile_edit.background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_border_orange)
    }

    override fun showToPrepare() {
        added_prepared_info.visibility = View.GONE
        added_to_prepare_info.visibility = View.VISIBLE
        profile_edit.setTextColor(ContextCompat.getColor(context, R.color.text_005))
        profile_edit.background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_buy)
    }

    @ModelProp
    override fun setPrepared(prepared: Boolean) {
        super.setPrepared(prepared)
        mPrepared = prepared
    }

    @ModelProp
    override fun setUnlocked(unlocked: Boolean) {
        super.setUnlocked(unlocked)
        mUnlocked = unlocked
    }

    @ModelProp
    fun setProfile(profile: Profile?) {
        mProfile = profile
        // With a null profile, the avatar is still loaded, using a default Profile, so a load
        // always runs.
        avatar.loadAvatarImage(mProfile ?: Profile())
        // A null profile sets the nickname text to null, which leaves the TextView empty.
        nickname.text = mProfile?.nickname
        // birthTime2BirthDayStr receives a null birthTime when no profile is bound.
        birthday.text = birthTime2BirthDayStr(profile?.birthTime)
    }

    @CallbackProp
    fun onProfileEditClick(callback: (() -> Unit)?) {
        // The listener is set even for a null callback, so a tap then does nothing.
        profile_edit.setOnClickListener {
            callback?.invoke()
        }
    }

    // The step label uses the prepare_label_thr_* drawables for its not-prepared and prepared
    // states.
    override fun getNotPreparedLabelResId(): Int = R.drawable.prepare_label_thr_inactive

    override fun getPreparedLabelResId(): Int = R.drawable.prepare_label_thr_active

    private var mPrepared = false
    private var mUnlocked = false
    private var mProfile: Profile? = null
}
