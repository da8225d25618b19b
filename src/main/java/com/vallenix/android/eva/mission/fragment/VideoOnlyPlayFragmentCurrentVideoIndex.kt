/*
 * Exposes the currentVideoIndex property of MissionEpisodesViewModelState as a reflective property
 * reference object: get casts its receiver to that state and reads the value, while name, owner
 * and signature describe the Int getter.
 */
package com.vallenix.android.eva.mission.fragment

import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModelState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

internal object VideoOnlyPlayFragmentCurrentVideoIndex : PropertyReference1() {
    override fun get(receiver: Any?): Any? {
        return (receiver as MissionEpisodesViewModelState).currentVideoIndex
    }

    override val name: String
        get() = "currentVideoIndex"

    override fun getOwner(): KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MissionEpisodesViewModelState::class.java)
    }

    override fun getSignature(): String {
        return "getCurrentVideoIndex()I"
    }
}
