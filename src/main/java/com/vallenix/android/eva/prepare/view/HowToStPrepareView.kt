/*
 * Shows the checklist row that records the HOW_TO_STUDY_PRESSED flag. Init inflates the layout and
 * fills in the title and a greeting. Epoxy binds prepared and unlocked through the overriding
 * props, which run the base toggles and then restyle the button. The callback prop writes the flag
 * to RemoteStore on the main dispatcher, shows a toast on RemoteStoreException, and calls the
 * given callback.
 */
package com.vallenix.android.eva.prepare.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.storage.consts.RemoteStoreKeys
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.toast.ToastUtils

import kotlinx.android.synthetic.main.howtost_prepare_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch


@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HowToStPrepareView(ctx: Context) : BaseLearnPrepareLayout(ctx) {

    private var mPrepared: Boolean = false
    private var mUnlocked: Boolean = false

    init {
        // Inflation must come before the synthetic accessors below and before any base setter,
        // because they all look up children of this layout.
        inflate(R.layout.howtost_prepare_view)
        label_text.text = getTitleName()
        // Uses the fixed fallback word when either the profile or its nickname is null.
        added_to_prepare_info.text = "恭喜${UserLogic.profile?.nickname ?: "宝宝"}" +
                "成为斑小马早教的小成员，让我们一起开启科学早教的旅程吧！"
    }

    override fun getTitleName(): String {
        return TITLE_HOWTOST
    }

    override fun showPrepared() {
        // The prepared state uses the orange-border background with text_014, and the to-prepare
        // state uses lesson_shape_bg_buy with text_005.
        has_pressed_howtost.setTextColor(ContextCompat.getColor(context, R.color.text_014))
        has_pressed_howtost.background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_border_orange)
    }

    override fun showToPrepare() {
        has_pressed_howtost.setTextColor(ContextCompat.getColor(context, R.color.text_005))
        has_pressed_howtost.background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_buy)
    }

    @ModelProp
    override fun setPrepared(prepared: Boolean) {
        // Super swaps the label drawable and calls showPrepared or showToPrepare.
        super.setPrepared(prepared)
        mPrepared = prepared

    }

    @ModelProp
    override  fun setUnlocked(unlocked: Boolean) {
        super.setUnlocked(unlocked)
        mUnlocked = unlocked

    }

    @CallbackProp
    fun onHasPressedHowtost(callback: (() -> Unit)?) {
        // Each bind replaces the earlier listener. A null callback still installs a listener that
        // writes the flag.
        has_pressed_howtost.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                // The coroutine runs on the main thread, so the catch block can show a toast
                // directly.
                GlobalScope.launch (Dispatchers.Main){
                    try {
                        RemoteStore.set(RemoteStoreKeys.HOW_TO_STUDY_PRESSED, 1)
                    } catch (e: RemoteStoreException) {
                        ToastUtils.centerToast("网络问题，请稍后重试")
                    }
                }
                // Runs as soon as the coroutine is launched, without waiting for the write, so it
                // also fires when the write later fails.
                callback?.invoke()
            }
        })
    }

    override fun getNotPreparedLabelResId(): Int {
        return R.drawable.prepare_label_four_inactive
    }

    override fun getPreparedLabelResId(): Int {
       return R.drawable.prepare_label_four_active
    }

}
