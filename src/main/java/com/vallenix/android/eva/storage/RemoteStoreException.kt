/*
 * Wraps unexpected request failures raised by RemoteStore's sync and set.
 */
package com.vallenix.android.eva.storage

class RemoteStoreException(argument: String) : Exception(argument)
