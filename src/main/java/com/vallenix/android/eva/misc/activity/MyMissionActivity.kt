package com.vallenix.android.eva.misc.activity

import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.payment.fragment.MyMissionFragment

/**
 * 我的早教盒: the address card, the shipments and the way to buy more months.
 */
class MyMissionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.content,
                    MyMissionFragment().withArguments(this),
                    MyMissionFragment::class.java.simpleName)
                .commit()
        }
    }
}
