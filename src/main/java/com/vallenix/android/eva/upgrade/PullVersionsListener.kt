/*
 * Lets the caller decide and receive whether an update exists.
 */
package com.vallenix.android.eva.upgrade

interface PullVersionsListener {
    suspend fun isVersionAvailable(versionInfo: VersionInfo):Boolean

    fun onVersionAvailable()

    fun onVersionNotAvailable()
}
