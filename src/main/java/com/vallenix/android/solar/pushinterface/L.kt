/*
 * Writes push-module logs to Logcat under tags built from a context object. contextName turns that
 * object into the tag: a String is used as is, a Class gives its simple name, and anything else
 * gives its runtime class's simple name, all prefixed with "push-log-". The e overloads log
 * regardless of the flag, while i, d and w only log once setLogEnable(true) has been called. The
 * flag is one field shared by every caller.
 */
package com.vallenix.android.solar.pushinterface

import android.util.Log

object L {
    /**
     * Starts false, so i, d and w output stays silent until it is switched on.
     */
    private var isLogEnable = false

    /**
     * For example, "Player" gives the tag "push-log-Player".
     */
    private fun contextName(context: Any): String {
        val message = when (context) {
            is String -> {
                context
            }
            is Class<*> -> {
                context.simpleName
            }
            else -> {
                context.javaClass.simpleName
            }
        }
        return "push-log-$message"
    }

    fun e(context: Any, msg: String) {
        Log.e(contextName(context), msg)
    }

    fun e(context: Any, msg: String, e: Throwable?) {
        // A null throwable falls back to the message-only overload.
        if (e != null) {
            Log.e(contextName(context), msg, e)
        } else {
            e(context, msg)
        }
    }

    /**
     * A null throwable logs nothing at all.
     */
    fun e(context: Any, e: Throwable?) {
        if (e != null) {
            Log.e(contextName(context), "", e)
        }
    }


    fun i(context: Any, e: Throwable) {
        i(context, "", e)
    }

    @JvmOverloads
    fun i(context: Any, msg: String, e: Throwable? = null) {
        if (isLogEnable) {
            if (e == null) {
                Log.i(contextName(context), msg)
            } else {
                Log.i(contextName(context), msg, e)
            }
        }
    }

    fun d(context: Any, msg: String) {
        if (isLogEnable) {
            Log.d(contextName(context), msg)
        }
    }

    fun d(context: Any, e: Throwable) {
        if (isLogEnable) {
            Log.d(contextName(context), "", e)
        }
    }

    fun d(context: Any, msg: String, e: Throwable) {
        if (isLogEnable) {
            Log.d(contextName(context), msg, e)
        }
    }

    fun w(context: Any, msg: String) {
        if (isLogEnable) {
            Log.w(contextName(context), msg)
        }
    }

    fun w(context: Any, e: Throwable) {
        if (isLogEnable) {
            Log.w(contextName(context), "", e)
        }
    }

    fun w(context: Any, msg: String, e: Throwable) {
        if (isLogEnable) {
            Log.w(contextName(context), msg, e)
        }
    }


    /**
     * 开关 i、d、w 级别的 log 输出
     */
    fun setLogEnable(enable: Boolean) {
        isLogEnable = enable
    }
}
