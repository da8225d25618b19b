/*
 * Fetches or creates an activity-scoped MvRx view model for a fragment, and makes the fragment
 * redraw on every state change. MvRxViewModelProvider.get looks up the model in the activity's
 * store under the key from keyFactory. The initialState lambda, used when a model has to be built,
 * saves the fragment's "mvrx:arg" argument under that same key and builds a CustomerState from it.
 */
package com.vallenix.android.eva.lesson.fragment

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.MvRxViewModelStoreOwner
import com.airbnb.mvrx._initialStateProvider
import com.vallenix.android.eva.lesson.viewmodel.CustomerState
import kotlin.reflect.KClass

class CustomerViewModelProvider(private val fragment: Fragment, private val keyFactory: () -> String, private val viewModelClass: KClass<*>) : () -> BaseMvRxViewModel<*> {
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
            _initialStateProvider(CustomerState::class.java, args)
        }

        // Throws before any lookup if the host activity has no MvRx view model store.
        val activity = fragment.takeIf { it.requireActivity() is MvRxViewModelStoreOwner }?.requireActivity() ?: throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
        return MvRxViewModelProvider.get(viewModelClass.java as Class<BaseMvRxViewModel<MvRxState>>, activity, keyFactory(), initialState).apply {
            // Each state emission calls postInvalidate, so the fragment must implement MvRxView or
            // the cast throws.
            subscribe(fragment){ (fragment as MvRxView).postInvalidate()}
        }
    }

}
