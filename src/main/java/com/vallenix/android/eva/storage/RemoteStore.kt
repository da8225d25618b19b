/*
 * Mirrors per-user key/value entities between a remote storage service and the local
 * CommonPrefStore. sync pulls remote entities into local storage, set writes locally and then
 * remotely, and get reads only the local copy.
 */
package com.vallenix.android.eva.storage

import android.util.Log
import com.vallenix.android.eva.api.retrofit.await
import com.vallenix.android.eva.storage.api.RemoteStorageApi
import com.vallenix.android.eva.storage.data.Entity
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.exception.HttpStatusException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

object RemoteStore {
    suspend fun sync(userId: Int = UserLogic.userId) {
        // Logged-out users get no sync and no request is made.
        if (!UserLogic.isUserLogin) {
            return
        }
        // Built outside the try, so a missing service throws a plain Exception instead of
        // RemoteStoreException.
        val call = RemoteStorageApi.remoteStorageService?.getEntities(userId)?.clone()
            ?: throw Exception("Invalid Request")

        try {
            val entities = call.await()

            entities.forEach {
                // Local keys join user id and entity key, e.g. user 7 and "theme" give "7-theme",
                // the same form get reads.
                CommonPrefStore.set(
                    key = "$userId-${it.key}",
                    value = it.value
                )
            }
        } catch (e: SocketTimeoutException) {
            // Timeouts and HTTP status errors are only logged, so sync returns normally.
            Log.e("network", e.toString())
        } catch (e: HttpStatusException) {
            Log.e("http", e.toString())
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not wrapped as a failure.
            throw e
        } catch (e: Throwable) {
            throw RemoteStoreException("Failed Request Invocation $e")
        }
    }

    fun get(key: String, userId: Int = UserLogic.userId): Entity? {
        val value = CommonPrefStore.get("$userId-$key")

        return value?.let {
            Entity(key, it)
        }
    }

    suspend fun set(key: String, value: Any, userId: Int = UserLogic.userId): Entity? {
        if (!UserLogic.isUserLogin) {
            return null
        }
        // The value is stored locally before the request, so it stays even if the remote call
        // fails.
        val entity = Entity(key, value.toString())

        CommonPrefStore.set(
            key = "$userId-${entity.key}",
            value = entity.value
        )

        val call = RemoteStorageApi.remoteStorageService?.setEntity(userId, key, entity)?.clone()
            ?: throw Exception("Invalid Request")

        try {
            return call.await()
        } catch (e: SocketTimeoutException) {
            Log.e("network", e.toString())
        } catch (e: HttpStatusException) {
            // A 404 returns null without logging, and other statuses are logged and also end in
            // null.
            if (e.statusCode == 404) {
                return null
            }
            Log.e("http", e.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw RemoteStoreException("Failed Request Invocation $e")
        }
        return null
    }

}
