/*
 * Collects whether each learning-preparation item (teacher, address, profile, how-to-study flag)
 * is ready and stores the results and request states in LearnPrepareState. Construction calls
 * fetchData, which first reads flags from RemoteStore synchronously into private fields, then
 * starts the teacher coroutine and the address and profile Rx requests, and finally derives the
 * how-to-study flag. The teacher coroutine and fetchPrepareHowtost read the cached remote-store
 * strings, so fetchRemoteStorage has to run before them. Teacher coroutines are children of one
 * Job that onCleared cancels.
 */
package com.vallenix.android.eva.prepare.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.api.retrofit.await
import com.vallenix.android.eva.constant.CommodityConst
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.lesson.api.UserPeriodApi
import com.vallenix.android.eva.lesson.data.Teacher
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.storage.consts.RemoteStoreKeys
import com.vallenix.android.eva.util.UserLogic
import com.google.gson.reflect.TypeToken
import com.ta.utdid2.android.utils.StringUtils
import com.zensazo.android.common.json.JsonMapper
import com.zensazo.android.common.util.CollectionUtils
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException

class LearnPrepareViewModel(initialState: LearnPrepareState
) : MvRxViewModel<LearnPrepareState>(initialState) {

    /**
     * Raw remote-store strings, written by fetchRemoteStorage and read later by
     * fetchPrepareTeacher and fetchPrepareHowtost.
     */
    private var teachersAddedValue: String? = null
    private var howtostPressedValue: String? = null
    private var invitationPressedValue: String? = null

    /**
     * Parent of every teacher coroutine, so that cancelling it in onCleared stops requests still
     * pending after the ViewModel is gone.
     */
    private val job = Job()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    init {
        fetchData()
    }

    /**
     * Remote storage goes first because the teacher and how-to-study steps read the values it
     * caches.
     */
    fun fetchData() {
        fetchRemoteStorage()
        fetchPrepareTeacher()
        fetchPrepareAddress()
        fetchPrepareProfile()
        fetchPrepareHowtost()
    }

    fun fetchRemoteStorage() {
        setState {copy(remoteStoreRequest = Loading())}

        try {
            // A missing key becomes an empty JSON array, so the teacher step parses a list instead
            // of nothing.
            teachersAddedValue = RemoteStore.get(RemoteStoreKeys.TEACHER_ADDED_LIST)?.value ?: "[]"
            howtostPressedValue = RemoteStore.get(RemoteStoreKeys.HOW_TO_STUDY_PRESSED)?.value
            invitationPressedValue = RemoteStore.get(RemoteStoreKeys.INVITATION_PRESSED)?.value

            // MvRx 0.5 applies reducers queued together last-first: the result goes after Loading.
            withState { setState { copy(remoteStoreRequest = Success(this)) } }
        } catch (e: RemoteStoreException) {
            // Values read before the exception stay cached, and the fields not reached keep their
            // earlier values.
            withState { setState { copy(remoteStoreRequest = Fail(e)) } }
        }
    }

    /**
     * Marks the teacher step done locally without requesting anything.
     */
    fun refreshTeacher() {
        setState { copy(teacherPrepared = true) }
    }

    fun refreshHowtost() {
        setState {copy(howtostPrepared = true)}
    }

    fun fetchPrepareTeacher() {
        setState { copy(teacherRequest = Loading()) }

        CoroutineScope(Dispatchers.Main + job).launch {
            val teachers = try {
                // Null when the service is absent, which the retry loop treats the same as an
                // empty list.
                var teachers: List<Teacher>? = UserPeriodApi.userPeriodService?.getTeachers(UserLogic.userId)?.await()
                // Request the list again, at most twice more, while it is empty
                var count = 2
                // With count = 2, the test passes at 2 and 1 and fails at 0, so there are at most
                // three requests in total; a non-empty result short-circuits before count is
                // decremented.
                while (teachers.isNullOrEmpty() && count-- > 0) {
                    teachers = UserPeriodApi.userPeriodService?.getTeachers(UserLogic.userId)?.await()
                }
                teachers
            } catch (e: Throwable) {
                setState { copy(teacherRequest = Fail(e)) }
                return@launch
            }

            // Names of the teachers the user has already added; the chosen teacher counts as
            // prepared only if its name is in this list.
            val teachersAdded = JsonMapper.jsonToList(teachersAddedValue,
                object : TypeToken<List<String>>() {}
            )

            if (!teachers.isNullOrEmpty()) {
                // Reading the current state keeps a teacher that was already selected when the
                // data is fetched again.
                withState { state ->
                    if (state.teacher == null) {
                        // 第一次请求
                        val selectTeacher = teachers.firstOrNull { teacher -> teacher.type == CommodityConst.COMMODITY_TYPE_SYSTEM }
                            ?: teachers.first()

                        setState {
                            // On the first load a system-type teacher is preferred; if none
                            // exists, the first teacher in the list is used.
                            copy(teacherPrepared = teachersAdded.contains(selectTeacher.name),
                                teacherRequest = Success(teachers), teacher = selectTeacher)
                        }
                    } else {
                        setState {
                            copy(teacherPrepared = teachersAdded.contains(state.teacher.name),
                                teacherRequest = Success(teachers))
                        }
                    }
                }
            } else {
                // An empty result after all retries counts as a failure and clears the selected
                // teacher.
                withState {
                    setState {
                        copy(teacherPrepared = false, teacherRequest = Fail(Throwable()), teacher = null)
                    }
                }
            }
        }
    }

    fun fetchPrepareAddress() {
        // Without a service no request is made, and the address fields keep their current values.
        val observable = EvaApi.profileService?.getUserAddressesObs()
            ?.subscribeOn(Schedulers.io())
        if (observable != null) {
            observable.execute {
                if (it is Success && !CollectionUtils.isEmpty(it())) {
                    // Of several addresses, the one with the largest id is chosen.
                    copy(addressPrepared = true, addressRequest = it, address = it()
                        ?.maxBy { it.id }
                    )
                } else {
                    copy(addressPrepared = false, addressRequest = it)
                }
            }
        }
    }

    fun fetchPrepareProfile() {
        val profile = UserLogic.profile
        // A complete profile already cached locally makes the network request unnecessary.
        if (isCompleteUserProfile(profile)) {
            setState {
                copy(profilePrepared = true, profile = profile)
            }
            return
        }
        val observable = EvaApi.profileService?.getUserProfileObs()
            ?.subscribeOn(Schedulers.io())
        if (observable != null) {
            observable.execute {
                if (it is Success) {
                    val profile = it()
                    val perfected = isCompleteUserProfile(profile)
                    if (perfected) {
                        // Only complete profiles are cached; the state then takes its profile from
                        // UserLogic, so an incomplete response leaves the earlier cached profile
                        // in state.
                        UserLogic.setProfile(profile)
                    }

                    copy(
                        profilePrepared = perfected,
                        profileRequest = it,
                        profile = UserLogic.profile
                    )
                }
                else if (it is Fail && it.error is HttpException && (it.error as HttpException).code() == 404) {
                    // A 404 means the user has no profile: the cache is cleared and the request is
                    // recorded as Success(null), so it reads as loaded and empty rather than as an
                    // error.
                    UserLogic.setProfile(null)
                    copy(profilePrepared = false, profileRequest = Success(null), profile = null)
                } else {
                    copy(profilePrepared = false, profileRequest = it)
                }
            }
        }
    }

    fun fetchPrepareHowtost() {
        setState {
            // The stored string must parse to the integer 1; a missing value means not prepared.
            copy(howtostPrepared = howtostPressedValue != null && howtostPressedValue!!.toInt() == 1)
        }
    }

    /**
     * Complete means logged in, the profile belongs to the current user id, birth time and gender
     * are non-zero, and both nickname and phone are non-empty.
     */
    private fun isCompleteUserProfile(profile: Profile?): Boolean {
        return UserLogic.isUserLogin && profile != null && UserLogic.user != null
                && UserLogic.user!!.id == profile!!.userId
                && profile.birthTime != 0L && profile!!.gender != 0
                && !StringUtils.isEmpty(profile.nickname)
                && !StringUtils.isEmpty(profile.phone)
    }
}
