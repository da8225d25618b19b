/*
 * Connects the app to Huawei's push service through HMSAgent and holds the handler and token
 * callback that the two Huawei receivers read. registerSDK's token request returns only a result
 * code here; the token itself reaches HuaweiPushMessageReceiver.onToken. isSupportPush limits use
 * to Huawei devices, and setTargetEnable switches the SDK and receiver components together.
 */
package com.vallenix.android.solar.push.huawei

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build

import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.setComponentState
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.common.handler.ConnectHandler
import com.huawei.android.hms.agent.push.handler.GetTokenHandler
import com.huawei.hms.support.api.push.service.HmsMsgService
import com.huawei.hms.update.provider.UpdateProvider
import com.huawei.updatesdk.service.deamon.download.DownloadService

class HuaweiPushTarget : IPushTarget {

    /**
     * These are kept in the companion so the receivers, which are separate instances, can reach
     * them. Both stay null until the setters below run.
     */
    companion object {
        internal var mHandler: IPushHandler? = null
        internal var mTokenCallback: IPushTokenCallback? = null
    }

    private val TAG = "HuaweiPushTarget"

    /**
     * 初始化SDK，华为初始化的时候需传入Application or Activity
     * @param context 上下文
     */
    override fun initSDK(context: Context) {
        // If the context is neither an Application nor an Activity, both arguments are null.
        HMSAgent.init(context as? Application, context as? Activity)
    }

    /**
     * 注册SDK：连接HMS并获取token
     */
    override fun registerSDK(context: Context) {
        // connect and getToken are issued one after another, without waiting for onConnect.
        HMSAgent.connect(null, object : ConnectHandler {
            override fun onConnect(rst: Int) {
                L.d(TAG, "HMS connect end:$rst")
                L.e(TAG, "HMS connect end:$rst")
            }
        })
        HMSAgent.Push.getToken(object : GetTokenHandler {
            override fun onResult(rtnCode: Int) {
                L.d(TAG, "HMS getToken result code: $rtnCode")
                L.e(TAG, "HMS getToken result code: $rtnCode")
            }
        })
    }

    /**
     * 是否支持推送，需要是华为设备且 Emui 版本不低于 9
     *
     * @return 返回是否支持华为推送
     */
    override fun isSupportPush(context: Context): Boolean {
        // Matching ignores case, so both "HUAWEI" and "Huawei" pass. On other makers the EMUI
        // version is never queried, because && stops at the first false.
        return Build.MANUFACTURER.contains("huawei", ignoreCase = true)
                && EmuiVersionUtil.getEmuiVersion() >= 9
    }

    /**
     * All five components get the same flag, so the SDK's update parts, both receivers and the
     * message service are switched together.
     */
    override fun setTargetEnable(context: Context, enable: Boolean) {
        setComponentState(context, UpdateProvider::class.java, enable)
        setComponentState(context, DownloadService::class.java, enable)
        //透传消息接收
        setComponentState(context, HuaweiPushMessageReceiver::class.java, enable)
        //通知栏消息点击接收
        setComponentState(context, HuaweiPushNotifyReceiver::class.java, enable)
        setComponentState(context, HmsMsgService::class.java, enable)
    }

    override fun setPushHandler(handler: IPushHandler?) {
        mHandler = handler
    }

    override fun setPushTokenCallback(callback: IPushTokenCallback) {
        mTokenCallback = callback
    }
}
