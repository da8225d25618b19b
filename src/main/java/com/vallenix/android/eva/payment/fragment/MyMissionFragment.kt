/*
 * Builds the subscription screen: a header about the child, the shipping address, a list of
 * shipments and a bottom purchase button. Three activity-scoped view models supply the state.
 * initViewModel starts their loads once the view exists, and onResume reloads the address.
 * buildModels reads the state in a fixed order: it first caches a lesson product id for the
 * purchase button, then picks a header layout and a shipment list depending on whether any mission
 * has type 20. A scroll listener fades the title bar in as the list scrolls.
 */
package com.vallenix.android.eva.payment.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.constant.CommodityConst
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.activity.toLessonIntroActivity
import com.vallenix.android.eva.lesson.viewmodel.LessonViewModel
import com.vallenix.android.eva.logistics.ShipmentLogic
import com.vallenix.android.eva.misc.activity.toMissionLogisticsDetail
import com.vallenix.android.eva.misc.view.exHeaderView
import com.vallenix.android.eva.misc.view.logisticsExHeaderView
import com.vallenix.android.eva.misc.view.logisticsItemView
import com.vallenix.android.eva.misc.view.logisticsSysHeaderView
import com.vallenix.android.eva.misc.view.shippingAddressView
import com.vallenix.android.eva.misc.view.sysHeaderView
import com.vallenix.android.eva.misc.viewmodel.ShippingAddressViewModel
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.mission.util.toChineseDateText
import com.vallenix.android.eva.mission.viewmodel.MissionViewModel
import com.vallenix.android.eva.payment.activity.toEditAddress
import com.vallenix.android.eva.payment.data.composeAddress
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.ui.recycleDividerView
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.birthTime2BirthMonth
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlinx.android.synthetic.main.fragment_misc_my_mission.*
import kotlinx.android.synthetic.main.fragment_misc_my_mission.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyMissionFragment: BaseEpoxyFragment() {
    /**
     * All three view models are scoped to the activity, so other fragments of the same activity
     * see the same state.
     */
    private val viewModel: MissionViewModel by activityViewModel()
    private val addressViewModel: ShippingAddressViewModel by activityViewModel()
    private val lessonViewModel: LessonViewModel by activityViewModel()
    /**
     * Id of the first lesson product with type 20. It is filled on each buildModels pass and stays
     * null until products load; while it is null, the purchase button does nothing.
     */
    private var systemProductId: Int? = null
    /**
     * Total vertical scroll in pixels, summed from every onScrolled delta; it drives the title bar
     * alpha.
     */
    private var offsetY: Int = 1
    private var titleText = "早教盒管理"

    override fun getLayout() = R.layout.fragment_misc_my_mission

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    /**
     * Sets the title bar to transparent with a white back icon, then adds the scroll fade and
     * starts the data loads.
     */
    private fun initView() {


        // mutate() gives this view its own copy of the drawable, so the alpha changes here and in
        // onScrolled do not alter other users of the same background resource.
        head_title.background.mutate()?.setAlpha(1)
        head_title.bottomDivider().visibility = View.GONE
        head_title.leftView().background = null
        head_title.leftView().setPadding(
            UiUtils.dip2pix(10f), UiUtils.dip2pix(10f), UiUtils.dip2pix(10f), UiUtils.dip2pix(10f))
        head_title.leftView().setCheckMarkDrawable(R.drawable.small_back_white)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Alpha is offsetY / 96, capped at 1. For example, offsetY 49 gives 0.51 and alpha
            // 130, so the white icon stays and the title is empty. From offsetY 58 the ratio
            // passes 0.6 (57.6 / 96), and the gray icon and title appear.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                offsetY += dy
                var headerHeight = 96.toFloat()
                var alphaPercent = offsetY / headerHeight
                if (alphaPercent > 1) alphaPercent = 1f
                val alpha = (alphaPercent * 255).toInt()
                head_title.background.mutate()?.setAlpha(alpha)
                if (alphaPercent > 0.6f) {
                    head_title.leftView().setCheckMarkDrawable(R.drawable.small_back_gray)
                    head_title.setTitle("$titleText")
                } else {
                    head_title.setTitle("")
                    head_title.leftView().setCheckMarkDrawable(R.drawable.small_back_white)
                }
            }
        })
        initViewModel()
    }
    /**
     * Starts the mission, address and lesson loads; buildModels renders whatever each state holds
     * at the time.
     */
    private fun initViewModel() {
        viewModel.refresh()
        addressViewModel.fetchAddress()
        lessonViewModel.fetchLessons()
    }

    override fun onResume() {
        super.onResume()
        // 每次rusume都拉地址
        addressViewModel.fetchAddress()
    }

    /**
     * Blocks are added in screen order: child header, address card, divider, shipment tab header,
     * divider, shipment rows, then the bottom button visibility. Any state that is not Success
     * falls back to the type-20-free header layouts.
     */
    override fun EpoxyController.buildModels() {
        withState(lessonViewModel) {
            // Runs before the mission blocks so the purchase button click can use the cached id.
            systemProductId = it.products?.filter { it.type == 20 }?.firstOrNull()?.id
        }
        withState(viewModel) {
            Log.e("missions", "${it.missions}")
            if (it.request is Success) {
                // onlyHasEx is true when no mission has type 20, including an empty list. In that
                // case the age-range header is shown instead of the birthday header with remaining
                // and current months.
                if (it.missions.onlyHasEx()) {
                    exHeaderView {
                        id("exHeaderView")
                        birthday(babyBirthday())
                        currentAge(currentExAge())
                    }
                } else {
                    sysHeaderView {
                        id("sysHeaderView")
                        birthday(babyBirthday())
                        remainMonth("剩余${it.missions.babyRemainMonth()}月")
                        currentMonth("${it.missions.babyCurrentMonth()}月")
                    }
                }
            } else {
                exHeaderView {
                    id("exHeaderView")
                    birthday("")
                    currentAge("")
                }
            }
        }
        withState(addressViewModel) { addressViewModelState ->
            shippingAddressView {
                id("shippingAddressView")
                phone(addressViewModelState.address?.phone ?: "")
                name(addressViewModelState.address?.name ?: "")
                address(addressViewModelState.address?.composeAddress() ?: "")
                btn(if (addressViewModelState.address != null) "修改" else "填写")
                clickListener {
                    // Logs the click together with a boolean telling whether an address was
                    // already present.
                    frog("/click/myLessonPage/addressEdit", 
                            ("address-status" to (addressViewModelState.address != null))
                    )
                    context?.toEditAddress()
                }
            }
        }
        // 分割线
        recycleDividerView {
            height(UiUtils.dip2pix(10f))
            id("div_${Random().nextInt()}")
            color(resources.getColor(R.color.div_003))
            horMargin(UiUtils.dip2pix(0.toFloat()))
        }
        withState(viewModel) {
            if (it.request is Success) {
                if (it.missions.onlyHasEx()) {
                    logisticsExHeaderView { 
                        id("logisticsExHeaderView")
                    }
                    // Reports which layout was chosen. The shipment block below branches on the
                    // state's viewSystem flag, not on the mission list again.
                    viewModel.chooseViewSystem(false)
                } else {
                    logisticsSysHeaderView {
                        id("logisticsSysHeaderView")
                        tab(it.chooseHasBeenSent)
                        // The tab callback logs which tab was tapped and passes the choice to
                        // chooseSent, which the shipment block reads back as chooseHasBeenSent.
                        tabClickCallback { sent ->
                            //【我的盒子】Click 已发货 或 待发货
                            if (sent)  frog("/click/myLessonPage/hasDeliver")
                            else frog("/click/myLessonPage/notDeliver")
                            viewModel.chooseSent(sent)
                        }
                    }
                    viewModel.chooseViewSystem(true)
                }
            } else {
                logisticsExHeaderView {
                    id("logisticsExHeaderView")
                }
                viewModel.chooseViewSystem(false)
            }
        }
        // 分割线
        recycleDividerView {
            id("div_${Random().nextInt()}")
            height(UiUtils.dip2pix(1f))
            color(resources.getColor(R.color.div_003))
            horMargin(UiUtils.dip2pix(0.toFloat()))
        }
        withState(viewModel) { viewModelState ->
            if (viewModelState.request is Success) {
                if (viewModelState.viewSystem) {
                    if (viewModelState.chooseHasBeenSent) {
                        // Sent tab: each shipment except type 10 is shown as sent, followed by an
                        // indented divider keyed by the shipment id.
                        viewModelState.hasBeenSentShipmentList?.forEach { shipment ->
                            if (shipment.type == 10) return@forEach
                            logisticsItemView {
                                themeImg(shipment.themeImg)
                                // The model id is built from type and month, so each row is keyed
                                // by its box month.
                                id("shipment_item_${shipment.type}_${shipment.month}")
                                name(generateShipmentName(shipment.month, shipment.type))
                                sent(true)
                                processIntro("已发货")
                                viewDetailCallback {
                                    // The chosen shipment and its id are stored in the shared
                                    // objects ShipmentLogic and FrogLogic before the detail screen
                                    // opens, not passed in the intent.
                                    ShipmentLogic.targetShipment = shipment
                                    frog("/click/myLessonPage/logisticsDetail",("missionid" to shipment.missionId))
                                    FrogLogic.shipmentId = shipment.shipmentId
                                    context?.toMissionLogisticsDetail()
                                }
                            }
                            recycleDividerView {
                                id("div_${shipment.id}")
                                height(UiUtils.dip2pix(1f))
                                color(resources.getColor(R.color.div_003))
                                horMargin(UiUtils.dip2pix(15f))
                            }
                        }
                    } else {
                        viewModelState.hasNotBeenSentShipmentList?.forEach { shipment ->
                            if (shipment.type == 10) return@forEach
                            logisticsItemView {
                                themeImg(shipment.themeImg)
                                id("shipment_item_${shipment.type}_${shipment.month}")
                                name(generateShipmentName(shipment.month, shipment.type))
                                sent(false)
                                // An estimatedDeliveryTime of 0 means the delivery date is
                                // unknown; any other value is formatted with toChineseDateText.
                                processIntro(if (shipment.estimatedDeliveryTime == 0L) "发货时间未知" else "预计${shipment.estimatedDeliveryTime.toChineseDateText()}发货")
                                viewDetailCallback {
                                    ToastUtils.toast("未发货")
                                }
                            }
                            recycleDividerView {
                                id("div_${shipment.id}")
                                height(UiUtils.dip2pix(1f))
                                color(resources.getColor(R.color.div_003))
                                horMargin(UiUtils.dip2pix(15f))
                            }
                        }
                    }
                } else {
                    // Fallback layout: every shipment except type 20 is shown, and status 1 alone
                    // counts as sent.
                    viewModelState.allShipmentList?.forEach { shipment ->
                        if (shipment.type == 20) return@forEach
                        logisticsItemView {
                            themeImg(shipment.themeImg)
                            id("shipment_item_${shipment.type}_${shipment.month}")
                            name(generateShipmentName(shipment.month, shipment.type))
                            sent(shipment.status == 1)
                            processIntro(
                                    when  {
                                            shipment.status == 1 -> "已发货"
                                            shipment.estimatedDeliveryTime == 0L -> "发货时间未知"
                                            else -> "预计${shipment.estimatedDeliveryTime.toChineseDateText()}发货"
                                        }
                            )
                            // Only sent rows open the detail screen. Unsent rows only show a
                            // toast, and unlike the sent tab above, no click event is logged here.
                            viewDetailCallback {
                                if (shipment.status == 1) {
                                    ShipmentLogic.targetShipment = shipment
                                    context?.toMissionLogisticsDetail()
                                } else ToastUtils.toast("未发货")
                            }
                        }
                        recycleDividerView {
                            id("div_${shipment.id}")
                            height(UiUtils.dip2pix(1f))
                            color(resources.getColor(R.color.div_003))
                            horMargin(UiUtils.dip2pix(15f))
                        }
                    }
                }
            }
        }
        withState(viewModel) {
            // The button is shown unless fullMission is true. A null or empty mission list counts
            // as not full, so the button is shown.
            if (!it.missions.fullMission()) {
                continue_purchase_btn.apply {
                    // Visibility changes are posted to the view's message queue, so they apply
                    // after the current build pass.
                    post {

                        continue_purchase_btn.visibility = View.VISIBLE
                    }
                    onClick {
                        //【我的盒子】Click 成长课程的购买入口
                        frog("/click/myLessonPage/continueLesson")
                        // The click does nothing when no type-20 lesson product was found.
                        systemProductId?.let {
                            context?.toLessonIntroActivity(it)
                        }
                    }
                }
                continue_btn_bg.apply {
                    post {
                        continue_btn_bg.visibility = View.VISIBLE
                    }
                }
            } else {
                continue_purchase_btn.apply {
                    post {
                        continue_purchase_btn.visibility = View.GONE
                    }
                }
                continue_btn_bg.apply {
                    post {
                        continue_btn_bg.visibility = View.GONE
                    }
                }
            }
        }
    }
    
    //订阅了36个月的商品
    private fun List<Mission>?.fullMission(): Boolean {
        // maxByOrNull returns null for an empty list, so the result is true only when the highest
        // mission month is exactly 36.
        return this?.maxByOrNull {
            it.month
        }?.month == 36
    }
    /**
     * Counts type-20 missions and checks for zero. An empty list therefore counts as only holding
     * other types.
     */
    private fun List<Mission>.onlyHasEx(): Boolean {
        return this?.filter {
            it.type == 20}?.size == 0
    }

    /**
     * Counts type-20 missions that are still locked. For example, 36 type-20 missions with 10
     * unlocked gives 26.
     */
    private fun List<Mission>.babyRemainMonth(): Int {
        return this.filter {
            it.unlocked == false && it.type == 20 }.size
    }

    /**
     * Ignores the receiver list and computes the month from the profile's birthTime through
     * birthTime2BirthMonth, passing 0 as the second argument.
     */
    private fun List<Mission>.babyCurrentMonth(): Int {
        val profile = UserLogic.profile
        return birthTime2BirthMonth(profile?.birthTime, 0)
    }

    /**
     * Looks up the stored user age range id in CommodityConst's description map and falls back to
     * the unknown label when no entry exists.
     */
    private fun currentExAge(): String {
        return (CommodityConst.ageRangeId2DescriptionMap[CommonPrefStore.userAgeRange] as String?)?: "未知"
    }
    /**
     * Type 10 gives a fixed box label. Type 20 gives another label, which ends in a space,
     * followed by the month and a month-age suffix. For example, month 5 yields the prefix, then
     * 5, then the suffix. Any other type yields an empty string.
     */
    private fun generateShipmentName(month: Int, type: Int): String {
        return (if (type == 10) {
            "斑小马体验盒"
        } else if (type == 20) {
            "斑小马月龄盒 "
        } else {
            ""
        }) + if (type == 20)
                "${month}月龄"
            else ""
    }
    /**
     * Falls back to a built-in birthDay value when no profile is loaded. The value is converted to
     * milliseconds by Profile.transferBirthDayToBirthTime and formatted as yyyy-MM-dd in the
     * device locale.
     */
    private fun babyBirthday(): String {
        val profile = UserLogic.profile
        var birthDay = profile?.birthDay ?: 20180920
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                Date(Profile.transferBirthDayToBirthTime(birthDay)))
    }
}
