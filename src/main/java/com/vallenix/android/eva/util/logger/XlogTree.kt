/*
 * Routes Timber logging into xlog. The companion loads the native libraries, opens one appender
 * per process and records the shared log directory, and each tree instance maps Timber priorities
 * onto xlog calls. The companion's init must run before any tree is constructed, since the
 * constructor throws otherwise. When no tag is given, the tag is built from the caller's stack
 * frame.
 */
package com.vallenix.android.eva.util.logger

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.Process
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import timber.log.Timber
import java.util.regex.Pattern

/**
 * 日志配置类，有两点需要注意：
 * 1. 开启 printToConsole 时，调用 [Timber.d] 等方法，会将日志打印到 AndroidStudio 下方的 logcat 中
 * 2. [XlogTree] 最终调用的方法是 [com.tencent.mars.xlog.Log] 的
 * [XlogTree] 最终会通过 [com.tencent.mars.xlog.Xlog] 写入日志，日志保存至 /external/eva/xlog 目录下，文件名前缀为 userId
 */
class XlogTree(private val defaultTag: String? = null) : Timber.Tree() {
    companion object {
        private var isInited = false
        lateinit var logDirPath: String

        @JvmStatic
        fun init(context: Context, fileNamePrefix: String, printToConsole: Boolean = false) {
            // Only the first call configures anything; later calls keep the first directory,
            // prefix and console setting and just warn.
            if (isInited) {
                Log.w("XlogTree", "XlogTree is already initialized, your log will append to the same log file: $logDirPath")
            } else {
                isInited = true
                val pid = Process.myPid()
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Finds this process's name so each process gets its own cache directory, falling
                // back to pid_<pid> when the name is null.
                val pName = activityManager.runningAppProcesses.first { it.pid == pid }.processName ?: "pid_$pid"
                logDirPath = "${Environment.getExternalStorageDirectory().absolutePath}/eva/xlog" // 为所有进程的公用日志目录
                val cacheDirPath = "${context.filesDir}/xlog/${pName}" // 为该进程独自的缓存目录
                Log.i("XlogTree", "xlog is stored under logDirPath = $logDirPath, cacheDirPath = $cacheDirPath")
                Xlog.setConsoleLogOpen(printToConsole)
                Xlog.appenderOpen(1, 0, cacheDirPath, logDirPath, fileNamePrefix, "")
                // Installed after the appender is open, so xlog Log calls from here on are written
                // through Xlog.
                Log.setLogImp(Xlog())
            }
        }

        /**
         * Runs when the companion is first touched, so the native libraries are loaded before init
         * calls into Xlog.
         */
        init {
            System.loadLibrary("stlport_shared")
            System.loadLibrary("marsxlog")
        }
    }

    init {
        if (!isInited) {
            throw IllegalStateException("call XlogTree.init() first")
        }
    }

    private val MAX_LOG_LENGTH = 4000
    private val MAX_TAG_LENGTH = 23
    private val CALL_STACK_INDEX = 6
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

    private fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        tag = "${tag} ${element.methodName}() ${element.lineNumber} - "
        return tag
    }

    private fun getDebugTag(): String {
        val stackTracesArray = Throwable().stackTrace
        // Frame index 6 counts from getDebugTag itself and is taken as the caller of the Timber
        // method; a shorter stack throws instead of indexing out of range.
        if (stackTracesArray.size <= CALL_STACK_INDEX) {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
        return createStackElementTag(stackTracesArray[CALL_STACK_INDEX])
    }

    override fun log(priority: Int, optionalTag: String?, message: String, t: Throwable?) {
        // An explicit tag wins, then the constructor's defaultTag, and only then the stack-derived
        // tag, which builds a new Throwable on each call.
        val tag = optionalTag ?: defaultTag ?: getDebugTag()
        // Priorities outside these six write nothing.
        when (priority) {
            android.util.Log.VERBOSE -> Log.v(tag, message)
            android.util.Log.DEBUG -> Log.d(tag, message)
            android.util.Log.INFO -> Log.i(tag, message)
            android.util.Log.WARN -> Log.w(tag, message)
            android.util.Log.ERROR -> Log.e(tag, message)
            android.util.Log.ASSERT -> Log.f(tag, message)
        }
    }
}
