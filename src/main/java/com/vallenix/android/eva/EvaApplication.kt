package com.vallenix.android.eva

import android.app.Application
import com.vallenix.android.eva.util.logger.LogManager

/**
 * The app's Application. It keeps itself as the process-wide context and sets up the common
 * library (AppCommonHelper) and logging before any activity starts.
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

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppCommonHelper.init()
        LogManager.initLog()
    }
}
