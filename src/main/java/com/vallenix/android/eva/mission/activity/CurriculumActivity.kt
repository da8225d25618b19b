/*
 * Shows a CurriculumFragment in R.id.content and reports lessonSchedulePage as its page name
 * through getFrogPage.
 */
package com.vallenix.android.eva.mission.activity

import android.os.Bundle
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.mission.fragment.CurriculumFragment

class CurriculumActivity : BaseActivity() {

    override fun getFrogPage(): String = "lessonSchedulePage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This step is skipped on recreation, because the fragment manager restores the existing
        // fragment and a second add would duplicate it.
        if (savedInstanceState == null) {
            val fragment = CurriculumFragment()
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.content, fragment)
                    .commit()
        }
    }
}
