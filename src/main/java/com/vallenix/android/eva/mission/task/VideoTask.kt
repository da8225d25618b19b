/*
 * Runs video playback as a suspendable task on a fragment that must be assigned first: load
 * prepares playback unless autoStart is set, and execute suspends until the fragment reports
 * completion.
 */
package com.vallenix.android.eva.mission.task

import com.vallenix.android.eva.mission.fragment.VideoPlayFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class VideoTask(
    private val url: String?
) : Task {
    lateinit var fragment: VideoPlayFragment
    var autoStart: Boolean = false
    lateinit var onExecute: () -> Unit

    override suspend fun load() {
        if (autoStart) {
            return
        }
        fragment.loadPlay(url)
    }

    override suspend fun execute() {
        if (url.isNullOrEmpty()) {
            return
        }
        suspendCancellableCoroutine<Unit> { cont ->
            onExecute()
            // Clearing the handler first stops a repeated completion callback from resuming the
            // continuation twice.
            fragment.onPlayComplete = {
                fragment.onPlayComplete = null
                cont.resume(Unit)
            }
            // With autoStart, load skipped preparation, so playback starts from the URL here.
            if (autoStart) {
                fragment.startPlay(url)
            } else {
                fragment.resumePlay()
            }
        }
    }

}
