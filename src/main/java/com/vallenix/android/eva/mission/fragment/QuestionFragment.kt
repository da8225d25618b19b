/*
 * Hosts one web-based question in an X5WebView and serves the page's requests to native code. The
 * page's messages arrive through QuestionWebApi as Call objects, and handleMessage runs each one
 * against this fragment. Each on* handler answers by calling back a trigger name the page
 * supplied. By the pattern of these calls, errors go in the second argument and results in the
 * third, with null meaning none. Lifecycle changes and start() are sent to the page's registered
 * event trigger. loadQuestion must run first, since url is read from the question it stores. Page
 * events are surfaced to the host through the onLoadComplete, onPlayFinished and onComplete
 * callbacks.
 */
package com.vallenix.android.eva.mission.fragment

import com.zensazo.android.common.app.util.L
import android.os.Bundle
import android.os.Message
import com.vallenix.android.eva.R
import com.vallenix.android.eva.api.CommonApi
import com.vallenix.android.eva.api.ConanApi
import com.vallenix.android.eva.api.retrofit.await
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.mission.data.WebAppQuestion
import com.vallenix.android.eva.oss.OSSHelper
import com.vallenix.android.eva.record.RecordFileHelper
import com.vallenix.android.eva.util.AudioFileHelper
import com.vallenix.android.eva.util.ResourceFileUtils
import com.vallenix.android.eva.util.pathToLocalUrl
import com.vallenix.android.eva.util.removeStartFile
import com.vallenix.android.eva.util.toLocalUrl
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.web.BaseWebAppFragment
import com.vallenix.android.eva.web.WebAppApi
import com.vallenix.android.eva.web.X5WebView
import com.vallenix.android.eva.web.callTrigger
import com.vallenix.android.eva.web.callTriggerWithArgs
import com.vallenix.android.eva.web.callTriggerWithJson
import com.zensazo.android.common.data.BaseData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Short local alias for debug logging through L.d.
 */
private fun d(context: Any?, msg: String) {
    L.d(context, msg)
}


class QuestionFragment : BaseWebAppFragment() {

    private val recordFileHelper: RecordFileHelper by lazy { RecordFileHelper() }
    /**
     * Registered by the page through onEventTrigger. It stays null until then, so earlier
     * lifecycle events go to a null trigger.
     */
    private var eventTrigger: String? = null
    /**
     * Used only to report recording errors; the start and stop replies use their own triggers.
     */
    private var recordTrigger: String? = null

    private var question: WebAppQuestion? = null
    private var isLast: Boolean = false

    // 是否已经完成题目
    private var isComplete: Boolean = false

    var onLoadComplete: (() -> Unit)? = null// 加载完成
    var onPlayFinished: (() -> Unit)? = null// 发音完成
    var onComplete: (() -> Unit)? = null// 做完题了

    override fun getLayout() = R.layout.mission_fragment_question
    override val showLoadingDialog = false
    /**
     * Null until loadQuestion has stored a question. Each read is logged.
     */
    override val url get() = question?.url.also { L.w(this, "question url $it") }
    override val webApi: WebAppApi
        get() = QuestionWebApi()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<X5WebView>(R.id.webView).settings?.let {
            // Lets the page load local files, such as the converted resource and recording paths
            // handed back below.
            it.allowFileAccess = true
            it.setAllowFileAccessFromFileURLs(true)
        }

    }

    override fun onResume() {
        super.onResume()
        callEventTrigger("resume")
    }

    override fun onPause() {
        super.onPause()
        callEventTrigger("pause")
    }

    override fun onStop() {
        super.onStop()
        callEventTrigger("stop")
    }

    fun loadQuestion(question: WebAppQuestion, isLast: Boolean) {
        this.question = question
        this.isLast = isLast
        // The previous page's trigger is dropped, so lifecycle events are not sent to it while the
        // new page loads.
        eventTrigger = null
        isComplete = false
        loadUrl()
    }

    fun start() {
        callEventTrigger("start")
    }

    private fun callEventTrigger(name: String, data: String? = null) {
        view!!.findViewById<X5WebView>(R.id.webView)?.apply {
            callTrigger(eventTrigger, null, EventInfo(name, data))
        }
    }

    override fun registerMessageHandlers(webApi: WebAppApi) {
        super.registerMessageHandlers(webApi)
        webApi.addEventHandler("QuestionWebApi", webMessageHandler)
    }

    override fun handleMessage(msg: Message?): Boolean {
        (msg?.obj as? Call<Any>)?.run {
            func(this@QuestionFragment, arg)
        }
        return true
    }

    fun onGetResources(resourcesInfo: ResourcesInfo) {
        d(this, "getResources")
        // Only String values are converted. For example, {"bg": "a.png", "n": 3} gets bg turned
        // into a local URL while n stays 3.
        val data = resourcesInfo.data?.mapValues {
            if (it.value is String) {
                (it.value as String).toLocalUrl()
            } else {
                it.value
            }
        }
        view!!.findViewById<X5WebView>(R.id.webView)?.apply {
            // When the page sent no map, it still receives an empty object rather than null.
            callTrigger(resourcesInfo.trigger, null, data ?: mapOf<String, Any>())
        }
    }

    fun onEmitEvent(eventName: String) {
        d(this, "emit $eventName")
        when (eventName) {
            "inited" -> onLoadComplete?.invoke()
            "finished" -> onPlayFinished?.invoke()
            "complete" -> {
                isComplete = true
                onComplete?.invoke()
            }
            "close" -> activity?.onBackPressed()
            else -> return
        }
    }

    fun onEventTrigger(trigger: String) {
        d(this, "onEventTrigger")
        eventTrigger = trigger
    }

    fun onRequest(requestInfo: RequestInfo) {
        d(this, "request ${requestInfo.method} ${requestInfo.url}")
        // For example, "/u/{userId}/answers" with userId 42 becomes "/u/42/answers".
        val url = requestInfo.url?.replace("{userId}", UserLogic.userId.toString())
        val method = requestInfo.method
        if (url == null || method == null) {
            return
        }
        // 先尝试在本地查找响应
        if (method == "GET") {
            // Only GET requests can be answered from a local file; the network is skipped when a
            // match is found.
            lookUpLocalResourceContent(url)?.let {
                view!!.findViewById<X5WebView>(R.id.webView)?.apply {
                    callTrigger(requestInfo.trigger, null, it)
                }
                return
            }
        }
        val data = requestInfo.data
        // Methods other than GET, PUT and POST return without any reply to the page.
        val call = when (method) {
            "GET" -> CommonApi.commonService.get(url)
            "PUT" -> CommonApi.commonService.put(url, data)
            "POST" -> CommonApi.commonService.post(url, data)
            else -> return
        }
        launch(Dispatchers.Main) {
            val resp = try {
                call.await()
            } catch (e: Throwable) {
                view!!.findViewById<X5WebView>(R.id.webView)?.apply {
                    // A failed call reports its message, or the text "null" when there is none.
                    callTrigger(requestInfo.trigger, e.message ?: "null")
                }
                return@launch
            }

            view!!.findViewById<X5WebView>(R.id.webView)?.apply {
                // The response body is passed as JSON text in the result position.
                callTriggerWithJson(requestInfo.trigger, null, resp.string())
            }
        }
    }

    private fun lookUpLocalResourceContent(url: String): String? {
        val resourceFile = ResourceFileUtils.getResourceFile(url)
        // A missing or empty file counts as no match, so the request falls through to the network.
        if (resourceFile != null && resourceFile.exists() && resourceFile.length() > 0) {
            try {
                // If the read fails, the error is logged and null is returned, which again falls
                // back to the network.
                return resourceFile.readText()
            } catch (e: Throwable) {
                L.e(this, e)
            }
        }
        return null
    }

    fun onStartRecord(trigger: String) {
        d(this, "onStartRecord")
        val file = AudioFileHelper.newTempAudioFile()
        // Recording errors are reported to recordTrigger, not to the start trigger.
        recordFileHelper.start(file) { e ->
            L.e(this, e)
            view!!.findViewById<X5WebView>(R.id.webView)
                .callTrigger(recordTrigger, e?.message ?: "null")
        }
        // The start trigger is answered right away, without waiting for the recorder to confirm it
        // started.
        view!!.findViewById<X5WebView>(R.id.webView).callTrigger(trigger, null)
    }

    fun onStopRecord(trigger: String) {
        d(this, "onStopRecord")
        recordFileHelper.stop { audioFile, duration ->
            d(this, "record stopped ${audioFile.absolutePath}")
            view!!.findViewById<X5WebView>(R.id.webView).apply {
                // duration is divided by 1000.0, so 2500 is reported as 2.5.
                callTriggerWithArgs(
                    trigger,
                    null,
                    "localPath" to audioFile.absolutePath.pathToLocalUrl(),
                    "duration" to duration / 1000.0
                )
            }
        }
    }

    fun onRecordTrigger(trigger: String) {
        d(this, "onRecordTrigger")
        recordTrigger = trigger
    }

    fun onUploadFile(uploadInfo: UploadInfo) {
        d(this, "onUploadFile ${uploadInfo.localPath}")
        // A null path returns without replying. A found path is checked on disk with its leading
        // file prefix removed.
        val filePath = uploadInfo.localPath?.removeStartFile() ?: return
        if (!File(filePath).exists()) {
            view!!.findViewById<X5WebView>(R.id.webView).apply {
                callTrigger(uploadInfo.trigger, "file not found")
            }
            return
        }
        // Without an activity the upload is skipped and the page gets no reply.
        val activity = activity ?: return
        // Each upload gets a fresh remote key.
        val remoteKey = AudioFileHelper.newAudioKey()
        OSSHelper.uploadFile(activity, null, remoteKey, filePath, { msg ->
            L.e(this, "upload fail $remoteKey $msg")
            view!!.findViewById<X5WebView>(R.id.webView)
                .callTrigger(uploadInfo.trigger, msg ?: "null")
        }) { filePath ->
            view!!.findViewById<X5WebView>(R.id.webView).apply {
                // The success lambda's filePath shadows the local one; it holds the value the
                // uploader returns, sent as remoteUrl.
                callTriggerWithArgs(
                    uploadInfo.trigger,
                    null,
                    "remoteUrl" to filePath
                )
            }
        }
    }

    fun onGetDeviceInfo(trigger: String) {
        d(this, "onGetDeviceInfo ${ConanApi.rootUrl}")
        view!!.findViewById<X5WebView>(R.id.webView).apply {
            // Reports the API root URL as the host.
            callTriggerWithArgs(trigger, null, "host" to ConanApi.rootUrl)
        }
    }

    fun onIsLast(trigger: String) {
        d(this, "onIsLast $isLast")
        view!!.findViewById<X5WebView>(R.id.webView).apply {
            callTriggerWithArgs(trigger, null, "isLast" to isLast)
        }
    }

    fun onAlert(alertInfo: AlertInfo) {
        d(this, "onAlert")
        // 题目完成后不再弹窗
        if (isComplete) {
            return
        }
        launch(Dispatchers.Main) {
            val activity = activity ?: return@launch
            // The trigger is called only when showAlertDialog returns true; otherwise the page
            // gets no reply.
            if (activity.showAlertDialog(alertInfo.title)) {
                view!!.findViewById<X5WebView>(R.id.webView).apply {
                    callTrigger(alertInfo.trigger, null)
                }
            }
        }
    }

    /**
     * Pairs a handler extension on this fragment with its argument, so handleMessage can run any
     * handler the same way.
     */
    class Call<T>(val func: QuestionFragment.(T) -> Unit, val arg: T)

    /**
     * Payload for lifecycle events: an event name plus optional data.
     */
    private class EventInfo(val name: String, val data: String? = null) : BaseData()
}
