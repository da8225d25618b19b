package com.vallenix.android.eva.message.api

import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.message.data.Message
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.data.BaseData
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The message box service of the current user, rebuilt whenever the host set switches.
 */
object MessageApi {

    interface MessageService {
        /**
         * Newest first; lastId is the createdTime the page starts before (0 for the newest page).
         */
        @GET("messages")
        fun getMessages(@Query("lastId") lastId: Long,
                        @Query("limit") limit: Int): Call<List<Message>?>

        @GET("messages/unread-count")
        fun getUnreadCount(): Call<UnreadCount?>
    }

    class UnreadCount(val count: Int = 0) : BaseData()

    private val hostSets: HostSets = ConanHost.Builder().eva().build()

    /**
     * Stays null until the first host-set switch.
     */
    var messageService: MessageService? = null

    private val prefix: String
        get() = "https://${hostSets.currentSet().getHostname("eva")}/eva-message/android/"

    init {
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String?) {
                messageService = defaultServiceGenerator.retrofit(prefix, null).create(MessageService::class.java)
            }
        })
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    fun buildMessageListApi(lastId: Long, limit: Int) = ApiCall(messageService?.getMessages(lastId, limit))

    fun buildUnreadCountApi() = ApiCall(messageService?.getUnreadCount())
}
