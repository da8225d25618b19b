/*
 * Handles the app's launch intent. A push url in the extras takes priority and goes to
 * ActivityRouter.handleEntryAction. Otherwise an ACTION_VIEW uri goes there too, and a plain
 * ACTION_MAIN launch opens home on the LESSON tab after a short delay.
 */
package com.vallenix.android.eva.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.activity.toHomeWithTab
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.push.PushLogic
import com.vallenix.android.eva.util.postDelayed

class WelcomeActivity : BaseActivity() {

    val splashTime = 50L

    override fun getLayout(): Int = R.layout.activity_router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // When opened on top of an existing task without a data uri, the activity finishes, but
        // the code below still runs; the isFinishing check then stops the home launch.
        if (!isTaskRoot) {
            if (intent.data == null) {
                finish()
            }
        }

        val pushUrl = intent.extras?.getString(PushLogic.CONST_INTENT_KEY_PUSH_URL)
        if (pushUrl != null) {
            val uri = Uri.parse(pushUrl)
            ActivityRouter.handleEntryAction(uri)
        } else {
            when (intent.action) {
                Intent.ACTION_VIEW -> {
                    val uri = intent.data!!
                    ActivityRouter.handleEntryAction(uri)
                }
                Intent.ACTION_MAIN -> {
                    if (!isFinishing) postDelayed(splashTime) { toHomeWithTab(HomeFragment.Tab.LESSON) }

                }
            }
        }
    }
}
