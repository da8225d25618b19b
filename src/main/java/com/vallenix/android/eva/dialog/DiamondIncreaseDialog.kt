/*
 * Dialog built from R.layout.dialog_diamond_increase with a goto button that opens the recommend
 * activity and a cancel button. initView binds the views and handlers, and
 * setDiamondIncreaseAmount fills the message text later.
 */
package com.vallenix.android.eva.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.recommend.activity.toRecommendActivity
import com.vallenix.android.eva.util.post

class DiamondIncreaseDialog : BaseButtonlessDialog() {

    private var congratulations: TextView? = null
    private var gotoButton: TextView? = null
    private var cancelButton: View? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_diamond_increase
    }

    override fun initView(dialog: Dialog?) {
        congratulations = dialog?.findViewById(R.id.congratulations)
        gotoButton = dialog?.findViewById(R.id.goto_button)
        cancelButton = dialog?.findViewById(R.id.cancel_button)

        // Each click records its path with frog before acting. The goto button opens the recommend
        // activity only when a context is still attached.
        gotoButton?.setOnClickListener {
            frog("/click/lessonPage/getDiamondWin/goToSee")
            context?.toRecommendActivity()
            dismiss()
        }
        cancelButton?.setOnClickListener {
            frog("/click/lessonPage/getDiamondWin/close")
            dismiss()
        }
    }

    fun setDiamondIncreaseAmount(amount: Int) {
        post {
            // congratulations is bound only by initView; if it is still null when the posted block
            // runs, the safe call skips the update. An amount of 5 yields "恭喜你获得5颗 ".
            congratulations?.text = "恭喜你获得" + amount + "颗 "
        }
    }
}
