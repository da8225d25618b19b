/*
 * Keeps process-wide state for event reporting in the lesson video and TV casting flows, and turns
 * local broadcasts from the video player into frog calls that carry an event path plus episode id
 * and language pairs. Because this is a Kotlin object, its init block registers the receiver on
 * the application's LocalBroadcastManager only when the object is first accessed. Callers set
 * fields such as episodeId beforehand, and the receiver reads them when each event arrives.
 * Timestamps stored on one event are read on a later event to compute elapsed time. A page-name
 * stack supplies the current and previous pages, and TV discovery counts are reported only while
 * receiving is switched on.
 */
package com.vallenix.android.eva.frog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.vallenix.android.eva.EvaApplication
import com.vallenix.android.eva.data.Customer
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.recommend.data.DiamondInfo
import com.vallenix.android.eva.recommend.data.Gift
import com.vallenix.android.eva.storage.CommonPrefStore
import java.util.LinkedList

object FrogLogic {
    val VIDEO_LANG_EN = "en"
    val VIDEO_LANG_CH = "ch"
    val LANGUAGE_KEY = "video_language"

    /**
     * Set by the "mainProjectConnecting" event and read by "mainProjectConnected"; a null value
     * counts as 0 in that subtraction.
     */
    var projectConnectStartTime: Long ? = null

    var projectConnectEndTime: Long ? = null


    /**
     * Stamped when the baby unlock dialog opens and subtracted from babyLockTryingSucceedTime on
     * "babyDialogUnlock"; it stays 0 until the first "babyDialogEnter".
     */
    var babyLockTryingStartTime: Long = 0

    var babyLockTryingSucceedTime: Long = 0

    var missionId :Int? = null
    var episodeId :Int? = null
    var projectConnected = false
    var projectFail = false
    var commodityId :Int? = null
    var exchangeId :Int? = null
    var exchangeStatus :String? = null
    var shipmentId :Int? = null
    var couponId :Int? = null
    var uuId :String? ="0"
    var giftId :Int? = null
    var tvId :Int? = null
    var orderId :Int? =0
    var videoPlayDuration :Int? =0
    var videoPlayPercentage :Float? =0f
    var buyStatus :Int? =0

    var productId: Int? = null

    /**
     * Filled by syncUserMetaByCustomerUpdate and read through getUserMetaProductId.
     */
    var userMeta : UserMeta = UserMeta()

    /**
     * systemBuyer is checked before trialBuyer, so a customer with both flags true gets
     * PRODUCT_ID_SYSTEM and buyStatus 1. A null customer, or one with neither flag, gets product
     * id 0 and buyStatus 0.
     */
    fun syncUserMetaByCustomerUpdate(customer: Customer?) {
        val productId =  if (customer?.systemBuyer == true) {
            Product.PRODUCT_ID_SYSTEM
        } else if(customer?.trialBuyer == true) {
            Product.PRODUCT_ID_TRIAL
        } else {
            0
        }

        userMeta.productId = productId

        val isBuyer = customer?.systemBuyer == true || customer?.trialBuyer == true

        userMeta.buyStatus = if(isBuyer) {
            1
        } else {
            0
        }
    }

    /**
     * Writes giftStatus, which is declared further down. The stock check runs first, so with
     * itemInventory 5 and soldCount 5 the result is sold out even when diamonds suffice. With
     * inventory 5, soldCount 2, currentDiamond 30 and consumeDiamond 50, the result is
     * lackDiamond.
     */
    fun syncGiftStatusByDiamondInfoAndGift(diamondInfo: DiamondInfo,gift: Gift){

        if (gift.itemInventory - gift.soldCount <= 0) {
            giftStatus = GIFT_STATUS_SOLD_OUT;

        }else if (diamondInfo.currentDiamond < gift.consumeDiamond){
            giftStatus = GIFT_STATUS_LACK_DIAMOND;

        }else{
            giftStatus = GIFT_STATUS_EXCHANGE_NOW;
        }
    }
    /**
     * Falls back to 0 when no product id has been synced.
     */
    fun getUserMetaProductId() : Int{
        return userMeta.productId ?: 0
    }


    /**
     * Recomputed on every read, so a preference change made by the language-change event shows up
     * at once. Stored "EN" maps to "en", "ZH" maps to "ch", and a missing or other value gives
     * "unknown".
     */
    val language: String?
        get() {
            val language = CommonPrefStore.get(LANGUAGE_KEY)
            return when (language) {
                "EN" -> VIDEO_LANG_EN
                "ZH" -> VIDEO_LANG_CH
                else-> "unknown"
            }
        }

    /**
     * Gives the opposite of the current language, for example "ch" when language is "en". The
     * more-window changeLanguage click reports this value.
     */
    val preLanguage: String?
        get() {
            val language = this.language
            return when (language) {
                VIDEO_LANG_EN -> VIDEO_LANG_CH
                VIDEO_LANG_CH -> VIDEO_LANG_EN
                else-> "unknown"
            }
        }

    /**
     * Returned by getOrigin and getCurrent when no suitable page is on the stack.
     */
    private val PAGE_BOTTOM = "NO_PAGE_IN_STACK"

    /**
     * The receiver is registered only for this action, so player broadcasts must use it and put
     * the event name in the "event" string extra.
     */
    private val PLAYER_BROADCAST_EVENT = "com.vallenix.android.eva.video.frog.event"
    /**
     * Last TV count handled by inputTVBrowserEvent, kept so that a repeated count is not reported
     * twice.
     */
    private var tvNum: Int = 0

    private var receiveTVEvent = false
    /**
     * Broadcasts with no action or no "event" extra are dropped, and event names not listed below
     * match no branch and report nothing.
     */
    private val playerBroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action == null) {
                return
            }

            when (intent.action) {
                PLAYER_BROADCAST_EVENT -> {
                    val eventType = intent.getStringExtra("event") ?: return

                    when (eventType) {
                        // pause
                        "pause" -> {
                            frog("/click/lessonVideoPage/stop", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        // play
                        "play" -> {
                            frog("/click/lessonVideoPage/play", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        // replay
                        "replay" -> {
                            frog("/click/lessonVideoPage/replay", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        // more window enter
                        "moreEnter" -> {
                            frog("/event/lessonVideoPage/moreWin/enter", arrayOf("episodeid" to episodeId, "language" to language))
                        }

                        // more click
                        "moreClick" -> {
                            frog("/click/lessonVideoPage/more", arrayOf("episodeid" to episodeId, "language" to language))
                        }

                        // cancel more
                        "cancelMore" -> {
                            frog("/click/lessonVideoPage/moreWin/quit", arrayOf("episodeid" to episodeId, "language" to language))
                        }

                        //more to lock
                        "lockMoreClick" -> {
                            frog("/click/lessonVideoPage/moreWin/babyLock", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //more to video cast
                        "moreStartProject" -> {
                            frog("/click/lessonVideoPage/moreWin/video2tv", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //more to translate
                        "languageMoreClick" -> {
                            frog("/click/lessonVideoPage/moreWin/changeLanguage", arrayOf("episodeid" to episodeId, "language" to preLanguage))
                        }
                        //translate
                        "com.vallenix.android.eva.language.change.action" -> {
                            // Toggles the stored language: "ZH" becomes "EN", and any other value,
                            // including unset, becomes "ZH". This branch reports nothing.
                            when (CommonPrefStore.get(LANGUAGE_KEY)) {
                                "ZH" -> {
                                    CommonPrefStore.set(LANGUAGE_KEY, "EN")
                                }
                                else -> {
                                    CommonPrefStore.set(LANGUAGE_KEY, "ZH")
                                }
                            }
                        }

                        //click lock
                        "lockClick" -> {
                            frog("/click/lessonVideoPage/babyLock", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //dialog enter log
                        "babyDialogEnter" -> {
                            frog("/event/lessonVideoPage/babyUnlockWin/enter", arrayOf("episodeid" to episodeId, "language" to language))
                            babyLockTryingStartTime = System.currentTimeMillis()
                        }
                        //dialog unlock btn
                        "unlockClick" -> {
                            frog("/click/lessonVideoPage/babyUnlock", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //baby dialog unlock event
                        "babyDialogUnlock" -> {
                            babyLockTryingSucceedTime = System.currentTimeMillis()
                            // The elapsed time is measured from the most recent "babyDialogEnter".
                            val diff = babyLockTryingSucceedTime - babyLockTryingStartTime
                            frog("/time/lessonVideoPage/babyUnlockWin/unlockTime", arrayOf("episodeid" to episodeId, "language" to language, "costTime" to diff))
                        }
                        //baby dialog quit
                        "babyDialogQuit" -> {
                            frog("/click/lessonVideoPage/babyUnlockWin/quit", arrayOf("episodeid" to episodeId, "language" to language))
                        }

                        //video play lag
                        "playLag" -> {
                            frog("/event/lessonVideoPage/buffer", arrayOf("episodeid" to episodeId, "language" to language))
                        }

                        //video play end, report play duration and percentage
                        "playEnd" -> {
                            // A missing duration extra counts as 10. For example, Duration 200 and
                            // Progress 50 give percent 0.25, and duration 50 * 1000 = 50000.
                            val allDuration = intent.getIntExtra("playEnd.Key.Duration", 10)
                            val playDuration = intent.getIntExtra("playEnd.Key.Progress", 0)

                            val percent = playDuration / allDuration.toDouble()
                            val duration = playDuration * 1000L

                            frog(
                                "/time/lessonVideoPage/duration"
                                , arrayOf("episodeid" to episodeId, "language" to language, "duration" to duration, "percentage" to percent))
                        }

                        //main project
                        //-----------------before connected------------------
                        //change devices
                        "mainProjectChangeDevices" -> {
                            // The connection flag decides whether the click is reported under the
                            // success page or under the connect window.
                            if (projectConnected) {
                                frog("/click/video2tvSuccessPage/changeTv", arrayOf("episodeid" to episodeId, "language" to language))
                            } else {
                                frog("/click/video2tvPage/tvConnectWin/changeTv", arrayOf("episodeid" to episodeId, "language" to language))
                            }
                        }
                        //project connecting
                        "mainProjectConnecting" -> {
                            projectConnectStartTime = System.currentTimeMillis()
                        }
                        //project connected
                        "mainProjectConnected" -> {
                            frog("/event/video2tvPage/tvConnectWin/success", arrayOf("episodeid" to episodeId, "language" to language))
                            projectConnectEndTime = System.currentTimeMillis()

                            // Connect time is the gap between "mainProjectConnecting" and this
                            // event.
                            val diff = (projectConnectEndTime ?: 0L) - (projectConnectStartTime ?: 0L)
                            frog("/time/video2tvPage/tvConnectWin/successTime", arrayOf("episodeid" to episodeId, "language" to language, "costTime" to diff))
                        }
                        //project quit
                        "mainProjectQuitClick" -> {
                        }
                        //project try again
                        "mainProjectTryReconnect" -> {
                            frog("/click/video2tvPage/tvConnectWin/tryAgain", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //-----------------before connected------------------

                        //----------------after connected--------------------
                        //language change
                        "mainProjectChangeLanguage" -> {
                            frog("/click/video2tvSuccessPage/language", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //-----------------after connected-------------------
                        //main project

                        //more project
                        //-----------------before connected------------------
                        //video2tv enter
                        "moreProjectEnter" -> {
                        }
                        //device search
                        "moreProjectSearch" -> {
                            frog("/event/video2tvPage/tvSearchingWin/enter", arrayOf("episodeid" to episodeId, "language" to language))
                        }

                        "moreProjectExplainClick" -> {
                            frog("/click/video2tvPage/tvSearchingWin/explain", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        "moreProjectTryAgainSearching" -> {
                            frog("/click/video2tvPage/tvSearchingWin/tryAgain", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //more project change result


                        "moreProjectChangeDevices" -> {
                            frog("/click/video2tvPage/tvSearchingWin/chooseTv", arrayOf("episodeid" to episodeId, "language" to language))
                        }
                        //-----------------before connected------------------

                        //more project

                    }
                }
            }
        }

    }
    /**
     * Kotlin runs an object's initializers in textual order, so this filter and the receiver above
     * must be declared before the init block that passes them to registerReceiver.
     */
    private val playerIntentFilter = IntentFilter(PLAYER_BROADCAST_EVENT)

    init {
        LocalBroadcastManager.getInstance(EvaApplication.getApplication()).registerReceiver(playerBroadcastReceiver, playerIntentFilter)
    }

    val GIFT_STATUS_SOLD_OUT = "soldout"
    val GIFT_STATUS_LACK_DIAMOND = "lackDiamond"
    val GIFT_STATUS_EXCHANGE_NOW = "exchangeNow"

    /**
     * Holds the last result of syncGiftStatusByDiamondInfoAndGift, one of the three constants
     * above, and stays null until that method runs.
     */
    var giftStatus :String? = null
    // 获取当前页面以及上一个页面、上上个页面
    private val pageNameStack = LinkedList<String>()
    // 判断特定参数只自动打点一次
    object AutoFrogged {
        // Seeded with 0 mapped to true, so get(0) is true before any set call, while any other id
        // reads false until it is set.
        private var autoFrogged = mutableMapOf(0 to true)

        fun set(episodeId: Int) {
            autoFrogged[episodeId] = true
        }

        fun get(episodeId: Int): Boolean {
            return autoFrogged[episodeId] == true
        }
    }

    /**
     * Duplicates are not filtered, so pushing the same page twice needs two pops to clear it.
     */
    fun tryPushPage(pageName: String) {
        pageNameStack.push(pageName)
    }

    /**
     * Removes the head only when it matches pageName, so a pop for a page that is not on top
     * leaves the stack unchanged.
     */
    fun tryPopPage(pageName: String) {
        pageNameStack.firstOrNull() ?: return

        if (pageNameStack.firstOrNull() == pageName) {
            pageNameStack.removeFirst()
        }
    }

    /**
     * Walks from the head and returns the first name that differs from the current page, which
     * skips repeated pushes of that page. For [video, video, lesson, home] the result is lesson,
     * while an empty stack or one with a single distinct name gives PAGE_BOTTOM.
     */
    fun getOrigin(): String {
        pageNameStack.firstOrNull() ?: return PAGE_BOTTOM

        val origin = pageNameStack.firstOrNull()

        pageNameStack.forEach() {
            if (it != origin) {
                return it
            }
        }

        return PAGE_BOTTOM
    }

    /**
     * Returns the head of the stack, or PAGE_BOTTOM when the stack is empty.
     */
    fun getCurrent(): String {
        pageNameStack.firstOrNull() ?: return PAGE_BOTTOM

        return pageNameStack.firstOrNull() ?: PAGE_BOTTOM
    }


    /**
     * Opens the gate that inputTVBrowserEvent checks, and stopReceiveTVEvent closes it again.
     */
    fun startReceiveTVEvent(){
        receiveTVEvent = true
    }

    fun stopReceiveTVEvent(){
        receiveTVEvent = false
    }

    /**
     * A count is reported only while receiving is on and when it differs from the last one.
     * Starting from tvNum 0, the calls 3, 3, 0 report success once and then noTv once, and a first
     * call with 0 reports nothing.
     */
    fun inputTVBrowserEvent(num: Int){
        if (!receiveTVEvent || tvNum == num) {
            return
        }
        tvNum = num
        if (tvNum==0) {
            frog("/event/video2tvPage/tvSearchingWin/noTv", arrayOf("episodeid" to episodeId, "language" to language))
        } else {
            frog("/event/video2tvPage/tvSearchingWin/success", arrayOf("episodeid" to episodeId, "language" to language))
        }
    }

    /**
     * Resets the remembered count, so the next nonzero count is reported again, while a following
     * 0 is not.
     */
    fun clearTVBrowserHistory(){
        tvNum = 0
    }
}
