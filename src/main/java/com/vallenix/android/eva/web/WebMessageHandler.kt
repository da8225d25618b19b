/*
 * Abstract Handler bound to the creating thread's Looper; subclasses receive JSON strings.
 */
package com.vallenix.android.eva.web

import android.os.Handler

abstract class WebMessageHandler : Handler() {

    abstract fun onMessage(jsonData: String?)
}
