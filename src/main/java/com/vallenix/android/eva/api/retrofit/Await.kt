package com.vallenix.android.eva.api.retrofit

import com.zensazo.android.common.network.exception.HttpStatusException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Enqueues the call and suspends until it finishes. A 2xx response gives its body (null for an
 * empty body); any other status throws [HttpStatusException], a network failure throws its
 * IOException. Cancelling the coroutine cancels the call.
 */
suspend fun <T> Call<T>.await(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
        cancel()
    }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                @Suppress("UNCHECKED_CAST")
                continuation.resume(response.body() as T)
            } else {
                continuation.resumeWithException(HttpStatusException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (continuation.isCancelled) return
            continuation.resumeWithException(t)
        }
    })
}
