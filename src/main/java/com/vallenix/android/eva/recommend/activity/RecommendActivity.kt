/*
 * Hosts RecommendFragment under its class-name tag and lets the fragment decide whether a back
 * press closes the activity.
 */
package com.vallenix.android.eva.recommend.activity

import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.recommend.fragment.RecommendFragment

class RecommendActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the tagged fragment and adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, RecommendFragment().withArguments(this), RecommendFragment::class.java.simpleName)
                    .commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager
                .findFragmentByTag(RecommendFragment::class.java.simpleName) as RecommendFragment
        // The default back handling runs only if the fragment invokes this callback.
        fragment.onBackPressed {
            super.onBackPressed()
        }
    }
}
