/*
 * Keeps the current login state in one process-wide object: the signed-in user, its profile, the
 * account and a separate trial user. Each is read from CommonPrefStore on first access and then
 * held in memory. The setters write a new value to the field and to CommonPrefStore, and for user
 * and profile also to the lazily built UserViewModel so observers follow the change. userId
 * prefers the signed-in user and falls back to the trial user. isCompleteUserProfile is the check
 * requireProfile uses to decide whether the profile screen must be opened.
 */
package com.vallenix.android.eva.util

import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.data.User
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.viewmodel.UserState
import com.vallenix.android.eva.viewmodel.UserViewModel
import com.ta.utdid2.android.utils.StringUtils
import com.zensazo.android.common.network.storage.NetworkStore

object UserLogic {

    // 当前用户的id
    val userId: Int
        get() {
            // With no signed-in user, getUserId gives -1, so the trial user's id is used instead,
            // which is itself -1 when there is no trial user; for example, no user and a trial id
            // of 42 gives 42.
            val id = getUserId(false)
            return if (id == -1) trialUserId else id
        }

    // 当前用户的昵称
    val name: String?
        get() {
            // Returns an empty string when no profile is loaded; a loaded profile's nickname is
            // returned as is, even when it is null.
            UserLogic.profile?.let {
                return it.nickname
            }
            return ""
        }

    // debug 使用的用户id
    var debugUserId = 16012557

    // 用户状态的viewModel
    val viewModel: UserViewModel by lazy {
        // Built on first access from the state at that moment; later changes reach it only through
        // setIsUserLogin, setProfile and clear.
        UserViewModel(UserState(isUserLogin, profile))
    }

    // 当前用户的账号
    var userAccount: String? = null
        get() {
            // The loaded flag stops a stored null from being read again on every access, so once
            // it is set, a value cleared in memory stays null until it is set again; user, profile
            // and trialUser follow the same pattern.
            if (field == null && !userAccountLoaded) {
                synchronized(UserLogic::class.java) {
                    if (field == null) {
                        field = CommonPrefStore.userAccount
                        userAccountLoaded = true
                    }
                }
            }
            return field
        }
        private set

    private var userAccountLoaded = false

    // 当前正常的登录用户的user
    var user: User? = null
        get() {
            if (field == null && !userLoaded) {
                synchronized(UserLogic::class.java) {
                    if (field == null) {
                        field = CommonPrefStore.user
                        userLoaded = true
                    }
                }
            }
            return field
        }
        private set

    private var userLoaded = false

    // 当前用户对应的Profile
    var profile: Profile? = null
        get() {
            if (field == null && !profileLoaded) {
                synchronized(UserLogic::class.java) {
                    if (field == null) {
                        field = CommonPrefStore.userProfile
                        profileLoaded = true
                    }
                }
            }
            return field
        }
        private set

    private var profileLoaded = false

    // 体验课模式下的用户
    var trialUser: User? = null
        get() {
            if (field == null && !trialUserLoaded) {
                synchronized(UserLogic::class.java) {
                    if (field == null) {
                        field = CommonPrefStore.trialUser
                        trialUserLoaded = true
                    }
                }
            }
            return field
        }
        private set

    private var trialUserLoaded = false

    // 如何上课的体验课任务
    var howToAttendClassMission: Mission = Mission(
            -1, Mission.TYPE_PREPARE, 13, "使用前准备", "",
            "https://assets.example/app-test/prepare_item_content.png", null,
            0L, null, null, emptyList(), true, null, null,
            emptyList())

    val isUserLogin: Boolean
        get() = user != null

    val trialUserId: Int
        get() = when {
            // Gives -1 with no trial user, and 0 when the trial user carries no id.
            trialUser == null -> -1
            else -> trialUser?.id ?: 0
        }

    val isTrialLogin: Boolean
        get() = trialUser != null

    fun setUserAccount(account: String) {
        userAccount = account
        CommonPrefStore.userAccount = account
    }

    fun setUser(user: User) {
        this.user = user
        // Tells the view model about the login before persisting; clearUser below undoes this
        // together with the profile.
        viewModel.setIsUserLogin(true)
        CommonPrefStore.user = this.user
    }

    /**
     * Leaves the account and the trial user untouched.
     */
    fun clearUser() {
        this.user = null
        this.profile = null
        viewModel.clear()
        CommonPrefStore.user = null
        CommonPrefStore.userProfile = null
    }

    fun setTrialUser(user: User) {
        trialUser = user
        CommonPrefStore.trialUser = trialUser
    }

    fun clearTrialUser() {
        trialUser = null
        CommonPrefStore.trialUser = null
    }

    fun setProfile(profile: Profile?) {
        // The in-memory field holds the result of syncBirthDayOrBirthTime, while the view model
        // and the store receive the argument as passed.
        this.profile = Profile.syncBirthDayOrBirthTime(profile)
        viewModel.setProfile(profile)
        if (profile == null) {
            CommonPrefStore.userProfile = profile
        } else {
            CommonPrefStore.userProfile = profile
            // The load time is recorded only for a non-null profile.
            CommonPrefStore.profileLoadTime = NetworkStore.getInstance().currentTimeStamp
        }
    }

    /**
     * Returns -1 without a signed-in user, calling handleNotLogin first when toLogin is true;
     * otherwise returns the user's id, or 0 if it has none.
     */
    fun getUserId(toLogin: Boolean): Int {
        if (UserLogic.user == null) {
            if (toLogin) {
                handleNotLogin()
            }
            return -1
        }
        return when {
            user == null -> 0
            else -> user?.id ?: 0
        }
    }


    // 检查当前Profile是否完整，以及是否是登录用户对应的Profile
    fun isCompleteUserProfile(profile: Profile?): Boolean {
        // True only when logged in, the profile belongs to that user, birthTime and gender are
        // non-zero, and nickname and phone are non-empty.
        return isUserLogin
                && profile != null
                && user != null
                && user?.id == profile.userId
                && profile.birthTime != 0L
                && profile.gender != 0
                && !StringUtils.isEmpty(profile.nickname)
                && !StringUtils.isEmpty(profile.phone)
    }

    private fun handleNotLogin() {
    }
}
