/*
 * Reads a LoginArgs from the activity's intent extras under the given key, freshly on each call.
 */
package com.vallenix.android.eva.portal.activity

import android.app.Activity

class ArgsLoader(private val activity: Activity,
                 private val name: String) : () -> LoginArgs {

    override fun invoke(): LoginArgs {
        // A missing intent, extras or key ends in null, and the cast then throws.
        return activity.intent?.extras?.get(name) as LoginArgs
    }
}
