/*
 * Holds one item of chapter content, either a video URL or a web app, with a contentType code from
 * the constants below.
 */
package com.vallenix.android.eva.mission.data

import com.zensazo.android.common.data.BaseData

/**
 * Chapter Content
 */
data class ChapterContent(
        val id: Int = 0,
        val contentType: Int = 0,
        val videoUrl: String? = null,
        val webApp: WebApp? = null,
) : BaseData() {

    /**
     * Codes for contentType; the default of 0 matches neither.
     */
    companion object {
        const val TYPE_VIDEO = 1

        const val TYPE_WEB_APP = 2
    }
}
