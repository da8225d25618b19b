package com.vallenix.android.eva

import android.app.Application
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager
import com.hpplay.sdk.source.browse.api.LelinkServiceManager
import com.vallenix.android.eva.mission.fragment.PrizeLogic
import com.vallenix.android.eva.push.PushHandler
import com.vallenix.android.eva.util.logger.LogManager
import com.vallenix.android.solar.push.PushTargetManager
import com.vallenix.android.solar.push.huawei.HuaweiPushTarget
import com.vallenix.android.solar.push.oppo.OppoPushTarget
import com.vallenix.android.solar.push.vivo.VivoPushTarget
import com.vallenix.android.solar.push.xiaomi.XiaomiPushTarget

/**
 * The app's Application. It keeps itself as the process-wide context and sets up the common
 * library (AppCommonHelper), logging and vendor push before any activity starts.
 */
open class EvaApplication : Application() {

    companion object {
        private var instance: EvaApplication? = null

        /** Throws until onCreate has run. */
        @JvmStatic
        fun getApplication(): EvaApplication = instance ?: error("EvaApplication is not created yet")

        val application: EvaApplication
            @JvmName("application") get() = getApplication()
    }

    /** The cast (Lelink) service manager that the video screen browses TVs with. */
    val lelinkServiceManager: ILelinkServiceManager? by lazy { LelinkServiceManager.getInstance(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppCommonHelper.init()
        LogManager.initLog()
        initPush()
        PrizeLogic.init(this)
    }

    /** Registers every vendor's push target; PushTargetManager keeps the first one this device supports. */
    private fun initPush() {
        PushTargetManager.registerPushTarget(XiaomiPushTarget())
        PushTargetManager.registerPushTarget(HuaweiPushTarget())
        PushTargetManager.registerPushTarget(OppoPushTarget())
        PushTargetManager.registerPushTarget(VivoPushTarget())
        PushTargetManager.init(this, PushHandler(), AppConfig.isDebug)
    }
}
