/*
 * Checks two pure rules of the product page on plain inputs: which plan a start month may buy, and
 * how share parameters are added to a link.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.dialog.appendParams
import com.vallenix.android.eva.lesson.data.CommodityMeta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the product page: the plans a start month allows, the link a share carries. */
@RunWith(RobolectricTestRunner::class)
class LessonIntroRulesTest {

    @Test
    fun aStartMonthAllowsTheCompletePlanToMonth36AndAYearOnlyIfItEndsBy36() {
        // One year plan with id 201, plus complete plans 301 to 324 whose third field runs from 1
        // to 24.
        val metas = listOf(CommodityMeta(false, 201, 12, 2, "year", 285600, 20)) +
            (1..24).map { CommodityMeta(true, 300 + it, it, 2, "all $it", 21800 * it, 20) }
        // From month 13 to month 36 is 36 - 13 + 1 = 24 months, the plan whose third field is 24
        // (id 324); from month 36 the same count gives 1 (id 301).
        assertEquals(324, metas.findComplete(13)!!.id)
        assertEquals(301, metas.findComplete(36)!!.id)
        assertEquals(201, metas.findOneYear(24)!!.id)
        // Month 24 still gets the year plan and month 25 gets none, which fixes where the year
        // plan stops being offered.
        assertNull(metas.findOneYear(25))
    }

    @Test
    fun aSharedLinkCarriesTheInviterAndTheChannel() {
        assertEquals("http://h/p.html?inviterId=7&channel=app-share",
            "http://h/p.html".appendParams("inviterId" to 7, "channel" to "app-share"))
        // A link that already has a query gets the new pairs after "&"; a link without one gets
        // "?".
        assertEquals("http://h/p.html?a=1&inviterId=7", "http://h/p.html?a=1".appendParams("inviterId" to 7))
    }
}
