/*
 * Phone-number and SMS-code login screen. Requesting a code validates the number, disables the
 * button and calls the API. On success, or when the request is rate limited, a 60-second countdown
 * drives the button through renderVericodeAction. Typing a full 6-character code starts login,
 * which validates both fields, logs in through LoginHelper, syncs RemoteStore and finishes with
 * RESULT_OK two seconds later. Pending countdown messages are removed in onDestroy.
 */
package com.vallenix.android.eva.portal.activity

import android.content.Context
import org.jetbrains.anko.startActivity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.vallenix.android.eva.R
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.misc.activity.toChildrenPrivacy
import com.vallenix.android.eva.misc.activity.toUserAgreement
import com.vallenix.android.eva.misc.activity.toUserPrivacy
import com.vallenix.android.eva.portal.util.LoginHelper
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.toast.centerToast
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.postDelayed
import com.zensazo.android.common.app.util.KeyboardUtils
import com.zensazo.android.common.network.data.ApiCallback
import com.zensazo.android.common.network.exception.HttpStatusException
import com.zensazo.android.common.util.RegUtils
import com.zensazo.android.common.util.StringUtils
import kotlinx.android.synthetic.main.portal_activity_login.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.textColorResource
import java.net.HttpURLConnection

/**
 * The extra key has to match the one ArgsLoader reads for args.
 */
fun Context.toLogin(from: String? = null) = startActivity<LoginActivity>(
    "mvrx:arg" to LoginArgs(from)
)


class LoginActivity : BaseActivity() {

    private val vericodeTicker: VericodeTicker = VericodeTicker()

    // Loaded on first use from the "mvrx:arg" extra that toLogin sets.
    private val args: LoginArgs by lazy(ArgsLoader(this, "mvrx:arg"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        frog("/click/loginPage/back", "origin" to FrogLogic.getOrigin())
    }

    override fun onResume() {
        super.onResume()
        frog("/event/loginPage/enter", "origin" to FrogLogic.getOrigin())
    }

    override fun onDestroy() {
        // Removes pending ticks so the handler stops updating a destroyed activity.
        vericodeTicker.cancelTimer()
        super.onDestroy()
    }

    private fun initView() {
        // Shows the clear button only while the phone field has text.
        edit_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                edit_phone_cancel.visibility =
                        if (StringUtils.isEmpty(edit_phone.text.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Prefills the last account when UserLogic has one.
        val userAccount = UserLogic.userAccount
        if (UserLogic.userAccount != null) {
            edit_phone.setText(userAccount)
        }
        edit_phone_cancel.setOnClickListener {
            edit_phone.setText("")
        }
        edit_phone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edit_phone.setSelection(edit_phone.text.length)
            }
        }
        edit_vericode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val input = edit_vericode.text.toString()
                // Log in automatically once a complete code has been entered
                if (input.trim().length == VERICODE_LEN) {
                    KeyboardUtils.hideSoftKeyboard(this@LoginActivity, edit_vericode)
                    login()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        button_get_vericode.setOnClickListener {
            frog("/click/loginPage/getVerification", "origin" to FrogLogic.getOrigin())
            getVericode()
        }
        text_agreement.setOnClickListener {
            frog("/click/loginPage/protocol", "origin" to FrogLogic.getOrigin())
            this@LoginActivity.toUserAgreement()
        }
        text_privacy.setOnClickListener {
            frog("/click/loginPage/privacy", "origin" to FrogLogic.getOrigin())
            this@LoginActivity.toUserPrivacy()
        }
        children_privacy.setOnClickListener {
            frog("/click/loginPage/childrenPrivacy", "origin" to FrogLogic.getOrigin())
            this@LoginActivity.toChildrenPrivacy()
        }
    }

    override fun getFrogPage(): String {
        return "LoginPage"
    }

    override fun getLayout(): Int {
        return R.layout.portal_activity_login
    }

    // Returns early, leaving the button enabled, when the number fails validation. Otherwise the
    // button stays disabled until a failure callback or the countdown re-enables it.
    private fun getVericode() {
        val mobile = edit_phone.text.toString().trim()
        if (!checkMobile(mobile)) {
            return
        }
        button_get_vericode.isEnabled = false
        doSendVericode(mobile)
    }

    private fun doSendVericode(mobile: String) {
        // HTTP 400 reports a bad number and 403 is handled as if the code were sent. Any other
        // HTTP status, or a non-HTTP error, shows a failure toast and re-enables the button for a
        // retry.
        EvaApi.buildGetVericodeCall(mobile)?.call(object : ApiCallback<Void?>() {
            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                if (throwable is HttpStatusException) {
                    when (throwable.getStatusCode()) {
                        HttpURLConnection.HTTP_BAD_REQUEST -> onBadPhoneNumber()
                        403 -> onTooManyRequests()
                        else -> {
                            centerToast("获取验证码失败")
                            button_get_vericode.isEnabled = true
                        }
                    }
                } else {
                    centerToast("网络连接不可用，请稍后尝试")
                    button_get_vericode.isEnabled = true
                }
            }

            private fun onBadPhoneNumber() {
                centerToast("手机号码格式不正确")
                button_get_vericode.isEnabled = true
            }

            // A rate-limited request is treated as if the code had been sent
            private fun onTooManyRequests() {
                doOnSuccess()
            }

            override fun onSuccess(aVoid: Void?) {
                super.onSuccess(aVoid)
                doOnSuccess()
            }

            // Starts the countdown and moves focus to the code field with the cursor at its end.
            private fun doOnSuccess() {
                frog("/event/loginPage/getVerificationSuccess", "origin" to FrogLogic.getOrigin())
                toast("验证码发送成功", true)
                restartTicker(TICKER_START)
                edit_vericode.requestFocus()
                edit_vericode.setSelection(edit_vericode.text.length)
            }
        })
    }

    private fun restartTicker(tickerStart: Int) {
        vericodeTicker.startTimer(tickerStart)
    }

    // A ticker of 0 or below restores the enabled request button. Positive values show the
    // remaining seconds and keep the button disabled.
    fun renderVericodeAction(ticker: Int) {
        button_get_vericode.let {
            if (ticker <= 0) {
                it.text = "获取验证码"
                it.isEnabled = true
                it.textColorResource = R.color.text_009
            } else {
                it.text = "重新获取 $ticker"
                it.isEnabled = false
                it.textColorResource = R.color.text_003
            }
        }
    }

    // Countdown driven by one kind of Handler message. Example with start 60: the first message
    // renders 60, schedules the next one a second later and drops ticker to 59. The message that
    // renders 0 schedules nothing, so the button re-enables after about 60 seconds and ticker ends
    // at -1.
    inner class VericodeTicker {

        internal var ticker = 0
        private val MSG_TICKER = 1
        private var handler: Handler? = null

        /**
         * The handler is created on the first start and reused afterwards. Pending ticks are
         * removed before the immediate first message, so a restart never runs two chains at once.
         */
        fun startTimer(tickerStart: Int) {
            if (handler == null) {
                handler = object : Handler() {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        renderVericodeAction(ticker)
                        if (ticker > 0) {
                            continueTimer()
                        }
                        ticker--
                    }
                }
            }
            ticker = tickerStart
            stopTimer()
            handler?.sendEmptyMessage(MSG_TICKER)
        }

        private fun stopTimer() {
            handler?.removeMessages(MSG_TICKER)
        }

        internal fun cancelTimer() {
            stopTimer()
        }

        internal fun continueTimer() {
            handler?.sendEmptyMessageDelayed(MSG_TICKER, 1000)
        }
    }

    // Reads both fields trimmed and stops at the first failed check, which shows its own toast.
    private fun login() {
        val phone = edit_phone.text.trim().toString()
        val vericode = edit_vericode.text.trim().toString()
        if (!checkMobile(phone)) {
            return
        }
        if (!checkVericode(vericode)) {
            return
        }
        doLogin(phone, vericode)
    }

    private fun doLogin(phone: String, vericode: String) {
        LoginHelper.doLogin(phone, vericode, object : LoginHelper.LoginListener {
            override fun onLoginSuccess() {
                frog("/event/loginPage/success", "origin" to FrogLogic.getOrigin())
                // The sync runs on the main dispatcher, and a RemoteStoreException is only logged,
                // so login still completes. The result is set and the screen closed two seconds
                // later.
                launch(Dispatchers.Main) {
                    try {
                        RemoteStore.sync()
                    } catch (e: RemoteStoreException) {
                        Log.e("sync", e.toString())
                    }
                    postDelayed(2000) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        })
    }

    companion object {
        private const val VERICODE_LEN = 6
        private const val PHONE_NUMBER_LEN = 11

        /**
         * When there is a tip, shows it as a centred toast and returns false.
         */
        private fun checkMobile(mobile: String): Boolean {
            val tip = getCheckMobileTip(mobile)
            if (StringUtils.isNotBlank(tip)) {
                centerToast(tip!!)
                return false
            }
            return true
        }

        /**
         * Blank input asks for a number. Anything not 11 characters long, or rejected by
         * RegUtils.isPhoneNumberValid, gets the format message. Null means the number is valid.
         */
        private fun getCheckMobileTip(mobile: String): String? {
            if (StringUtils.isBlank(mobile)) {
                return "请输入手机号"
            }
            return if (mobile.length != PHONE_NUMBER_LEN || !RegUtils.isPhoneNumberValid(mobile)) {
                "手机号码格式不正确"
            } else {
                null
            }
        }

        private fun checkVericode(veriCode: String): Boolean {
            val tip = getCheckVericodeTip(veriCode)
            if (StringUtils.isNotBlank(tip)) {
                toast(tip!!, false)
                return false
            }
            return true
        }

        /**
         * Blank input asks for the code, and any length other than 6 is reported as wrong. Null
         * means the code can be sent.
         */
        private fun getCheckVericodeTip(veriCode: String): String? {
            if (StringUtils.isBlank(veriCode)) {
                return "请输入短信验证码"
            }
            return if (veriCode.length != VERICODE_LEN) {
                "验证码不正确"
            } else null
        }

        /**
         * Seconds of countdown after a code is sent.
         */
        private const val TICKER_START = 60
    }
}
