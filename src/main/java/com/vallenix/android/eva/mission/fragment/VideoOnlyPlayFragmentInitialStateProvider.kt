/*
 * Supplies the initial MvRx state for a fragment's view model as a zero-argument function
 * reference bound to that fragment. Invoking it reads the fragment's argument stored under the
 * mvrx:arg key. It hands that argument, with the MissionEpisodesViewModelState class, to
 * _initialStateProvider, which builds the state.
 */
package com.vallenix.android.eva.mission.fragment

import android.support.v4.app.Fragment
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx._initialStateProvider
import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModelState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

class VideoOnlyPlayFragmentInitialStateProvider(receiver: Fragment) : FunctionReference(0, receiver), Function0<MvRxState> /* = kotlin.jvm.functions.Function0<com.airbnb.mvrx.MvRxState> */ {
    operator override fun invoke(): MvRxState {
        // If the fragment has no arguments, or they lack this key, null is passed on.
        return _initialStateProvider<MissionEpisodesViewModelState>(MissionEpisodesViewModelState::class.java, (receiver as Fragment).arguments?.get("mvrx:arg"))
    }

    override val name: String
        get() = "_fragmentViewModelInitialStateProvider"

    override fun getOwner(): KDeclarationContainer {
        // The file facade class is not visible from Kotlin, so it is looked up by name
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinPackage(Class.forName("com.airbnb.mvrx.MvRxExtensionsKt"), "mvrx_release")
    }

    override fun getSignature(): String {
        return "_fragmentViewModelInitialStateProvider(Landroid/support/v4/app/Fragment;)Lcom/airbnb/mvrx/MvRxState;"
    }
}
