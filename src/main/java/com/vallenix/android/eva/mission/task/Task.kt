package com.vallenix.android.eva.mission.task

import com.vallenix.android.eva.mission.data.ChapterContent
import com.vallenix.android.eva.mission.data.WebAppQuestion

interface Task {

    suspend fun load()

    suspend fun execute()

    companion object {
        // contentType 1 builds a VideoTask and 2 a QuestionTask; a null webApp or any other type
        // throws. initializer then configures the new task.
        fun create(chapterContent: ChapterContent, initializer: Task.() -> Unit): Task {
            return when (chapterContent.contentType) {
                1 ->
                    VideoTask(chapterContent.videoUrl)
                2 ->
                    QuestionTask(
                        (chapterContent.webApp ?: throw Exception("webApp null")) as WebAppQuestion
                    )
                else -> throw NotImplementedError()
            }.apply { initializer() }
        }
    }
}
