package com.vallenix.android.eva.base

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.widget.FrameLayout
import com.airbnb.mvrx.MvRxViewModelStore
import com.airbnb.mvrx.MvRxViewModelStoreOwner
import com.vallenix.android.eva.R
import com.vallenix.android.eva.frog.FrogLogic
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base of the app's activities. The content is [getLayout]; by default it is a bare container with
 * id R.id.content that subclasses fill with a fragment. The activity is a coroutine scope whose
 * coroutines are cancelled in onDestroy, and its [getFrogPage] (when given) is on the page-tracking
 * stack from onCreate to onDestroy. It keeps the MvRx view models that its fragments share
 * (activityViewModel) across recreation.
 */
abstract class BaseActivity : YtkActivity(), CoroutineScope, MvRxViewModelStoreOwner {

    companion object {
        /**
         * Hands the activity's intent extras (e.g. the MvRx "mvrx:arg" Parcelable) on to the fragment
         * as its arguments.
         */
        fun <T : Fragment> withArguments(fragment: T, activity: Activity?): T {
            activity?.intent?.extras?.let { fragment.arguments = Bundle(it) }
            return fragment
        }

        @JvmName("withArgumentsOf")
        fun <T : Fragment> T.withArguments(activity: Activity?): T = withArguments(this, activity)
    }

    private val job = Job()

    /** Coroutines launched here run on the given dispatcher only; the context holds just the job. */
    override val coroutineContext: CoroutineContext
        get() = job

    /** Layout of the activity; 0 gives the default container. */
    @LayoutRes
    open fun getLayout(): Int = 0

    override fun getLayoutId(): Int = getLayout()

    /** Page name for analytics; null keeps this activity off the page stack. */
    open fun getFrogPage(): String? = null

    override val mvrxViewModelStore by lazy { MvRxViewModelStore(viewModelStore) }

    override fun onCreate(savedInstanceState: Bundle?) {
        mvrxViewModelStore.restoreViewModels(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        if (getLayoutId() == 0) {
            setContentView(FrameLayout(this).apply { id = R.id.content })
        }
        getFrogPage()?.let { FrogLogic.tryPushPage(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewModelStore.saveViewModels(outState)
    }

    override fun onDestroy() {
        getFrogPage()?.let { FrogLogic.tryPopPage(it) }
        job.cancel()
        super.onDestroy()
    }
}
