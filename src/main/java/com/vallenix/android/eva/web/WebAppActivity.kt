package com.vallenix.android.eva.web

import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity

/**
 * Shows a WebAppFragment with the intent's WebArgs ("mvrx:arg"). Back steps through the page's
 * history before it closes the activity.
 */
class WebAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content, WebAppFragment().withArguments(this), WebAppFragment::class.java.simpleName)
                .commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(WebAppFragment::class.java.simpleName) as? WebAppFragment
        if (fragment?.goBack() == true) {
            return
        }
        super.onBackPressed()
    }
}
