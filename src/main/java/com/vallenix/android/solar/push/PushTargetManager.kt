/*
 * Picks one push provider from the registered targets and keeps retrying server registration of
 * its token. registerPushTarget must run before init. init keeps the first target whose
 * isSupportPush is true, disables the rest and empties the list. It then gives the chosen target
 * the handler and a token callback that saves the token and channel to PushPrefStore, and starts
 * its SDK. registerToken then polls the saved values every 60 seconds on a shared scheduler until
 * an IRegisterPushRequest call returns true.
 */
package com.vallenix.android.solar.push

import android.content.Context

import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.L

import java.util.ArrayList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object PushTargetManager {

    private val mTargetList: MutableList<IPushTarget> = ArrayList()
    private val scheduler = ScheduledThreadPoolExecutor(2)
    private var mScheduledFuture: ScheduledFuture<*>? = null
    private var mTarget: IPushTarget? = null

    fun registerPushTarget(target: IPushTarget) {
        mTargetList.add(target)
    }

    fun init(context: Context, handler: IPushHandler, isLogEnable: Boolean) {
        L.setLogEnable(isLogEnable)
        mTarget = null
        // Registration order sets priority: a target is chosen only if no earlier target supports
        // push, and every target not chosen is disabled and loses its handler.
        for (target in mTargetList) {
            if (mTarget == null
                && target.isSupportPush(context)
            ) {
                mTarget = target
            } else {
                target.setTargetEnable(context, false)
                target.setPushHandler(null)
            }
        }
        // Because the list is cleared, a second init with no new registrations leaves mTarget
        // null, so the ?. calls below do nothing.
        mTargetList.clear()
        mTarget?.setPushHandler(handler)
        mTarget?.setTargetEnable(context, true)
        mTarget?.setPushTokenCallback(object : IPushTokenCallback {
            override fun onToken(token: String, channel: Int) {
                PushPrefStore.setPushToken(context, token)
                PushPrefStore.setPushChannel(context, channel)
            }
        })
        mTarget?.initSDK(context)
        mTarget?.registerSDK(context)
    }

    fun registerToken(context: Context, request: IRegisterPushRequest) {
        // Cancelling the previous future means only the latest loop keeps running; false lets a
        // run already in progress finish.
        mScheduledFuture?.cancel(false)
        val task = object : Runnable {
                @Volatile var done = false
                @Volatile var future: ScheduledFuture<*>? = null
                override fun run() {
                    // A run can start after success but before the cancel takes effect; returning
                    // early stops a second request.
                    if (done) {
                        future?.cancel(false)
                        return
                    }
                    try {
                        val token = PushPrefStore.getPushToken(context)
                        val channel = PushPrefStore.getPushChannel(context)
                        L.d(TAG, "token: $token")
                        L.d(TAG, "channel: $channel")
                        // A blank token, or a channel of -1 with nothing stored, calls registerSDK
                        // again, so the callback can fill the store before the next run 60 seconds
                        // later.
                        if (token.isNotBlank() && channel > 0) {
                            val result = request.doRegisterRequest(token, channel)
                            if (result) {
                                done = true
                                future?.cancel(false)
                            }
                        } else {
                            mTarget?.registerSDK(context)
                        }
                    } catch (e: Throwable) {
                        L.e(TAG, "registerSDK error: ", e)
                    }
                }
            }
        val future = scheduler
            .scheduleAtFixedRate(task, 0, 60, TimeUnit.SECONDS)
        // The first run starts at delay 0 and may succeed before future is assigned. In that case
        // its cancel saw null, so the done check below cancels instead.
        task.future = future
        if (task.done) {
            future.cancel(false)
        }
        mScheduledFuture = future
    }

    fun getChannel(context: Context): Int {

        return PushPrefStore.getPushChannel(context)

    }

    const val TAG = "PushTargetManager"
}
