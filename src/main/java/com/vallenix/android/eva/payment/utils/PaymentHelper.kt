/*
 * Runs a purchase: it creates an order, fetches prepay parameters, hands them to the Alipay or
 * WeChat SDK, then asks the server to verify the payment and reports the outcome to a delegate.
 * pay stores orderUuid and paymentUuid, and checkPaymentResult later reads both, so verification
 * only works after pay has got a prepay response. WeChat results come in through onResp, while the
 * Alipay result comes from a worker thread and is posted back through handler. freepay calls no
 * SDK and reports success as soon as an order response arrives.
 */
package com.vallenix.android.eva.payment.utils

import android.os.Handler
import com.alipay.sdk.app.PayTask
import com.vallenix.android.eva.api.ApiCaller
import com.vallenix.android.eva.api.DefaultLoadingDialog
import com.vallenix.android.eva.api.retrofit.await
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.payment.api.PaymentApi
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.payment.data.OrderResponse
import com.vallenix.android.eva.payment.data.PaymentResult
import com.vallenix.android.eva.payment.data.PrepayResponse
import com.vallenix.android.eva.toast.toast
import com.vallenix.payment.PayResult
import com.tencent.mm.sdk.modelbase.BaseReq
import com.tencent.mm.sdk.modelbase.BaseResp
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler
import com.tencent.mm.sdk.openapi.WXAPIFactory
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.network.exception.HttpStatusException
import com.zensazo.android.common.progress.YtkProgressDialog
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PaymentHelper : com.vallenix.payment.PaymentHelper(), IWXAPIEventHandler {

    /**
     * Only getActivity and onPaySuccess must be implemented; the other outcomes show a toast by
     * default.
     */
    abstract class PaymentHelperDelegate {
        abstract fun getActivity(): BaseActivity
        abstract fun onPaySuccess()
        open fun onPayFailed() {
            toast("支付失败")
        }
        open fun onPayCancel() {
            toast("支付取消")
        }
        open fun onPayRefused(channel: Int) {
            // Channel 30 shows the Alipay name and any other value the WeChat name, in line with
            // the routing in pay.
            val payType = if (channel == 30) "支付宝" else "微信"
            toast("跳转出错，请确认${payType}已安装")
        }
    }

    var delegate: PaymentHelperDelegate? = null

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this helper, so Alipay outcomes reach the delegate on that thread.
     */
    val handler = Handler()

    /**
     * Both are set during pay and both are needed by checkPaymentResult.
     */
    private var paymentUuid: String? = null
    private var orderUuid: String? = null

    fun isWeixinAvailable(): Boolean {
        // It uses an empty app id and only reads whether WeChat is installed and supports the API.
        val iwxApi = WXAPIFactory.createWXAPI(delegate?.getActivity(), "")
        return iwxApi.isWXAppInstalled && iwxApi.isWXAppSupportAPI
    }

    private fun payByWeixin(prepayResponse: PrepayResponse) {
        // If the parameters are missing, it returns without calling the SDK or any delegate
        // callback.
        val params = prepayResponse.prepayParams ?: return
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
        val req = PayReq()
        req.appId = params["appid"]
        req.partnerId = params["partnerid"]
        req.prepayId = params["prepayid"]
        req.nonceStr = params["noncestr"]
        req.timeStamp = params["timestamp"]
        req.packageValue = params["package"]
        req.sign = params["sign"]
        // The app is registered under the server-supplied appId before the request is sent.
        val iwxApi = WXAPIFactory.createWXAPI(delegate?.getActivity(), req.appId)
        iwxApi.registerApp(req.appId)
        iwxApi.sendReq(req)
    }

    override fun onResp(baseResp: BaseResp) {
        // A user cancel goes straight to onPayCancel. Every other code, errors included, is
        // checked with the server instead of being trusted.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            delegate?.onPayCancel()
        } else {
            checkPaymentResult()
        }
    }

    override fun onReq(baseReq: BaseReq) {

    }

    fun payByAlipay(prepayResponse: PrepayResponse) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and the
        // outcome is posted back through handler.
        val payRunnable = Runnable {
            val payTask = PayTask(delegate?.getActivity())
            val result = payTask.pay(prepayResponse.prepayParams?.get("alipay_prepay"), true)
            handler.post {
                val payResult = PayResult(result)
                val resultStatus = payResult.resultStatus

                if (TextUtils.equals(resultStatus, "6001")) { // 用户中途取消
                    delegate?.onPayCancel()
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    delegate?.onPayRefused(30)
                } else {
                    checkPaymentResult()
                }
            }
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * callback gets the order id and uuid as soon as the order exists, before the prepay request
     * is made.
     */
    fun pay(
        orderRequest: OrderRequest,
        callback: ((id: Int, uuid: String?) -> Unit)? = null
    ) {
        // this status means the order was already bought, which counts as a success
        val HTTP_STATUS_CODE_REPURCHASE = 409
        var repurchase = false
        GlobalScope.launch(Dispatchers.Main) {
            var prepayResponse: PrepayResponse? = null
            // Every failure lands in this catch, including the bare Exception thrown when the
            // service or order response is null. Each one leaves prepayResponse null.
            try {
                delegate?.getActivity()?.let { activity ->
                    ApiCaller(activity, DefaultLoadingDialog::class.java).use { _ ->
                        val commodityService = LessonApi.commodityService ?: throw Exception()
                        val orderResponse = commodityService.createOrder(orderRequest)?.await() ?: throw Exception()
                        orderUuid = orderResponse.uuid
                        callback?.invoke(orderResponse.id, orderResponse.uuid)
                        prepayResponse = PaymentApi.orderService?.prepay(orderResponse.uuid!!)?.await()
                    }
                }
            } catch (t: Throwable) {
                // A 409 from either request is treated as an earlier purchase, and the flow
                // reports success.
                if (t is HttpStatusException && t.statusCode == HTTP_STATUS_CODE_REPURCHASE) {
                    repurchase = true
                }
            }

            prepayResponse?.let {
                paymentUuid = it.paymentUuid
                // Channel 30 goes to Alipay and 10 to WeChat. For any other channel, paymentUuid
                // is stored but no payment starts and no delegate callback fires.
                when (orderRequest.paymentChannel) {
                    30 -> payByAlipay(it)
                    10 -> payByWeixin(it)
                }
            } ?: run {
                if (repurchase) {
                    delegate?.onPaySuccess()
                } else {
                    delegate?.onPayFailed()
                }
            }
        }
    }

    fun freepay(orderRequest: OrderRequest, orderIdCallback: ((orderId: Int?, uuid: String?) -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.Main) {
            var orderResponse: OrderResponse? = null
            try {
                delegate?.getActivity()?.let { activity ->
                    ApiCaller(activity, DefaultLoadingDialog::class.java).use { _ ->
                        val orderService = PaymentApi.orderService
                        // A null service gives a null response, which ends in onPayFailed.
                        orderResponse = orderService?.freepay(orderRequest)?.await()
                        orderIdCallback?.invoke(orderResponse?.id, orderResponse?.uuid)
                    }
                }
            } catch (t: Throwable) {
                L.e(this, t)
            }
            // Success depends only on getting a non-null response; its fields are not checked.
            if (orderResponse == null) {
                delegate?.onPayFailed()
            } else {
                delegate?.onPaySuccess()
            }
        }
    }

    fun checkPaymentResult() {
        delegate?.getActivity()?.let { activity ->
            activity.launch(Dispatchers.Main) {

                var paymentResult: PaymentResult? = null
                val progressDialog = activity.contextDelegate.showDialog(CheckPaymentResultDialog::class.java)
                try {
                    // If either uuid is still null, the !! throws inside this try, so the flow
                    // ends in onPayFailed.
                    paymentResult = PaymentApi.orderService?.getPaymentResult(
                        orderUuid!!,
                        paymentUuid!!)?.await()
                } catch (t: Throwable) {
                    L.e(this, t)
                } finally {
                    // The dialog is dismissed in finally so it closes even when the request
                    // throws.
                    progressDialog?.dismissAllowingStateLoss()
                }

                paymentResult?.let {
                    // Only a result that reports success reaches onPaySuccess. A null result, or
                    // one that is not successful, falls through to onPayFailed.
                    if (it.isPaySuccess()) {
                        delegate?.onPaySuccess()
                        return@launch
                    }
                }

                delegate?.onPayFailed()
            }
        }
    }

    /**
     * This is the blocking progress dialog shown while checkPaymentResult waits for the server.
     */
    class CheckPaymentResultDialog : YtkProgressDialog() {
        override fun getMessage(): String {
            return "支付结果验证中"
        }
    }

}
