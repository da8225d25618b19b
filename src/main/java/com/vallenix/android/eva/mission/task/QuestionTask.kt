/*
 * Bridges a QuestionFragment's callbacks to the suspending Task contract: load and execute each
 * suspend until the fragment fires a one-shot callback. fragment and onExecute are lateinit and
 * must be set before either call.
 */
package com.vallenix.android.eva.mission.task

import com.vallenix.android.eva.mission.data.WebAppQuestion
import com.vallenix.android.eva.mission.fragment.QuestionFragment
import com.vallenix.android.eva.util.postDelayed
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class QuestionTask(private val question: WebAppQuestion) : Task {

    lateinit var fragment: QuestionFragment

    var isLast: Boolean = false

    lateinit var onExecute: () -> Unit

    var onQuestionComplete: (() -> Unit)? = null

    override suspend fun load() {
        suspendCancellableCoroutine<Unit> {
            // Cleared before resuming so a repeated callback cannot resume the same continuation
            // twice.
            fragment.onLoadComplete = {
                fragment.onLoadComplete = null
                it.resume(Unit)
            }
            fragment.loadQuestion(question, isLast)
        }
    }

    override suspend fun execute() {
        suspendCancellableCoroutine<Unit> {
            onExecute()
            fragment.onPlayFinished = {
                fragment.onPlayFinished = null
                it.resume(Unit)
            }
            fragment.onComplete = onQuestionComplete
            // Start is posted 200 ms later, after the callbacks above are attached.
            postDelayed(200) { fragment.start() }
        }
    }
}
