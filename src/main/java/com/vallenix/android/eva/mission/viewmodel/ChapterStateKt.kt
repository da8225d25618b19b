/*
 * Extension properties that derive chapter content from any ChapterState through its mission id.
 */
@file:JvmName("ChapterStateKt")

package com.vallenix.android.eva.mission.viewmodel

import com.vallenix.android.eva.mission.data.Chapter
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.mission.util.MissionManager

val ChapterState.episode: Episode?
    get() {
        // An Episode is built only when MissionManager returns a mission, and its fields are fixed
        // literals rather than data read from that mission.
        val mission = MissionManager.getMission(missionId)
        return if (mission != null) {
            Episode(title = "章节1", coverUrl = "https://cn.bing.com/th?id=OHR.BarcolanaTrieste_ZH-CN5745744257_1920x1080.jpg&amp;rf=LaDigue_1920x1080.jpg&amp;pid=hp",
                    description = "注解",
                    chineseVideoUrl = "https://media.example/resource/sample-video-1.mp4",
                    englishVideoUrl = "https://media.example/resource/sample-video-1.mp4")
        } else {
            null
        }
    }

/**
 * Returns null for every state.
 */
val ChapterState.chapter: Chapter? get() = null
