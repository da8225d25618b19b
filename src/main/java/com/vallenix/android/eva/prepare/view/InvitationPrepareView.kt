/*
 * Epoxy item view for the recommend-a-friend preparation step, built on the shared preparation
 * base layout. It fills in the title and a fixed prompt, and its two state hooks restyle the
 * invitation button. Tapping the button saves a flag in the remote store on a background
 * coroutine, then runs the bound callback.
 */
package com.vallenix.android.eva.prepare.view

import android.content.Context
import android.support.v4.content.ContextCompat
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.storage.consts.RemoteStoreKeys
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.toast.ToastUtils
import kotlinx.android.synthetic.main.invitation_prepare_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class InvitationPrepareView(ctx: Context) : BaseLearnPrepareLayout(ctx) {

    init {
        inflate(R.layout.invitation_prepare_view)

        // The header uses getTitleName, so it always matches the TITLE_RECOMMEND override below.
        label_text.text = getTitleName()
        added_to_prepare_info.text = "推荐给你身边的好友一起学习，可以获得精美的礼品喔！"
    }

    override fun getTitleName(): String = TITLE_RECOMMEND

    override fun showPrepared() {
        // Prepared look: text_014 on the orange-bordered shape. showToPrepare swaps both the
        // colour and the background back.
        has_pressed_invitation.setTextColor(ContextCompat.getColor(context, R.color.text_014))
        has_pressed_invitation.background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_border_orange)
    }

    override fun showToPrepare() {
        has_pressed_invitation.setTextColor(ContextCompat.getColor(context, R.color.text_005))
        has_pressed_invitation.background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_buy)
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


    @CallbackProp
    fun onHasPressedInvitation(callback: (() -> Unit)?) {
        // Epoxy calls this on each bind, and each call replaces the previous listener. A null
        // callback still leaves a listener that writes the flag.
        has_pressed_invitation.setOnClickListener {
            // Remember that the invitation was pressed; show a toast if the store fails
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    RemoteStore.set(RemoteStoreKeys.INVITATION_PRESSED, 1)
                } catch (e: RemoteStoreException) {
                    ToastUtils.centerToast("网络问题，请稍后重试")
                }
            }
            // This runs at once, not after the store write. launch only schedules the coroutine,
            // so the callback can fire before the write finishes or fails.
            callback?.invoke()
        }
    }

    /**
     * The step label uses the prepare_label_five_* drawables for its not-prepared and prepared
     * states.
     */
    override fun getNotPreparedLabelResId(): Int = R.drawable.prepare_label_five_inactive

    override fun getPreparedLabelResId(): Int = R.drawable.prepare_label_five_active

    private var mPrepared = false
    private var mUnlocked = false

}
