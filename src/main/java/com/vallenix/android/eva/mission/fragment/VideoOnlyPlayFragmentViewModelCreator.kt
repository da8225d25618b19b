/*
 * Builds or fetches the fragment's MvRx view model when invoked. MvRxViewModelProvider looks it up
 * under the inlined class's name, taking its initial state from
 * VideoOnlyPlayFragmentInitialStateProvider. The result is subscribed so that each state change
 * posts an invalidate of the fragment.
 */
package com.vallenix.android.eva.mission.fragment

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelStoreOwner
import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class VideoOnlyPlayFragmentViewModelCreator(private val fragment: Fragment, private val viewModelClass: KClass<*>, private val viewModelClassInlined: KClass<*>)
    : Function0<BaseMvRxViewModel<MvRxState>> /* = kotlin.jvm.functions.Function0<com.airbnb.mvrx.BaseMvRxViewModel> */, Lambda<BaseMvRxViewModel<MvRxState>>(0) {
    operator override fun invoke(): BaseMvRxViewModel<MvRxState> {
        val viewModel = MvRxViewModelProvider.get(viewModelClass.java as Class<BaseMvRxViewModel<MvRxState>>, fragment as ViewModelStoreOwner, viewModelClassInlined.java.name, VideoOnlyPlayFragmentInitialStateProvider(fragment) as Function0<MvRxState>)
        // The fragment must also implement MvRxView and LifecycleOwner, or these casts throw; each
        // invoke adds another subscription tied to the fragment's lifecycle.
        viewModel.subscribe(fragment as LifecycleOwner) { (fragment as MvRxView).postInvalidate() }
        return viewModel
    }
}
