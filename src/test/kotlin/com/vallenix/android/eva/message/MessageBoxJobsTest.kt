package com.vallenix.android.eva.message

import android.widget.TextView
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.message.activity.MessageBoxActivity
import com.vallenix.android.eva.message.view.MessageAdapterItem
import com.vallenix.android.eva.misc.MeSteps
import com.vallenix.android.eva.misc.MeSteps.follow
import com.vallenix.android.eva.misc.MeSteps.openMeTab
import com.vallenix.android.eva.misc.MeSteps.rows
import com.vallenix.android.eva.util.UserLogic
import com.aspsine.irecyclerview.IRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message box (S15): the unread count on the Me tab, the paged list, a message's link. */
@RunWith(RobolectricTestRunner::class)
class MessageBoxJobsTest {

    private fun shown(box: MessageBoxActivity): List<MessageAdapterItem> {
        MeSteps.layOut(box.window.decorView)
        val list = box.findViewById<IRecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it) as? MessageAdapterItem }
    }

    @Test
    fun unreadMessagesAreCountedThenReadPageByPage() {
        val home = AppStarter.startFromLauncher()
        // a new user: the three messages to everyone, and twenty of their own
        AppStarter.login("13900000703")
        repeat(20) {
            TestServer.server.sendMessage(UserLogic.userId, "第${it + 1}条：点击\$这里\$查看", "native://homeTab?index=0")
            Thread.sleep(3)
        }
        openMeTab(home)
        MeSteps.comeBack(home)
        var row = rows(home).getValue("消息通知")
        assertTrue(AppStarter.settleUntil { MeSteps.hint(rows(home).getValue("消息通知")) == "23条未读" })
        assertTrue(MeSteps.dotShown(rows(home).getValue("消息通知")))

        row = rows(home).getValue("消息通知")
        row.performClick()
        val box = follow(home, MessageBoxActivity::class.java)
        val list = box.findViewById<IRecyclerView>(R.id.recycler_view)
        // the first page holds the newest fifteen, oldest at the top
        assertTrue(AppStarter.settleUntil { list.iAdapter.itemCount == 15 })
        val first = shown(box).first()
        assertEquals("第6条：点击这里查看", first.findViewById<TextView>(R.id.message_text).text.toString())
        // scrolling to the end loads the older ones, and then there is no more
        MeSteps.layOut(box.window.decorView)
        list.scrollBy(0, 100000)
        assertTrue(AppStarter.settleUntil { list.iAdapter.itemCount == 23 })
        list.scrollBy(0, 100000)
        AppStarter.settle()
        assertEquals(23, list.iAdapter.itemCount)

        // tapping a message follows its link
        shown(box).first { it.findViewById<TextView>(R.id.message_text).text.startsWith("第6条") }
            .findViewById<TextView>(R.id.message_text).performClick()
        AppStarter.settle()
        assertEquals(HomeActivity::class.java.name, shadowOf(box).nextStartedActivity.component!!.className)

        // everything listed is read: the Me row no longer counts
        box.finish()
        MeSteps.comeBack(home)
        assertTrue(AppStarter.settleUntil { MeSteps.hint(rows(home).getValue("消息通知")) == "" })
        assertFalse(MeSteps.dotShown(rows(home).getValue("消息通知")))
    }
}
