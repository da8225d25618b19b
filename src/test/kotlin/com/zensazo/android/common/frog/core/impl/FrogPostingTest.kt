/*
 * Tests how analytics items go from the store to a collector. DefaultFrogDelegate logs items into
 * a DefaultFrogStore backed by SQLite. With a policy that never asks to post by itself, flush()
 * reads batches up to the post limit, hands them to an IFrogPoster and deletes only the keys the
 * poster returns. The other two tests call DefaultProtobufFrogPoster against TestServer and check
 * that items are grouped by their JSON header into protobuf posts.
 */
package com.zensazo.android.common.frog.core.impl

import android.util.Pair
import com.vallenix.android.eva.TestServer
import com.vallenix.frog.v2.protobuf.Frog
import com.zensazo.android.common.frog.FrogConnector
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How stored analytics items are batched for posting and kept until a post takes them. */
@RunWith(RobolectricTestRunner::class)
class FrogPostingTest {

    /**
     * Builds an item through the shared FrogConnector, so its header holds the fields the
     * connector fills in, which the later tests edit.
     */
    private fun item(url: String) = FrogConnector.getFrogConnector().createFrogItem(url)

    @Test
    fun aFailedPostKeepsTheItemsAndTheNextFlushSendsThemInBatchesOfThePostLimit() {
        val app = RuntimeEnvironment.getApplication()
        val store = DefaultFrogStore(app, FrogSQLiteHelper(app, "frogPostingTest", 1))
        var accept = 0
        val batches = mutableListOf<Int>()
        // Records each batch size and reports the first `accept` items of the batch as taken, by
        // their key (Pair.first).
        val poster = IFrogPoster { items -> batches += items.size; items.take(accept).map { it.first } }
        val policy = object : IFrogPostPolicy {
            // shouldPost always false keeps log() from posting, so items leave the store only
            // through flush().
            override fun shouldPost(memoryCacheSize: Int, localCacheSize: Int) = false
            override fun getPostLimit() = 2
        }
        val frog = DefaultFrogDelegate(store, poster, policy)
        // Five items with a post limit of 2 would need three batches (2, 2, 1) to empty the store.
        repeat(5) { frog.log(item("/event/test/item$it")) }
        assertEquals(5, store.count())

        frog.flush()  // the collector takes none: one batch tried, all kept
        assertEquals(listOf(2), batches)
        assertEquals(5, store.count())

        batches.clear()
        accept = 1
        frog.flush()  // a batch taken only in part ends the flush
        assertEquals(listOf(2), batches)
        assertEquals(4, store.count())

        batches.clear()
        accept = 2
        frog.flush()  // full batches go on until the store is empty
        assertEquals(listOf(2, 2), batches)
        assertEquals(0, store.count())
    }

    @Test
    fun theProtobufPosterSendsOneRequestPerHeaderAndReportsOnlyWhatTheCollectorTook() {
        val a = item("/event/test/a")
        val b = item("/event/test/b")
        // Changing userId makes the third item's header differ from those of a and b.
        val other = JSONObject(item("/event/test/c").toJson()).apply { getJSONObject("header").put("userId", 4242) }
        val items = listOf(Pair("a", a.toJson()), Pair("b", b.toJson()), Pair("c", other.toString()))

        val before = TestServer.server.frogPosts().size
        val taken = DefaultProtobufFrogPoster(TestServer.server.url() + "/statV2").post(items)
        assertEquals(setOf("a", "b", "c"), taken.toSet())
        // a and b share a header and go in one request, and the changed item goes alone, which
        // gives two requests.
        assertEquals(2, TestServer.server.frogPosts().size - before)

        // A URL with no collector behind it gives an empty list, so a store would delete nothing.
        assertTrue(DefaultProtobufFrogPoster(TestServer.server.url() + "/no-collector").post(items).isEmpty())
    }

    @Test
    fun itemsWhoseHeadersDifferOnlyInImeiOrInExtraExtensionsArePostedUnderTheirOwnHeaders() {
        val a = item("/event/test/a").toJson()
        val otherImei = JSONObject(item("/event/test/b").toJson())
            .apply { getJSONObject("header").put("imei", "860000000000042") }
        val moreExtensions = JSONObject(item("/event/test/c").toJson())
            .apply { getJSONObject("header").getJSONObject("extensions").put("abTest", "b") }
        val items = listOf(Pair("a", a), Pair("b", otherImei.toString()), Pair("c", moreExtensions.toString()))

        val before = TestServer.server.frogPosts().size
        val taken = DefaultProtobufFrogPoster(TestServer.server.url() + "/statV2").post(items)
        assertEquals(setOf("a", "b", "c"), taken.toSet())
        // Each recorded post carries its protobuf body under "data", which is parsed to read its
        // entries and head.
        val posts = TestServer.server.frogPosts().drop(before).map { Frog.PostData.parseFrom(it["data"] as ByteArray) }
        assertEquals(3, posts.size)
        // Maps each entry's url to the head of the post that carried it.
        val headOf = posts.flatMap { post -> post.entriesList.map { it.url to post.head } }.toMap()
        assertEquals("860000000000042", headOf.getValue("/event/test/b").imei)
        assertTrue(headOf.getValue("/event/test/c").extensionList.any { it.key == "abTest" && it.value == "b" })
    }
}
