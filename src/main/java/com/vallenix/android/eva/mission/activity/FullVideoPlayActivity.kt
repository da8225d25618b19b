/*
 * Plays video full screen by hiding the status bar and hosting a VideoOnlyPlayFragment, which
 * receives the VideoArgs from the launch intent.
 */
package com.vallenix.android.eva.mission.activity

import android.os.Bundle
import android.view.WindowManager
import com.airbnb.mvrx.MvRx
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.withArguments
import com.vallenix.android.eva.mission.fragment.VideoOnlyPlayFragment

class FullVideoPlayActivity: BaseActivity() {
    /**
     * The cast throws if the intent carries no VideoArgs under MvRx.KEY_ARG.
     */
    private val args: VideoArgs by lazy { intent?.extras?.get(MvRx.KEY_ARG) as VideoArgs }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The fragment is added only on first creation, and a recreated activity keeps the
        // fragment that was restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, VideoOnlyPlayFragment().withArguments(args)).commit()
        }
    }

}
