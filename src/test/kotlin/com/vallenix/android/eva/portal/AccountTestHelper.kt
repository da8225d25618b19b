package com.vallenix.android.eva.portal

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.util.LogoutLogic
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test-only setup for the account jobs. */
object AccountTestHelper {

    /** The app asks for these at home start; granted, the home screen goes on to the version check. */
    fun grantVitalPermissions() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /** The release the stand-in publishes (its state, as an operator would change it); restore with the answer. */
    fun publishVersion(minVersion: String, currentVersion: String): Pair<String, String> {
        val version = serverVersion()
        val old = version.get("minVersion").asString to version.get("currentVersion").asString
        version.addProperty("minVersion", minVersion)
        version.addProperty("currentVersion", currentVersion)
        return old
    }

    private fun serverVersion(): JsonObject {
        val state = serverState()
        return state.javaClass.getDeclaredField("version").apply { isAccessible = true }.get(state) as JsonObject
    }

    /** The app's in-memory login state outlives a test in the same JVM: clear it as logout does. */
    fun logoutQuietly() {
        LogoutLogic.logout()
    }

    fun dialog(activity: FragmentActivity, tag: String): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

    fun viewOf(dialog: DialogFragment, name: String): View {
        val context = dialog.dialog.context
        return dialog.dialog.findViewById(context.resources.getIdentifier(name, "id", context.packageName))
    }

    fun textOf(dialog: DialogFragment, name: String): String = (viewOf(dialog, name) as TextView).text.toString()

    /** The stand-in's state object (for what an operator would change there). */
    fun serverState(): Any =
        TestServer.server.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(TestServer.server)

    /** Deletes a user's profile on the stand-in. */
    fun deleteServerProfile(userId: Int) {
        val state = serverState()
        @Suppress("UNCHECKED_CAST")
        val profiles = state.javaClass.getDeclaredField("profiles").apply { isAccessible = true }.get(state) as MutableMap<Int, Any>
        synchronized(state) { profiles.remove(userId) }
    }
}
