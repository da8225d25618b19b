/*
 * Shows a shipment's courier name, tracking number and delivery status, and lets the user copy the
 * tracking number. It does not read shipment data directly: it stores a callback on the shared
 * ShipmentLogic object and then asks ShipmentLogic to run it once, so the view is filled now and
 * again on later data changes. onDestroy asks ShipmentLogic to remove the current callback so this
 * screen stops getting updates once it is gone. Analytics events go through frog on every resume
 * and on each copy tap.
 */
package com.vallenix.android.eva.misc.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.logistics.ShipmentLogic
import com.vallenix.android.eva.logistics.data.Shipment
import com.vallenix.android.eva.misc.view.LogisticShipmentView
import com.zensazo.android.common.toast.ToastUtils

class LogisticsDetailActivity : BaseActivity() {
    override fun getLayout(): Int {
        return R.layout.logistics_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        refreshView()
    }
    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, with the exchangeId FrogLogic holds at that
        // moment.
        frog("/enter/logisticsDetailPage/enter", "exchangeid" to FrogLogic.exchangeId)
    }
    private fun initView() {
        // The lambda reads ShipmentLogic's targetShipment and targetExpressInfo each time it runs,
        // so it shows their values at call time. If the shipment is not waiting but
        // targetExpressInfo is null, the view is left unchanged.
        ShipmentLogic.dataChangedCallBack = {
            // Status 2 means the shipment has not been sent yet
            if (ShipmentLogic.targetShipment == null || ShipmentLogic.targetShipment?.status == Shipment.SHIPMENT_STATUS_WAITING) {
                findViewById<LogisticShipmentView>(R.id.shipment_view).setCopName("暂无数据")
                findViewById<LogisticShipmentView>(R.id.shipment_view).setCode("暂无数据")
                findViewById<LogisticShipmentView>(R.id.shipment_view).setStatus("待发货")
                findViewById<LogisticShipmentView>(R.id.shipment_view).setCopyCallback {
                    frog("/click/logisticsDetailPage/copyOrderNumber", "exchangeid" to FrogLogic.exchangeId)
                    ToastUtils.centerToast("暂无运单号码，无法复制")
                }
            } else {
                ShipmentLogic.targetExpressInfo?.let { expressInfo ->
                    findViewById<LogisticShipmentView>(R.id.shipment_view).setCopName(expressInfo.expressCompany ?: "暂无数据")
                    findViewById<LogisticShipmentView>(R.id.shipment_view).setCode(expressInfo.expressNo ?: "暂无数据")
                    // The trace with the latest acceptTime decides the label. For example, traces
                    // at times 1 and 3, where the one at 3 has the signed-received status, give
                    // the signed label. A null or empty list, or any other latest status, gives
                    // the shipped label.
                    expressInfo.traceList.let { traceList ->
                        findViewById<LogisticShipmentView>(R.id.shipment_view).setStatus(
                            if (traceList.isNullOrEmpty() || traceList.sortedByDescending { it.acceptTime }.first().status != ShipmentLogic.TRACE_STATUS_HAS_SIGN_RECEIVED
                            ) "已发货" else "已签收"
                        )
                    }
                    findViewById<LogisticShipmentView>(R.id.shipment_view).setCopyCallback {
                        frog("/click/logisticsDetailPage/copyOrderNumber", "exchangeid" to FrogLogic.exchangeId)
                        // Because of the nullable cast and the safe call, nothing is copied if no
                        // clipboard manager is obtained.
                        val clipboard = (activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
                        val clip = ClipData.newPlainText("运单号码", expressInfo.expressNo ?: "")
                        clipboard?.setPrimaryClip(clip)
                        ToastUtils.centerToast("复制成功")
                        frog("/event/logisticsDetailPage/copyOrderNumberSuccess", "exchangeid" to FrogLogic.exchangeId)
                    }
                }
            }
        }
        // Without this first run, the view would stay empty until ShipmentLogic next reports a
        // change.
        ShipmentLogic.invokeDataChangedCallback()
    }

    private fun refreshView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        ShipmentLogic.removeCurrentDataChangedCallBack()
    }
}
