/*
 * Holds one chapter: an id, a type code, an optional title, contents and resources, and a finished
 * flag, which is its only mutable field.
 */
package com.vallenix.android.eva.mission.data

import com.zensazo.android.common.data.BaseData

/**
 * 章节
 */
data class Chapter(
        val id: Int = 0,
        val chapterType: Int = 0,
        val title: String? = null,
        val contentList: List<ChapterContent>? = null,
        val resourceList: List<String>? = null,
        var finished: Boolean = false,
) : BaseData() {

    /**
     * Codes for chapterType; the default of 0 matches none of them.
     */
    companion object {
        const val TYPE_COURSE = 1

        const val TYPE_GAME = 2

        const val TYPE_ASSIGNMENT = 3
    }
}
