/*
 * Shows the user's messages in a pull-to-refresh list that loads 15 at a time, with a footer for
 * loading more. Pull-to-refresh, the fail view and the first load request with lastId 0, and the
 * load-more footer requests with a createdTime cursor, all through loadMessageInfo. A successful
 * result is merged into messageList, and then the list, empty, fail and no-more views are
 * switched. A failure goes to onLoadMessageFailed. InnerAdapter reads messageList directly, so a
 * successful load finishes with notifyDataSetChanged.
 */
package com.vallenix.android.eva.message.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.view.BackBar
import com.vallenix.android.eva.lesson.view.FailView
import com.vallenix.android.eva.message.api.MessageApi
import com.vallenix.android.eva.message.data.Message
import com.vallenix.android.eva.message.util.MessageNumHelper
import com.vallenix.android.eva.message.view.EmptyMessageView
import com.vallenix.android.eva.message.view.MessageAdapterItem
import com.vallenix.android.eva.mission.view.NoMore
import com.vallenix.android.eva.toast.centerToast
import com.vallenix.android.eva.ui.LoadMore
import com.vallenix.android.eva.ui.PullToRefreshHeader
import com.vallenix.android.eva.util.setVisible
import com.vallenix.android.eva.util.viewById
import com.zensazo.android.common.app.network.ILoadingDialog
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.network.data.ApiCallback
import com.zensazo.android.common.progress.YtkProgressDialog

import org.jetbrains.anko.sdk27.coroutines.onClick

class MessageBoxActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_message_box
    }

    override fun getWindowBgResId(): Int {
        return R.color.bg_141
    }

    private val recyclerView: IRecyclerView by viewById(R.id.recycler_view)
    private val failedTipView: FailView by viewById(R.id.failed_tip)
    private val emptyTipView: EmptyMessageView by viewById(R.id.empty_tip)
    private var loadMoreView: LoadMore? = null
    private var noMoreFooterView: NoMore? = null
    private val adapter = InnerAdapter()
    /**
     * This is a var that the merge replaces. The adapter and holder read the field at call time,
     * so they always see the current list.
     */
    private var messageList = ArrayList<Message>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<BackBar>(R.id.title_bar).apply {
            setTitleText("消息通知")
        }

        recyclerView.setRefreshHeaderView(PullToRefreshHeader(activity, R.color.text_003))
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.iAdapter = adapter
        loadMoreView = LoadMore(activity)
        recyclerView.setLoadMoreFooterView(loadMoreView)
        recyclerView.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadMore()
            }
        })
        recyclerView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                loadMessageInfo(0)
            }
        })

        failedTipView.onClick {
            loadMessageInfo(0)
        }

        loadMessageInfo(0)
    }

    /**
     * Uses a single view type. The row count and row contents come straight from messageList.
     */
    private inner class InnerAdapter : RecyclerView.Adapter<OrderItemViewHolder>() {
        override fun getItemCount(): Int {
            return messageList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
            return OrderItemViewHolder(MessageAdapterItem(activity))
        }

        override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }

    /**
     * A lastId of 0 means a refresh from the start. Any other value is a createdTime cursor. Each
     * request asks for 15 items.
     */
    private fun loadMessageInfo(lastId: Long) {
        MessageApi.buildMessageListApi(lastId, 15).call(activity, object : ApiCallback<List<Message>?>() {
            override fun onSuccess(messageList: List<Message>?) {
                this@MessageBoxActivity.onLoadMessageSuccess(lastId, messageList)
                // After each successful load, the unread message count is checked again.
                MessageNumHelper.checkUnreadMessageNum(this@MessageBoxActivity)
            }

            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                onLoadMessageFailed(lastId)
            }

            // This is evaluated once, when the callback object is built and before the request
            // runs. A blocking progress dialog shows only on a first load or refresh while nothing
            // is listed.
            private val showLoadingProgress = lastId == 0L && messageList.isEmpty()

            override fun loadingDialogClazz(): Class<out ILoadingDialog>? {
                return if (showLoadingProgress) YtkProgressDialog::class.java else null
            }
        })
    }

    private fun onLoadMessageSuccess(lastId: Long, incrementalData: List<Message>?) {
        recyclerView.setRefreshing(false)
        failedTipView.visibility = View.GONE
        // A refresh throws away the current rows, so the new page replaces them instead of adding
        // to them.
        if (lastId == 0L) {
            messageList.clear()
        }
        if (!incrementalData.isNullOrEmpty()) {
            messageList.addAll(incrementalData!!)
            // Going through a Set drops duplicates as judged by Message's equals/hashCode. The
            // list is then sorted by ascending createdTime, so first() is the oldest message.
            messageList = ArrayList(messageList.toSet().toList().sortedBy { it.createdTime })
        }
        if (messageList.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyTipView.visibility = View.VISIBLE
        } else {
            // A full page of 15 suggests more may exist, so load-more stays on. For example, a
            // page of 7 turns it off and shows the no-more footer.
            if (incrementalData != null && incrementalData.size >= 15) {
                recyclerView.visibility = View.VISIBLE
                recyclerView.setLoadMoreEnabled(true)
            } else {
                recyclerView.visibility = View.VISIBLE
                recyclerView.setLoadMoreEnabled(false)
                loadMoreView?.let { setVisible(it, false) }
                // The footer is created and attached only once, so repeated refreshes that hit the
                // end don't stack duplicate footers.
                if (noMoreFooterView == null) {
                    noMoreFooterView = NoMore(activity)
                    noMoreFooterView?.text = "- 没有更多了消息了 -"
                    noMoreFooterView?.setTextColor(resources.getColor(R.color.text_003))
                    noMoreFooterView?.setPadding(
                            0,
                            UiUtils.dip2pix(20f),
                            0,
                            UiUtils.dip2pix(25f))
                    recyclerView.addFooterView(noMoreFooterView)
                }
            }
        }

        adapter.notifyDataSetChanged()
    }

    private fun onLoadMessageFailed(lastId: Long) {
        recyclerView.post { recyclerView.setRefreshing(false) }
        // A positive lastId means a load-more request failed. The footer becomes a tap-to-retry
        // button that runs loadMore again.
        if (lastId > 0) {
            loadMoreView?.setRetry(true)
            loadMoreView?.setOnClickListener {
                loadMore()
            }
        } else {
            // A failed refresh keeps any rows already shown and only shows a toast. The
            // full-screen fail view appears only when there is nothing to show.
            if (messageList.size > 0) {
                centerToast("网络异常")
            } else {
                recyclerView.visibility = View.GONE
                failedTipView.visibility = View.VISIBLE
            }
        }
    }

    private fun loadMore() {
        // Clears the retry state and its click listener before the request, so tapping the footer
        // can't start a second request while this one runs.
        loadMoreView?.setRetry(false)
        loadMoreView?.setOnClickListener(null)
        // The cursor is the createdTime of the oldest loaded message. An empty list gives 0, which
        // turns the request into a refresh, and a null createdTime also falls back to 0.
        val lastTime = if (messageList.isEmpty()) {
            0L
        } else {
            messageList.first().createdTime
        }
        loadMessageInfo(lastTime ?: 0)
    }

    /**
     * Wraps a MessageAdapterItem view and renders the message at the bound position from the
     * current messageList.
     */
    private inner class OrderItemViewHolder(itemView: MessageAdapterItem) : RecyclerView.ViewHolder(itemView){

        fun bind(position: Int) {
            val item = itemView as MessageAdapterItem
            item.render(messageList[position])
        }
    }
}
