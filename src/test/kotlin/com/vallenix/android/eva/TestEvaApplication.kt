package com.vallenix.android.eva

import android.provider.Settings

/**
 * The application under Robolectric (found by its name, Test + EvaApplication): starts the stand-in server and points
 * the app's network at it through the "network.server" setting before the app starts. Robolectric's device has no
 * ANDROID_ID, which every device has and the app's id is made from.
 */
class TestEvaApplication : EvaApplication() {
    override fun onCreate() {
        TestServer.server
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        super.onCreate()
    }
}
