/*
 * Loads ForbiddenWordHelper after LibTestEnv.init and checks that its three checks each use their
 * own word list. Every sample input is caught by at most one check, and ordinary text and a blank
 * string are caught by none.
 */
package com.zensazo.android.common.ape.util

import com.zensazo.android.common.LibTestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForbiddenWordHelperTest {

    @Test
    fun eachListIsLoadedFromItsRawFileAndMatchedAsSubstring() {
        LibTestEnv.init()
        val helper = ForbiddenWordHelper.getInstance()
        val inputs = listOf("你真是个笨蛋啊", "加微信领资料", "官方客服小王", "今天学了分数", " ")
        // Each row of expected values has a single true, so a word on one list does not trip the
        // other two checks.
        assertEquals(listOf(true, false, false, false, false), inputs.map { helper.containsForbiddenWord(it) })
        assertEquals(listOf(false, true, false, false, false), inputs.map { helper.isCommentForbidden(it) })
        assertEquals(listOf(false, false, true, false, false), inputs.map { helper.isNickNameForbidden(it) })
    }
}
