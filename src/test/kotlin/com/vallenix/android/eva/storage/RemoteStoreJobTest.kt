/*
 * Checks RemoteStore, a per-user key store that writes the value into CommonPrefStore under a
 * "<userId>-<key>" name and that the home screen restores. Its suspend calls run on the main
 * dispatcher through onMain, whose returned flag AppStarter.settleUntil polls. Logging out after
 * each test keeps the next one from seeing this user.
 */
package com.vallenix.android.eva.storage

import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.util.LogoutLogic
import com.vallenix.android.eva.util.UserLogic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteStoreJobTest {

    @After
    fun tearDown() = LogoutLogic.logout()

    /**
     * Launches the block on Dispatchers.Main and returns a closure that reads its completion flag.
     * The flag is set only if the block returns, so a throw leaves settleUntil to give up.
     */
    private fun <T> onMain(block: suspend () -> T): () -> Boolean {
        var done = false
        GlobalScope.launch(Dispatchers.Main) { block(); done = true }
        return { done }
    }

    @Test
    fun keysWrittenForAUserComeBackWhenHomeSyncs() {
        AppStarter.login("13800000006")
        val userId = UserLogic.userId
        var written: com.vallenix.android.eva.storage.data.Entity? = null
        assertTrue(AppStarter.settleUntil(done = onMain { written = RemoteStore.set("invitationPressed", true) }))
        assertEquals("true", written?.value)
        assertEquals("true", CommonPrefStore["$userId-invitationPressed"])

        // the local copy gone (another device, a reinstall): the home screen syncs it back
        CommonPrefStore.set("$userId-invitationPressed", null)
        AppStarter.startFromLauncher()
        assertTrue(AppStarter.settleUntil { RemoteStore.get("invitationPressed")?.value == "true" })
    }

    @Test
    fun nothingIsStoredWhenLoggedOut() {
        var written: Any? = "unset"
        // With nobody logged in, set returns null even when given an explicit user id, and get for
        // that id finds nothing.
        assertTrue(AppStarter.settleUntil(done = onMain { written = RemoteStore.set("teachersAdded", true, 10001) }))
        assertNull(written)
        assertNull(RemoteStore.get("teachersAdded", 10001))
    }
}
