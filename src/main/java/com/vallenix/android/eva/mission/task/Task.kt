package com.vallenix.android.eva.mission.task

import com.vallenix.android.eva.mission.data.ChapterContent
import com.vallenix.android.eva.mission.data.WebAppQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

interface Task {

    suspend fun load()

    suspend fun execute()

    companion object {
        // contentType 1 builds a VideoTask and 2 a QuestionTask; a null webApp or any other type
        // throws. initializer then configures the new task.
        fun create(chapterContent: ChapterContent, initializer: Task.() -> Unit): Task {
            return when (chapterContent.contentType) {
                ChapterContent.TYPE_VIDEO ->
                    VideoTask(chapterContent.videoUrl)
                ChapterContent.TYPE_WEB_APP ->
                    QuestionTask(
                        (chapterContent.webApp ?: throw Exception("webApp null")) as WebAppQuestion
                    )
                else -> throw NotImplementedError()
            }.apply { initializer() }
        }
    }
}


/**
 * Runs the tasks in order, loading each next task (after a 200ms delay) while the current one executes.
 * [onWaitingLoad] is called with true when execution has to wait for a pending load, and with false before each execution.
 */
suspend fun CoroutineScope.executeTasks(tasks: List<Task>, onWaitingLoad: (waiting: Boolean) -> Unit) {
    // Throws NoSuchElementException on an empty list. The first load is awaited here, so the first
    // iteration never reports waiting.
    var loaded = async {  tasks.first().load()  }
    loaded.await()
    tasks.zipWithNext().forEach { (task, next) ->
        //下一个是否load完成
        if (loaded.isCompleted.not()) {
            onWaitingLoad(true)
            loaded.await()
        }
        onWaitingLoad(false)
        // The next load is started before execute, so it overlaps the current task's execution.
        loaded = async {
            delay(200)
            next.load()
        }
        task.execute()
    }
}
