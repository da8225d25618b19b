/*
 * Shows a share poster built from the user's avatar, the stored poster background URL and the
 * invite QR code, and offers three actions: share to a WeChat chat, share to Moments, or save to
 * the gallery. Each action logs a click event and then captures the poster view into a bitmap. The
 * capture happens once and is stored in RecommendLogic, so all three actions reuse the same image.
 */
package com.vallenix.android.eva.recommend.activity

import android.os.Bundle

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.recommend.RecommendLogic
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.WeChatUtils
import com.vallenix.android.eva.util.getBitmap
import com.vallenix.android.eva.util.saveAsImageToGallery

import kotlinx.android.synthetic.main.activity_share_poster.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class SharePosterActivity : BaseActivity() {

    /**
     * Set once the poster view has been captured, and reset in initView so that a new screen
     * captures the view again.
     */
    private var hasSyncBitmap = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onBackPressed() {
        frog("/click/recommendGiftSharePostPage/cancel")
        super.onBackPressed()
    }

    private fun initView() {
        hasSyncBitmap = false
        poster_view.setAvatarUrl(UserLogic.profile?.avatarUrl ?: "")
        poster_view.setBgUrl(RecommendLogic.getPosterImgUrl() ?: "")
        poster_view.setQRCode(RecommendLogic.composeQRCodeUrl())
        wechat_icon.onClick {
            frog("/click/recommendGiftSharePostPage/recommendToWx")
            syncBitmap()
            WeChatUtils.shareWithWeChatSession(RecommendLogic.getPosterBitmap())
        }
        wechat_moments_icon.onClick {
            frog("/click/recommendGiftSharePostPage/recommendToPyq")
            syncBitmap()
            WeChatUtils.shareToMoments(RecommendLogic.getPosterBitmap(), "")
        }
        save_picture_icon.onClick {
            frog("/click/recommendGiftSharePostPage/savePic")
            syncBitmap()
            // Nothing is saved when no bitmap is stored.
            RecommendLogic.getPosterBitmap()?.let {
                it.saveAsImageToGallery()
            }
        }
    }

    /**
     * Later clicks reuse the stored bitmap instead of rendering the view again.
     */
    private fun syncBitmap() {
        if (hasSyncBitmap) return
        RecommendLogic.setPosterBitmap(poster_view.getBitmap())
        hasSyncBitmap = true
    }

    override fun getLayout(): Int {
        return R.layout.activity_share_poster
    }
}
