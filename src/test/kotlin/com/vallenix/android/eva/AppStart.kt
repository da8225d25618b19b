package com.vallenix.android.eva

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): starts the app from its launcher under
 * Robolectric, prints the screen and tab it reaches and saves a screenshot. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val home = AppStarter.startFromLauncher()
        val file = File("target/start-screen.png")
        AppStarter.screenshot(home, file)
        println("screen: ${home.javaClass.simpleName}, tab: ${AppStarter.shownTab(home)}, screenshot: ${file.absolutePath}")
    }
}
