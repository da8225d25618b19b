package com.vallenix.android.eva.misc.fragment

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.eva.R
import com.vallenix.android.eva.coupon.viewmodel.CouponsState
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.message.activity.toMessageBoxActivity
import com.vallenix.android.eva.message.util.MessageNumHelper
import com.vallenix.android.eva.misc.activity.FeedbackSubmitActivity
import com.vallenix.android.eva.misc.activity.SettingActivity
import com.vallenix.android.eva.misc.activity.TimeSettingActivity
import com.vallenix.android.eva.misc.view.miscItemView
import com.vallenix.android.eva.misc.view.userLoginView
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.viewmodel.UserState
import com.zensazo.android.common.app.util.UiUtils
import org.jetbrains.anko.startActivity

/**
 * The rows of the Me tab: the user header, then my boxes and coupons, then the video language and
 * time limits, then messages, feedback and settings. A gap opens each group.
 */
internal class HomeMiscBuildModels(private val fragment: HomeMiscFragment,
                                   private val controller: EpoxyController) : (UserState, CouponsState) -> Unit {

    init {
        // The unread count arrives after the build; the row is rebuilt when it changes.
        MessageNumHelper.watch(fragment)
    }

    override fun invoke(userState: UserState, couponState: CouponsState) {
        val groupGap = UiUtils.dip2pix(10f)
        with(controller) {
            userLoginView {
                id("user")
                isUserLogin(userState.isUserLogin)
                profile(userState.profile)
            }

            miscItemView {
                id("myMission")
                icon(R.drawable.misc_icon_box)
                name("我的早教盒")
                topMargin(groupGap)
                showBottomDiv(true)
                clickListener(MyLessonClick(fragment))
            }
            miscItemView {
                id("coupon")
                icon(R.drawable.misc_icon_coupon)
                name("我的优惠券")
                // The red dot and hint (new coupons, or how many expire within three days) only
                // mean something for a logged-in user.
                showDot(userState.isUserLogin && couponState.miscCouponShowRedDot == true)
                itemHintText(if (userState.isUserLogin) couponState.miscCouponHintText else null)
                clickListener(CouponClick(fragment, couponState))
            }

            miscItemView {
                id("language")
                icon(R.drawable.misc_icon_language)
                name("视频语言")
                itemHintText(if (CommonPrefStore.get<String>(VIDEO_LANGUAGE_KEY) == "EN") "English" else "中文")
                topMargin(groupGap)
                showBottomDiv(true)
                clickListener(LanguageClick(fragment))
            }
            miscItemView {
                id("timeSetting")
                icon(R.drawable.misc_icon_time)
                name("时限设定")
                clickListener {
                    frog("/click/mePage/timeLimit")
                    fragment.requireActivity().startActivity<TimeSettingActivity>()
                }
            }

            val unread = if (userState.isUserLogin) MessageNumHelper.unreadMessageNum else 0
            miscItemView {
                id("message")
                icon(R.drawable.misc_icon_message)
                name("消息通知")
                showDot(unread > 0)
                itemHintText(if (unread > 0) "${unread}条未读" else null)
                topMargin(groupGap)
                showBottomDiv(true)
                clickListener {
                    frog("/click/mePage/message")
                    if (!UserLogic.isUserLogin) {
                        fragment.context?.toLogin()
                    } else {
                        fragment.context?.toMessageBoxActivity()
                    }
                }
            }
            miscItemView {
                id("feedback")
                icon(R.drawable.misc_icon_feedback)
                name("意见反馈")
                showBottomDiv(true)
                clickListener {
                    frog("/click/mePage/feedback")
                    fragment.requireActivity().startActivity<FeedbackSubmitActivity>()
                }
            }
            miscItemView {
                id("setting")
                icon(R.drawable.misc_icon_setting)
                name("设置")
                clickListener {
                    frog("/click/mePage/setting")
                    fragment.requireActivity().startActivity<SettingActivity>()
                }
            }
        }
    }

    companion object {
        /** The key LanguageSettingActivity keeps the chosen video language under ("ZH" or "EN"). */
        private const val VIDEO_LANGUAGE_KEY = "video_language"
    }
}
