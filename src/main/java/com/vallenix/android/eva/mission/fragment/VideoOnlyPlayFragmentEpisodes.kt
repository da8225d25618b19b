/*
 * Wraps the episodes property of MissionEpisodesViewModelState in a reflective property reference
 * object; get casts the receiver to that state and returns its list, and name, owner and signature
 * identify the List-returning getter.
 */
package com.vallenix.android.eva.mission.fragment

import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModelState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

internal object VideoOnlyPlayFragmentEpisodes : PropertyReference1() {
    override fun get(receiver: Any?): Any? {
        return (receiver as MissionEpisodesViewModelState).episodes
    }

    override val name: String
        get() = "episodes"

    override fun getOwner(): KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MissionEpisodesViewModelState::class.java)
    }

    override fun getSignature(): String {
        return "getEpisodes()Ljava/util/List;"
    }
}
