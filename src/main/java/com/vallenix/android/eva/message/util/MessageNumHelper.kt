package com.vallenix.android.eva.message.util

import android.content.Context
import com.airbnb.mvrx.MvRxView
import com.vallenix.android.eva.message.api.MessageApi
import com.zensazo.android.common.app.network.IRequestOwner
import com.zensazo.android.common.network.data.ApiCallback
import java.util.WeakHashMap

/**
 * Keeps the number of unread messages of the current user; a changed number re-renders the views
 * that watch it (the Me tab's message row).
 */
object MessageNumHelper {

    var unreadMessageNum: Int = 0
        private set

    private val watchers = WeakHashMap<MvRxView, Boolean>()

    /**
     * The view is invalidated whenever the number changes, for as long as it lives.
     */
    fun watch(view: MvRxView) {
        watchers[view] = true
    }

    /**
     * Asks the server for the count. An activity context owns the request, so it is dropped when
     * the activity goes away; a failed request keeps the last known number.
     */
    fun checkUnreadMessageNum(context: Context) {
        MessageApi.buildUnreadCountApi().call(context as? IRequestOwner, object : ApiCallback<MessageApi.UnreadCount?>() {
            override fun onSuccess(result: MessageApi.UnreadCount?) {
                super.onSuccess(result)
                updateUnreadMessageNum(result?.count ?: 0)
            }
        })
    }

    private fun updateUnreadMessageNum(num: Int) {
        if (num == unreadMessageNum) return
        unreadMessageNum = num
        watchers.keys.toList().forEach { it.postInvalidate() }
    }
}
