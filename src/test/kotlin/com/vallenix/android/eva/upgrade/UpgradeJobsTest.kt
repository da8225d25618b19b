/*
 * Covers the version check at start-up. AccountTestHelper publishes a version pair on the test
 * server and grants vital permissions before the launch, and dialogs on the home screen are looked
 * up by class name. A forced upgrade must halt the start at its ConfirmDialog, an optional one
 * must be offered only once, and VersionUtils.compare is checked directly.
 */
package com.vallenix.android.eva.upgrade

import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.portal.AccountTestHelper
import com.vallenix.android.eva.util.UserLogic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpgradeJobsTest {

    @After
    fun tearDown() = AccountTestHelper.logoutQuietly()

    @Test
    fun aForcedUpgradeStopsTheStartAtItsDialog() {
        // publishVersion returns the previous pair, which the finally block republishes so later
        // tests see the server as before.
        val old = AccountTestHelper.publishVersion("2.0.0", "2.1.0")
        try {
            AccountTestHelper.grantVitalPermissions()
            val home = AppStarter.startFromLauncher()
            assertTrue(AppStarter.settleUntil { AccountTestHelper.dialog(home, "ConfirmDialog") != null })
            val dialog = AccountTestHelper.dialog(home, "ConfirmDialog")!!
            assertTrue(AccountTestHelper.textOf(dialog, "ytkfdialog_title").contains("版本过低"))
            assertEquals("升级", AccountTestHelper.textOf(dialog, "btn_positive"))
            // nothing goes on behind it: no optional offer, no trial registration
            AppStarter.settle()
            assertNull(AccountTestHelper.dialog(home, "AlertDialog"))
            assertFalse(UserLogic.isTrialLogin)
        } finally {
            AccountTestHelper.publishVersion(old.first, old.second)
        }
    }

    @Test
    fun anOptionalUpgradeIsOfferedOncePerVersion() {
        AccountTestHelper.grantVitalPermissions()
        val home = AppStarter.startFromLauncher()
        assertTrue(AppStarter.settleUntil { AccountTestHelper.dialog(home, "AlertDialog") != null })
        val offer = AccountTestHelper.dialog(home, "AlertDialog")!!
        assertEquals("发现新版本1.2.0", AccountTestHelper.textOf(offer, "ytkfdialog_title"))
        // Declining the optional offer lets the start go on into a trial login.
        AccountTestHelper.viewOf(offer, "btn_negative").performClick()
        assertTrue(AppStarter.settleUntil { UserLogic.isTrialLogin })

        // A second start with the same published version shows no offer, so a dismissal is
        // remembered for that version.
        val again = AppStarter.startFromLauncher()
        AppStarter.settle()
        assertNull(AccountTestHelper.dialog(again, "AlertDialog"))
    }

    @Test
    fun versionsCompareBySegmentIgnoringSuffixes() {
        // Segments compare as numbers, so 10 beats 9 even though "1.10" sorts before "1.9" as
        // text.
        assertEquals(1, VersionUtils.compare("1.10.0", "1.9.9"))
        // The -beta suffix does not count, which leaves 3 against 10.
        assertEquals(-1, VersionUtils.compare("1.2.3-beta", "1.2.10"))
        assertEquals(0, VersionUtils.compare("1.2.0-rc1", "1.2.0"))
        // With equal leading segments, the version with more segments is larger.
        assertEquals(1, VersionUtils.compare("1.2.3", "1.2"))
        // With majorOnly the differing last segment no longer counts, so 1.2.7 and 1.2.3 compare
        // equal.
        assertEquals(0, VersionUtils.compare("1.2.7", "1.2.3", majorOnly = true))
        assertEquals(-1, VersionUtils.compare("0.9", "1.0.0"))
    }
}
