package com.vallenix.android.eva.recommend.activity

import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.recommend.fragment.DiamondDetailFragment

/**
 * Diamond balance with the history of diamonds gained and of gifts redeemed.
 */
class DiamondDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the manager restores the tagged fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, DiamondDetailFragment().withArguments(this), DiamondDetailFragment::class.java.simpleName)
                    .commit()
        }
    }
}
