/*
 * Robolectric tests that start the app from the launcher, log the seeded buyer in and walk from
 * the Me tab into the boxes screen. From there they check the sent and unsent shipment lists,
 * tracking a sent box, copying its number and the logistics detail page. Every test first calls
 * openMyBoxes, which waits until missions are loaded and the address name is on screen. The
 * unsent-box test sets ShipmentLogic.targetShipment before opening the detail page, which then
 * shows that shipment.
 */
package com.vallenix.android.eva.misc

import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.lesson.activity.LessonIntroActivity
import com.vallenix.android.eva.logistics.LogisticsApi
import com.vallenix.android.eva.logistics.ShipmentLogic
import com.vallenix.android.eva.logistics.data.Shipment
import com.vallenix.android.eva.misc.MeSteps.follow
import com.vallenix.android.eva.misc.MeSteps.layOut
import com.vallenix.android.eva.misc.MeSteps.openMeTab
import com.vallenix.android.eva.misc.MeSteps.rows
import com.vallenix.android.eva.AppStarter.texts
import com.vallenix.android.eva.misc.activity.LogisticsDetailActivity
import com.vallenix.android.eva.misc.activity.MissionLogisticsDetailActivity
import com.vallenix.android.eva.misc.activity.MyMissionActivity
import com.vallenix.android.eva.misc.activity.toLogisticsDetail
import com.vallenix.android.eva.misc.view.LogisticsItemView
import com.vallenix.android.eva.mission.store.MissionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My boxes (S1), tracking a shipment (S2) and the logistics detail page (S3), for the seed user who bought boxes. */
@RunWith(RobolectricTestRunner::class)
class MyBoxesJobsTest {

    /**
     * The order matters: the Me tab is opened before login returns, and comeBack reloads it. The
     * boxes row is only tapped once MissionStore holds missions, and the screen only counts as
     * ready once the address name "王小明" is shown.
     */
    private fun openMyBoxes(): MyMissionActivity {
        val home = AppStarter.startFromLauncher()
        AppStarter.login()
        openMeTab(home)
        // back from the login page, the tab loads the boxes bought
        MeSteps.comeBack(home)
        // check throws IllegalStateException when settleUntil gives up, so a missing purchase
        // fails here rather than at a vague click further on.
        check(AppStarter.settleUntil { MissionStore.getMissions().isNotEmpty() })
        // getValue throws NoSuchElementException if the Me tab shows no row with this label.
        rows(home).getValue("我的早教盒").performClick()
        val boxes = follow(home, MyMissionActivity::class.java)
        check(AppStarter.settleUntil { screenTexts(boxes).contains("王小明") })
        return boxes
    }

    /**
     * The decor view is laid out first so the RecyclerView creates rows for data bound since the
     * last pass; otherwise they would be missing from the texts read.
     */
    private fun screenTexts(boxes: MyMissionActivity): List<String> {
        layOut(boxes.window.decorView)
        return texts(boxes.window.decorView)
    }

    private fun shipmentRows(boxes: MyMissionActivity): List<LogisticsItemView> {
        layOut(boxes.window.decorView)
        val list = boxes.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the children the RecyclerView currently holds are read, and any child that is not a
        // LogisticsItemView is skipped by as? with mapNotNull.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it) as? LogisticsItemView }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.material_name).text.toString()
    private fun hint(row: View) = row.findViewById<TextView>(R.id.process_hint).text.toString()

    @Test
    fun myBoxesShowTheAddressTheShipmentsAndContinueBuying() {
        val boxes = openMyBoxes()
        val shown = screenTexts(boxes)
        assertTrue(shown.toString(), shown.containsAll(listOf("王小明", "13800000001", "修改")))
        // the system plan: sent boxes first, the trial box is not listed among the month boxes
        val sent = shipmentRows(boxes)
        assertTrue(sent.isNotEmpty())
        sent.forEach { assertEquals("已发货", hint(it)); assertTrue(name(it).startsWith("斑小马月龄盒")) }
        // The unsent tab rebinds the same RecyclerView, so shipmentRows is read again after
        // settle.
        boxes.findViewById<View>(R.id.has_not_sent).performClick()
        AppStarter.settle()
        val waiting = shipmentRows(boxes)
        assertTrue(waiting.isNotEmpty())
        waiting.forEach { assertTrue(hint(it), hint(it).startsWith("预计") && hint(it).endsWith("发货")) }
        // The sent and waiting lists together must hold the 12 month boxes bought, with no box in
        // both lists or in neither.
        assertEquals(12, sent.size + waiting.size)

        // 12 of 36 months bought: buying more opens the system product
        val more = boxes.findViewById<View>(R.id.continue_purchase_btn)
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        AppStarter.settle()
        // nextStartedActivity returns the recorded intent without launching it, so only its target
        // class is compared.
        val next = shadowOf(boxes).nextStartedActivity
        assertEquals(LessonIntroActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aSentBoxIsTrackedAndItsNumberCopied() {
        val boxes = openMyBoxes()
        // The default list shows sent boxes, so its first row has a shipment to track.
        val row = shipmentRows(boxes).first()
        row.findViewById<View>(R.id.view_detail_img).performClick()
        AppStarter.settle()
        val track = follow(boxes, MissionLogisticsDetailActivity::class.java)
        val company = track.findViewById<TextView>(R.id.value_shipment_cop_name)
        // The carrier name is filled in after loading, so the test waits for either accepted
        // carrier instead of reading it at once.
        assertTrue(AppStarter.settleUntil { company.text.toString() in listOf("顺丰速运", "中通快递") })
        val number = track.findViewById<TextView>(R.id.value_shipment_code).text.toString()
        // a box sent a month ago has been signed for
        assertEquals("已签收", track.findViewById<TextView>(R.id.value_shipment_status).text.toString())
        track.findViewById<View>(R.id.copy_code).performClick()
        AppStarter.settle()
        val clip = track.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clipboard item must equal the number shown on the tracking page.
        assertEquals(number, clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", AppStarter.lastToast())

        // the logistics detail page (reached from a redeemed gift) reads the same chosen shipment
        track.toLogisticsDetail()
        val detail = follow(track, LogisticsDetailActivity::class.java)
        assertEquals(number, detail.findViewById<TextView>(R.id.value_shipment_code).text.toString())
    }

    @Test
    fun aBoxNotYetSentHasNothingToTrackOrCopy() {
        val boxes = openMyBoxes()
        boxes.findViewById<View>(R.id.has_not_sent).performClick()
        AppStarter.settle()
        // Tapping the detail icon on an unsent box only shows a toast, and no screen is followed.
        shipmentRows(boxes).first().findViewById<View>(R.id.view_detail_img).performClick()
        AppStarter.settle()
        assertEquals("未发货", AppStarter.lastToast())

        // the logistics detail page with a shipment still waiting: "待发货" and no number to copy
        val shipment = LogisticsApi.logisticsService!!.getSentShipments().blockingFirst()
            .first { it.status == Shipment.SHIPMENT_STATUS_WAITING }
        // A waiting shipment is fetched synchronously from the service and set as the target, so
        // the detail page opened next shows it.
        ShipmentLogic.targetShipment = shipment
        boxes.toLogisticsDetail()
        val detail = follow(boxes, LogisticsDetailActivity::class.java)
        assertEquals("待发货", detail.findViewById<TextView>(R.id.value_shipment_status).text.toString())
        detail.findViewById<View>(R.id.copy_code).performClick()
        AppStarter.settle()
        assertEquals("暂无运单号码，无法复制", AppStarter.lastToast())
    }
}
