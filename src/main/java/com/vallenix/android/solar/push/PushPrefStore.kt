/*
 * Persists the push token and channel in a private shared-preferences file. The file is always
 * opened through the application context, so any Context argument reaches the same file.
 * PushTargetManager writes both values from the token callback and reads them before each
 * registration attempt.
 */
package com.vallenix.android.solar.push

import android.content.Context
import android.content.SharedPreferences

const val KEY_PUSH_CHANNEL = "key.push.channel"
const val KEY_PUSH_TOKEN = "key.push.token"
const val PUSH_PREFERENCE = "solar.push.reference"

object PushPrefStore {

    fun getPushToken(context: Context): String {
        return getPushPreference(context).getString(KEY_PUSH_TOKEN, "")
    }

    fun setPushToken(context: Context, token: String) {
        // commit writes synchronously, so a read right after sees the new token.
        getPushPreference(context).edit().putString(KEY_PUSH_TOKEN, token).commit()
    }

    fun getPushChannel(context: Context): Int {
        // -1 means no channel is stored yet; registerToken treats any value below 1 as missing.
        return getPushPreference(context).getInt(KEY_PUSH_CHANNEL, -1)
    }

    fun setPushChannel(context: Context, channel: Int) {
        getPushPreference(context).edit().putInt(KEY_PUSH_CHANNEL, channel).commit()
    }

    private fun getPushPreference(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(PUSH_PREFERENCE, Context.MODE_PRIVATE)
    }
}
