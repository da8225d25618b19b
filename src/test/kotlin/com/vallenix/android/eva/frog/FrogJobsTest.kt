/*
 * Exercises the analytics path end to end: a bottom-tab click on Home is logged, a post is forced
 * with checkPost(true), and the test server's collector is read back. Each received post's "data"
 * field is parsed as a Frog.PostData protobuf and flattened into its entries, so the assertions
 * look at single events by url rather than at whole posts.
 */
package com.vallenix.android.eva.frog

import android.view.View
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.frog.v2.protobuf.Frog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrogJobsTest {

    /** Every entry the collector has received, by url. */
    private fun postedEntries(): List<Frog.Entry> = TestServer.server.frogPosts()
        .flatMap { Frog.PostData.parseFrom(it["data"] as ByteArray).entriesList }

    @Test
    fun tabClicksAndPageEntersAreStoredAndPostedToTheCollector() {
        val home = AppStarter.startFromLauncher()
        home.findViewById<View>(R.id.tab_misc_icon).performClick()
        AppStarter.settle()
        // what String.frog(postImmediately = true) asks for; otherwise the post policy waits for 100 items or 5 minutes
        FrogStore.checkPost(true)

        // postedEntries() re-reads and re-parses every post on each poll, because the click and
        // the page-enter entry may arrive in separate posts.
        assertTrue(AppStarter.settleUntil {
            postedEntries().any { it.url == "/click/bottomTab/meTab" } &&
                postedEntries().any { it.url == "/event/mePage/enter" }
        })
        // Several matching clicks may have been posted; last takes the newest, and its "login"
        // key-value must read "0".
        val click = postedEntries().last { it.url == "/click/bottomTab/meTab" }
        assertEquals("0", click.keyValuesList.first { it.key == "login" }.value)
    }
}
