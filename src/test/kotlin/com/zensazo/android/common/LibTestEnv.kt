package com.zensazo.android.common

import android.content.Context
import com.zensazo.android.common.app.YtkApp
import com.zensazo.android.common.app.util.DeviceUtils
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Starts the library the way the app does (YtkApp.init) for tests that have no app class. */
object LibTestEnv {
    fun init(): Context {
        YtkApp.init(object : YtkApp.YtkAppDelegate() {
            override fun getAppContext(): Context = RuntimeEnvironment.getApplication()
            override fun getWebUaName() = "test"
        })
        // DeviceUtils would otherwise make its store dir under /sdcard of the host machine.
        val app = RuntimeEnvironment.getApplication()
        DeviceUtils::class.java.getDeclaredField("EXTERNAL_DIR").apply { isAccessible = true }
            .set(null, File(app.filesDir, "store").apply { mkdirs() })
        return app
    }
}
