/*
 * Fetches or creates an activity-scoped MvRx view model for a fragment, and redraws that fragment
 * on every state change. The store lookup uses the key from keyFactory. The initialState lambda,
 * used when a model is built, records the fragment's "mvrx:arg" argument under that same key and
 * derives a LessonIntroState from it.
 */
package com.vallenix.android.eva.lesson.fragment

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.MvRxViewModelStoreOwner
import com.airbnb.mvrx._initialStateProvider
import com.vallenix.android.eva.lesson.viewmodel.LessonIntroState
import kotlin.reflect.KClass

class LessonIntroViewModelProvider(private val fragment: Fragment, private val keyFactory: () -> String, private val viewModelClass: KClass<*>) : () -> BaseMvRxViewModel<*> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): BaseMvRxViewModel<*> {
        val initialState: () -> MvRxState = {
            val args = fragment.arguments?.get("mvrx:arg")
            val activity = fragment.requireActivity()
            if (activity is MvRxViewModelStoreOwner) {
                activity.mvrxViewModelStore._saveActivityViewModelArgs(keyFactory(), args)
            } else {
                throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
            }
            _initialStateProvider(LessonIntroState::class.java, args)
        }

        // Fails fast unless the host activity owns an MvRx view model store.
        val activity = fragment.takeIf { it.requireActivity() is MvRxViewModelStoreOwner }?.requireActivity() ?: throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
        return MvRxViewModelProvider.get(viewModelClass.java as Class<BaseMvRxViewModel<MvRxState>>, activity, keyFactory(), initialState).apply {
            // The subscription is bound to the fragment. Each emission casts the fragment to
            // MvRxView, which throws if the fragment does not implement it.
            subscribe(fragment) { (fragment as MvRxView).postInvalidate() }
        }
    }

}
