/*
 * Robolectric tests for issue reporting: a message sent through WechatWorkApi's service is read
 * back as JSON from TestServer, and a ChoicesEditText opens its choices popup on the first touch.
 */
package com.bramenia.android.jira

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.bramenia.android.jira.api.WechatMessage
import com.bramenia.android.jira.api.WechatWorkApi
import com.bramenia.android.jira.widget.ChoicesEditText
import com.vallenix.android.eva.TestServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IssueReportingTest {

    @Test
    fun aWecomMessageReachesTheRelay() {
        val response = WechatWorkApi.createService()
            .sendMessage(WechatMessage(setOf("dev1"), setOf("2"), "Crash on the video page")).execute()
        assertTrue(response.isSuccessful)
        // last() takes the newest recorded body; the first set given to WechatMessage comes out as
        // the touser array.
        val sent = JSONObject(TestServer.server.wechatMessages().last())
        assertEquals("Crash on the video page", sent.getString("content"))
        assertEquals("dev1", sent.getJSONArray("touser").getString(0))
    }

    @Test
    fun choicesEditTextOpensItsChoicesOnTheFirstTouch() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = ChoicesEditText(activity)
        activity.setContentView(field)
        field.choices = listOf("Android", "iOS", "Web")
        // Setting choices fills the adapter, so the popup has three entries to show.
        assertEquals(3, field.adapter.count)
        val now = SystemClock.uptimeMillis()
        // One ACTION_DOWN at (1, 1) with no UP after it; the popup must already be open.
        assertTrue(field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
        assertTrue(field.isPopupShowing)
    }
}
