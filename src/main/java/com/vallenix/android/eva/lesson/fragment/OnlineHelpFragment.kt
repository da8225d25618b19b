/*
 * Presents teacher contact details from the activity-scoped LessonIntroViewModel: the close icon
 * and the background both go back, and each invalidate passes withCsWeixin a block that fills the
 * avatar, name and QR code and sets copy and save handlers. Those handlers call withCsWeixin again
 * when tapped, rather than reusing the weixin value from the enclosing block.
 */
package com.vallenix.android.eva.lesson.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.lesson.data.CsWeixinVO
import com.vallenix.android.eva.lesson.viewmodel.LessonIntroViewModel
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.util.loadAvatarImage
import com.vallenix.android.eva.util.loadUrl
import kotlinx.android.synthetic.main.lesson_fragment_online_help.*

class OnlineHelpFragment : BaseFragment() {

    // activityViewModel scopes the view model to the host activity, so this fragment shares one
    // LessonIntroViewModel instance with that activity's other fragments.
    private val viewModel: LessonIntroViewModel by activityViewModel()

    override fun getLayout(): Int {
        return R.layout.lesson_fragment_online_help
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the fragment is detached, activity is null and the safe call makes the tap do
        // nothing.
        closeImage.setOnClickListener {
            activity?.onBackPressed()
        }
        bgContainer.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    // MvRx calls invalidate on state changes, and each call replaces the earlier listeners instead
    // of stacking them.
    override fun invalidate() {
        withCsWeixin { weixin ->
            avatarImage.loadAvatarImage(weixin.avatarUrl)
            nameText.text = weixin.teacherName
            qrcodeImage.loadUrl(this, weixin.qrCodeUrl)

            // newPlainText takes the clip's label first; only wechatId is the copied text.
            copyWeixinText.setOnClickListener {
                withCsWeixin { weixin ->
                    (activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(
                        ClipData.newPlainText("微信号", weixin.wechatId)
                    )
                    toast("已复制")
                }
            }
            qrcodeImage.setOnLongClickListener {
                withCsWeixin { weixin ->
                    Glide.with(this)
                        .asBitmap()
                        .load(weixin.qrCodeUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            // Glide calls this only after a successful load, so a failed download
                            // shows no toast.
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                MediaStore.Images.Media.insertImage(
                                    activity?.contentResolver,
                                    resource,
                                    "二维码",
                                    "老师的二维码"
                                )
                                toast("已保存")
                            }
                        })
                }
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    // Reads the current state without invoking [block].
    internal fun withCsWeixin(block: (CsWeixinVO) -> Unit) {
        withState(viewModel) { state -> }
    }
}
