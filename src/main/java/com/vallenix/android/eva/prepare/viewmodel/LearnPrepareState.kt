/*
 * Models the MvRx screen state for a preparation step: four independent prepared flags, four Async
 * requests, and the loaded profile, teacher and address. The three queries reduce these to single
 * answers: whether any request is in flight, whether any failed, and whether every flag is set.
 */
package com.vallenix.android.eva.prepare.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.lesson.data.Teacher
import com.vallenix.android.eva.payment.data.Address

/**
 * The flags do not pair one-to-one with the requests: remoteStoreRequest has no flag and
 * howtostPrepared has no request.
 */
data class LearnPrepareState(
        val teacherPrepared: Boolean = false,
        val addressPrepared: Boolean = false,
        val profilePrepared: Boolean = false,
        val howtostPrepared: Boolean = false,

        val teacherRequest: Async<List<Teacher>> = Uninitialized,
        val addressRequest: Async<List<Address>> = Uninitialized,
        val profileRequest: Async<Profile?> = Uninitialized,
        val remoteStoreRequest: Async<Any> = Uninitialized,

        val profile: Profile? = null,
        val teacher: Teacher? = null,
        val address: Address? = null

) : MvRxState {
    /**
     * Uninitialized, Success and Fail all count as not loading.
     */
    fun isLoading(): Boolean {
        return teacherRequest is Loading ||
                addressRequest is Loading ||
                profileRequest is Loading ||
                remoteStoreRequest is Loading
    }

    /**
     * One Fail is enough even while other requests still load, so isLoading and isFail can both be
     * true.
     */
    fun isFail(): Boolean {
        return teacherRequest is Fail ||
                addressRequest is Fail ||
                profileRequest is Fail ||
                remoteStoreRequest is Fail
    }

    /**
     * Reads only the flags, so a request that has succeeded leaves this false until its flag is
     * set.
     */
    fun isAllPrepared(): Boolean {
        return teacherPrepared &&
                addressPrepared &&
                profilePrepared &&
                howtostPrepared
    }
}
