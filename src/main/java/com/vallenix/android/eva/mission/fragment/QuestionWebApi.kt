/*
 * Carries calls from page JavaScript to QuestionFragment. Each bridge method decodes its argument
 * string into a map, reads named entries from it, and pairs them with a QuestionFragment handler
 * reference in a QuestionFragment.Call. The Call goes out as a Message to the handler named
 * HANDLER_QUESTION. The two shorter postCall overloads only build the Call, from one named entry
 * or from a builder lambda, and both pass it to the three-argument overload that does the decoding
 * and sending.
 */
package com.vallenix.android.eva.mission.fragment

import android.os.Message
import android.webkit.JavascriptInterface

import com.vallenix.android.eva.web.BaseWebApi
import com.vallenix.android.eva.web.CommonWebApi

class QuestionWebApi : CommonWebApi() {

    companion object {
        /**
         * Passed to sendMessage as the handler name that receives every Call from this class.
         */
        const val HANDLER_QUESTION = "QuestionWebApi"

        /**
         * The cast is unchecked, so T comes from the call site. For example, the ResourcesInfo
         * parameter types decide it, and a wrong entry type only fails where the value is used.
         */
        fun <T> Map<String, Any>.getArg(name: String): T {
            return BaseWebApi.getArgument(this, name) as T
        }
    }

    @JavascriptInterface
    fun getResources(args: String) {
        // The lambda runs with the decoded map as receiver, so getArg reads from that map.
        postCall(args, QuestionFragment::onGetResources) {
            ResourcesInfo(
                    getArg("resources"),
                    getArg("trigger")
            )
        }
    }

    @JavascriptInterface
    fun emit(args: String) {
        // Single-key form: the map value under "eventName" becomes onEmitEvent's second argument.
        postCall(args, QuestionFragment::onEmitEvent, "eventName")
    }

    @JavascriptInterface
    fun onEventTrigger(args: String) {
        postCall(args, QuestionFragment::onEventTrigger, "trigger")
    }

    @JavascriptInterface
    fun request(args: String) {
        postCall(args, QuestionFragment::onRequest) {
            RequestInfo(
                    getArg("url"),
                    getArg("method"),
                    getArg("data"),
                    getArg("trigger")
            )
        }
    }

    @JavascriptInterface
    fun startRecord(args: String) {
        postCall(args, QuestionFragment::onStartRecord, "trigger")
    }

    @JavascriptInterface
    fun stopRecord(args: String) {
        postCall(args, QuestionFragment::onStopRecord, "trigger")
    }

    @JavascriptInterface
    fun onRecordTrigger(args: String) {
        postCall(args, QuestionFragment::onRecordTrigger, "trigger")
    }

    @JavascriptInterface
    fun uploadFile(args: String) {
        postCall(args, QuestionFragment::onUploadFile) {
            UploadInfo(
                    getArg("localPath"),
                    getArg("trigger"))
        }
    }

    @JavascriptInterface
    fun getDeviceInfo(args: String) {
        postCall(args, QuestionFragment::onGetDeviceInfo, "trigger")
    }

    @JavascriptInterface
    fun isLast(args: String) {
        postCall(args, QuestionFragment::onIsLast, "trigger")
    }

    @JavascriptInterface
    fun alert(args: String) {
        postCall(args, QuestionFragment::onAlert) {
            AlertInfo(
                    getArg("title"),
                    getArg("trigger"))
        }
    }

    /**
     * Wraps one map entry as the handler's argument, with T inferred from func's parameter.
     */
    private fun <T> postCall(args: String, func: (QuestionFragment, T) -> Unit, argName: String) {
        postCall(args) {
            QuestionFragment.Call(func, getArg(argName))
        }
    }

    private fun <T> postCall(args: String, func: (QuestionFragment, T) -> Unit, arg: Map<String, Any>.() -> T) {
        postCall(args) {
            QuestionFragment.Call(func, arg())
        }
    }

    // Decodes the JS arguments and posts the resulting call to the question handler.
    private fun <T> postCall(args: String, getCall: Map<String, Any>.() -> QuestionFragment.Call<T>) {
        // Runs on the bridge thread, so decoding and building the Call happen before the message
        // is handed off.
        val map = decode(args)
        val message = Message()
        message.obj = map.getCall()
        sendMessage(HANDLER_QUESTION, message)
    }
}
