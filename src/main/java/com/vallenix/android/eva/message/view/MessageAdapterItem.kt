/*
 * Renders one message-center row: a fixed alert icon, a formatted time, then either a rounded
 * image or text with clickable spans. render fills the views from a Message; for text it strips
 * paired $ markers and covers each enclosed stretch with a TextClick span. Click handlers pass the
 * message's targetUrl to ActivityRouter. Each call resets visibility and listeners, so one item
 * can be rebound to another message.
 */
package com.vallenix.android.eva.message.view

import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.message.data.Message
import com.vallenix.android.eva.router.ActivityRouter
import com.vallenix.android.eva.util.loadUrlWithRound
import com.vallenix.android.eva.util.viewById
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.layout.YtkLinearLayout
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 消息中心cell
 */
class MessageAdapterItem : YtkLinearLayout {

    private var miscMessage: Message? = null

    private val iconImage: ImageView by viewById(R.id.icon_img)
    private val messageTextWrap: LinearLayout by viewById(R.id.message_text_wrap)
    private val messageText: TextView by viewById(R.id.message_text)
    private val messageImage: ImageView by viewById(R.id.message_img)
    private val messageTime: TextView by viewById(R.id.message_time)
    private val allWrap: RelativeLayout by viewById(R.id.all_wrap)

    constructor(context: Context?) : super(context) {}

    /**
     * Inflates the item layout into this view and stacks its children vertically; with a null
     * inflater nothing is inflated.
     */
    override fun init(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.init(context, inflater, attrs)
        inflater?.inflate(R.layout.message_adapter_message_item, this)
        orientation = LinearLayout.VERTICAL

    }

    fun render (message :Message) {
        miscMessage = message

        // 头像
        iconImage.setImageResource(R.drawable.message_box_alert)

        // 时间
        val createdTime = message.createdTime
        // Formats as month-day, two spaces, hour:minute in the default time zone; a null
        // createdTime falls back to 0, the epoch.
        val sdf = SimpleDateFormat("MM-dd  HH:mm")
        messageTime.text = sdf.format(Date(createdTime ?: 0))

        // 内容图片
        if (!message.imageUrl.isNullOrEmpty()) {
            messageImage.visibility = View.VISIBLE
            messageTextWrap.visibility = View.GONE

            messageImage.loadUrlWithRound(message.imageUrl, UiUtils.dip2pix(5f))
            allWrap.onClick {
                ActivityRouter.handleEntryAction(Uri.parse(message.targetUrl))
            }

        } else {  // 内容文字
            // Clears the row listener that an earlier image message may have set, since the same
            // item can be rendered again.
            allWrap.setOnClickListener(null)
            messageTextWrap.visibility = View.VISIBLE
            messageImage.visibility = View.GONE

            var spanedMessage = message.content ?: ""

            // 处理$ $， 去掉$ $, 保留中间区域点击
            val index = spanedMessage.indices.filter { spanedMessage[it] == '$' }
            // Subtracting each marker's rank gives its index once the earlier markers are removed;
            // windowed(2, 2) pairs them and drops a lone last marker. For "a$bc$d", markers at 1
            // and 4 become 1 and 3, one pair.
            val indexGroup = index.asSequence()
                    .mapIndexed { i, value-> value - i }
                    .windowed(2, 2)

            (0 until indexGroup.count() * 2).forEach {
                // Removes two markers per pair, first to last, so an unpaired trailing '$' stays
                // in the text.
                spanedMessage = spanedMessage.replaceFirst("$", "")
            }

            // Needed so touches reach the ClickableSpan regions.
            messageText.movementMethod = LinkMovementMethod.getInstance()

            val spannableString = SpannableStringBuilder(spanedMessage)

            indexGroup.forEach {
                // The span end is exclusive, so the pair [1, 3] covers "bc" in "abcd".
                spannableString.setSpan(TextClick(context, message.targetUrl), it.first(), it.last(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            messageText.text = spannableString


            messageText.onClick {
                ActivityRouter.handleEntryAction(Uri.parse(message.targetUrl))
            }

            messageTextWrap.onClick {
                ActivityRouter.handleEntryAction(Uri.parse(message.targetUrl))
            }
        }
    }

    /**
     * 描述: 可点击文字的富文本样式
     */
    class TextClick(private var context: Context?, private var url: String?) : ClickableSpan() {

        /**
         * Colours the span with text_038 only when a context is present, and always underlines it.
         */
        override fun updateDrawState(ds: TextPaint) {
            context?.let {
                ds.color = ContextCompat.getColor(it, R.color.text_038)
            }
            ds.isUnderlineText = true
        }

        override fun onClick(widget: View) {
        }
    }
}
