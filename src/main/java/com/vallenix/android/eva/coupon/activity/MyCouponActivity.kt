/*
 * Hosts MyCouponFragment in R.id.content and routes the back key through that fragment.
 */
package com.vallenix.android.eva.coupon.activity

import android.os.Bundle
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.coupon.fragment.MyCouponFragment

class MyCouponActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This adds the fragment only on first creation. After recreation the fragment manager
        // restores the tagged fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, MyCouponFragment().withArguments(this), MyCouponFragment::class.java.simpleName)
                    .commit()
        }
    }
    override fun onBackPressed() {
        // The tag lookup relies on the tag set in onCreate. The default back handling is handed to
        // the fragment as a callback.
        val fragment = supportFragmentManager.findFragmentByTag(MyCouponFragment::class.java.simpleName) as MyCouponFragment
        fragment.onBackPressed { super.onBackPressed() }
    }
}
