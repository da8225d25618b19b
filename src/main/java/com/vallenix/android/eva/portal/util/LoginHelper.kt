/*
 * Logs a user in with a phone number and verification code, or registers a generated trial
 * account, and hands the outcome to listener callbacks. For a phone login, the login call's
 * success stores the account and user in UserLogic, then syncs cookies to the WebView, then
 * fetches the profile. Only after that profile fetch completes does the login listener fire. If
 * the profile fetch returns 404, a new profile is created in the background. The trial path skips
 * the profile step entirely.
 */
package com.vallenix.android.eva.portal.util

import android.util.Log
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.api.retrofit.await
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.data.User
import com.vallenix.android.eva.sobot.reconnectCustomerService
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.util.UniId
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.web.WebUtils
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.network.ILoadingDialog
import com.zensazo.android.common.frog.YtkFrog
import com.zensazo.android.common.network.data.ApiCallback
import com.zensazo.android.common.network.exception.HttpStatusException
import com.zensazo.android.common.progress.YtkProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LoginHelper {

    /**
     * onLoginSuccess fires after the profile fetch finishes, whether that fetch succeeded or
     * failed.
     */
    interface LoginListener {
        fun onLoginSuccess()
    }

    interface TrialLoginListener {
        fun onLoginSuccess()

        fun onLoginFailed()
    }

    /**
     * 登录
     */
    fun doLogin(phone: String, vericode: String, listener: LoginListener) {
        // If buildLoginCall returns null, no request is made and the listener is never called.
        EvaApi.buildLoginCall(phone, vericode)?.call(object : ApiCallback<User>() {
            override fun loadingDialogClazz(): Class<out ILoadingDialog>? {
                return YtkProgressDialog::class.java
            }

            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                // Only HTTP status failures produce a toast; any other throwable is left to the
                // superclass. For example, status 403 shows the rate-limit message.
                if (throwable is HttpStatusException) {
                    when (throwable.statusCode) {
                        400, 401, 404, 412 -> toast("验证码不正确", false)
                        403 -> toast("帐号访问过于频繁，请稍后再试", false)
                        408 -> toast("验证码已过期，请重新获取验证码", false)
                        else -> toast("登录失败")
                    }
                }
            }

            override fun onSuccess(user: User?) {
                super.onSuccess(user)
                // The account is saved first because profile creation later reads it back through
                // UserLogic.userAccount.
                UserLogic.setUserAccount(phone)
                val trialUserId =
                        if (UserLogic.isTrialLogin) {
                            UserLogic.trialUserId.also {
                                user?.id
                            }
                        } else {
                            -1
                        }

                // A null user skips storing the user and reconnecting customer service, but the
                // rest of the success path still runs.
                user?.let {
                    UserLogic.setUser(it)
                    reconnectCustomerService(YtkRuntime.getAppContext())
                }
                WebUtils.syncCookieToWebView()
                notifyUserLogin()
                // The listener is passed along so that success is reported only after the profile
                // request completes.
                getProfile(user, listener, trialUserId)
                YtkFrog.getInstance().updateHeader()
            }
        })
    }

    private fun getProfile(user: User?, listener: LoginListener?, trialId: Int) {
        EvaApi.buildGetUserProfileCall().call(object : ApiCallback<Profile?>() {
            override fun onSuccess(profile: Profile?) {
                super.onSuccess(profile)
                UserLogic.setProfile(profile)
                toast("登录成功", true)
                listener?.onLoginSuccess()
            }

            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                // A 404 means no profile exists yet, so one is built from the account and user id
                // stored during doLogin. It is saved on the main dispatcher, and any error is only
                // logged.
                if (throwable is HttpStatusException && throwable.statusCode == 404) {
                    // No profile yet: create one for the logged-in user
                    GlobalScope.launch(Dispatchers.Main) {
                        val profile = Profile()
                        profile.phone = UserLogic.userAccount
                        profile.userId = UserLogic.userId
                        try {
                            EvaApi.profileService?.newUserProfile(profile)?.await()
                        } catch (throwable: Throwable) {
                            Log.e(javaClass.name, throwable.toString())
                        }
                    }
                }
                // This runs for every failure and does not wait for profile creation, so the login
                // still counts as successful, though without the success toast.
                listener?.onLoginSuccess()
            }
        })
    }

    private fun notifyUserLogin() {
    }

    fun trialLogin(listener: TrialLoginListener?) {
        // 注册
        val account = String.format("ape-%d-%d", UniId.id, System.currentTimeMillis())
        EvaApi.buildTrialRegisterCall(account)?.call(object : ApiCallback<User?>() {
            override fun onSuccess(user: User?) {
                super.onSuccess(user)
                // A null user is still reported as a success, with no trial user stored.
                if (user != null) {
                    UserLogic.setTrialUser(user)
                }
                WebUtils.syncCookieToWebView()
                listener?.onLoginSuccess()
                YtkFrog.getInstance().updateHeader()
            }

            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                listener?.onLoginFailed()
            }
        })
    }
}
