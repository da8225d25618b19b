/*
 * Hosts LearnPrepareFragment in R.id.content under its class simple name as tag and hands back
 * presses to it. toLearnPrepare starts the activity with the commodity id wrapped in
 * LearnPrepareArgs.
 */
package com.vallenix.android.eva.payment.activity

import android.content.Context
import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.payment.fragment.LearnPrepareArgs
import com.vallenix.android.eva.payment.fragment.LearnPrepareFragment

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 开课准备
 */
class LearnPrepareActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // put a second copy on screen.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.content,
                    LearnPrepareFragment().withArguments(this),
                    LearnPrepareFragment::class.java.simpleName)
                .commit()
        }
    }

    /**
     * The fragment is found by the tag used when adding it and receives a callback that runs the
     * default back, so it decides whether the screen closes.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(
            LearnPrepareFragment::class.java.simpleName) as LearnPrepareFragment).onBackPressed {
                super.onBackPressed()
            }
    }

    override fun getFrogPage(): String = "prepareLessonPage"
}

/**
 * commodityId defaults to -1 and is packed into LearnPrepareArgs under the "mvrx:arg" extra key.
 */
fun Context.toLearnPrepare(commodityId: Int = -1) {
    AnkoInternals.internalStartActivity(this, LearnPrepareActivity::class.java,
        arrayOf<Pair<String, Any?>>("mvrx:arg" to LearnPrepareArgs(commodityId)))
}
