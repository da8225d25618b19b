/*
 * Keeps recommend-screen state in memory for the life of the process: the invite QR URL built from
 * the current user id, the poster image URL, the rendered poster bitmap and the diamond info.
 */
package com.vallenix.android.eva.recommend

import android.graphics.Bitmap

import com.vallenix.android.eva.recommend.data.DiamondInfo
import com.vallenix.android.eva.util.UserLogic

object RecommendLogic {

    private const val QRCODE_H5_URL =
        "http://app-test.example/h5/eva-web-page/trialCommodity.html?inviterId="

    fun composeQRCodeUrl() = "$QRCODE_H5_URL${UserLogic.userId}"


    private var diamondInfo: DiamondInfo? = null

    private var posterBitmap: Bitmap? = null

    private var posterImgUrl: String? = null

    fun setPosterImgUrl(url: String) {
        posterImgUrl = url
    }

    fun getPosterImgUrl(): String? {
        return posterImgUrl
    }

    fun getPosterBitmap(): Bitmap? {
        return posterBitmap
    }

    fun setPosterBitmap(bitmap: Bitmap) {
        posterBitmap = bitmap
    }

    /**
     * Never returns null; when no info has been stored, it builds a zeroed one for the current
     * user.
     */
    fun getDiamondInfo(): DiamondInfo {
        return diamondInfo ?: DiamondInfo(0, 0, 0, UserLogic.userId)
    }

    /**
     * A null argument keeps the previous value, so stored info cannot be cleared through this
     * setter.
     */
    fun setDiamondInfo(diamondInfo: DiamondInfo?) {
        this.diamondInfo = diamondInfo ?: this.diamondInfo
    }
}
