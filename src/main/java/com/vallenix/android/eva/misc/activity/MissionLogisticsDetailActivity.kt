/*
 * Shows the logistics details of the shipment held in shared ShipmentLogic state inside a
 * LogisticShipmentView, and logs page and copy events through frog. initView registers a callback
 * on ShipmentLogic that repaints the view from targetShipment and targetExpressInfo, then fires it
 * once so the view fills right away. The callback stays registered until onDestroy removes it. The
 * activity keeps no copy of the data: each call of the callback reads whatever ShipmentLogic holds
 * at that moment.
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

class MissionLogisticsDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        frog("/event/logisticsPage/enter", "shipmentid" to FrogLogic.shipmentId)
    }

    private fun initView() {
        // Runs on each data change. The express branch is taken only when a target shipment exists
        // and its status is not SHIPMENT_STATUS_WAITING. Otherwise placeholders and the
        // awaiting-shipment label are shown. In the express branch, a null targetExpressInfo skips
        // the run block, so the view keeps its previous contents.
        ShipmentLogic.dataChangedCallBack = {
            if (ShipmentLogic.targetShipment != null &&
                    ShipmentLogic.targetShipment?.status != Shipment.SHIPMENT_STATUS_WAITING) {
                ShipmentLogic.targetExpressInfo?.run {
                    findViewById<LogisticShipmentView>(R.id.shipment_view).setCopName(if(this.expressCompany.isNullOrEmpty()) "暂无数据" else this.expressCompany)
                    findViewById<LogisticShipmentView>(R.id.shipment_view).setCode(if(this.expressNo.isNullOrEmpty()) "暂无" else this.expressNo)
                    if (this.traceList.isNullOrEmpty()) {
                        findViewById<LogisticShipmentView>(R.id.shipment_view).setStatus("已发货")
                    } else {
                        // Sorting by acceptTime in descending order and taking the first element
                        // picks the latest trace. For example, with traces accepted at 100 and
                        // 200, the one at 200 decides. Only TRACE_STATUS_HAS_SIGN_RECEIVED shows
                        // the signed-for label; any other status shows the shipped label.
                        this.traceList!!.sortedByDescending { it.acceptTime }.elementAt(0).let {
                            findViewById<LogisticShipmentView>(R.id.shipment_view).setStatus(if(it.status == ShipmentLogic.TRACE_STATUS_HAS_SIGN_RECEIVED) "已签收" else "已发货")
                        }
                    }
                    // The copy callback is set again on every repaint, so a click always acts on
                    // the expressNo from the latest data.
                    if(this.expressNo.isNullOrEmpty()) {
                        findViewById<LogisticShipmentView>(R.id.shipment_view).setCopyCallback{
                            frog("/click/logisticsPage/copy", "shipmentid" to FrogLogic.shipmentId)
                            ToastUtils.centerToast("暂无运单号码，无法复制")
                        }
                    } else {
                        findViewById<LogisticShipmentView>(R.id.shipment_view).setCopyCallback{
                            frog("/click/logisticsPage/copy", "shipmentid" to FrogLogic.shipmentId)
                            run {
                                // The clipboard service is looked up at click time. Its null-safe
                                // calls mean a missing manager skips the copy without throwing.
                                val cm : ClipboardManager? = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                val mClipData = ClipData.newPlainText("运单号码", this.expressNo ?: "")
                                cm?.setPrimaryClip(mClipData)
                            }
                            ToastUtils.centerToast("复制成功")
                            frog("/click/logisticsPage/copySuccess", "shipmentid" to FrogLogic.shipmentId)
                        }
                    }
                }
            } else {
                findViewById<LogisticShipmentView>(R.id.shipment_view).setCopName("暂无数据")
                findViewById<LogisticShipmentView>(R.id.shipment_view).setCode("暂无数据")
                findViewById<LogisticShipmentView>(R.id.shipment_view).setStatus("待发货")
                findViewById<LogisticShipmentView>(R.id.shipment_view).setCopyCallback{
                    frog("/click/logisticsPage/copy", "shipmentid" to FrogLogic.shipmentId)
                    ToastUtils.centerToast("暂无运单号码，无法复制")
                }
            }
        }
        // Invoked once here so the view shows the current data before any change is reported.
        ShipmentLogic.invokeDataChangedCallback()
    }

    override fun getLayout(): Int {
        return R.layout.mission_logistics_detail
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so ShipmentLogic stops calling back into this
        // activity's views once it is destroyed.
        ShipmentLogic.removeCurrentDataChangedCallBack()
    }

    private fun refreshView() {
    }

}
