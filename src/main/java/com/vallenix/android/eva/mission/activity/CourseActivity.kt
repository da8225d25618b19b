/*
 * Hosts a VideoPlayAndListFragment in R.id.content and passes it the ChapterArgs taken from the
 * CourseArgs in the launch intent.
 */
package com.vallenix.android.eva.mission.activity

import android.os.Bundle
import com.airbnb.mvrx.MvRx
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.withArguments
import com.vallenix.android.eva.mission.fragment.VideoPlayAndListFragment

class CourseActivity: BaseActivity() {
    /**
     * This is read on first use, and the cast throws if no CourseArgs sits under MvRx.KEY_ARG.
     */
    private val args: CourseArgs by lazy { intent?.extras?.get(MvRx.KEY_ARG) as CourseArgs }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so adding it again would
        // create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, VideoPlayAndListFragment().withArguments(args.chapterArgs)).commit()
        }
    }

}
