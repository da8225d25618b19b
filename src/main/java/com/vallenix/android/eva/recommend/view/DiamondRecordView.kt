/*
 * A row view for Epoxy that inflates its layout once and then fills its children through
 * model-prop setters: a date text, a phone text, a count text and a circle-cropped avatar loaded
 * with Glide. The avatar can come from a URL or a drawable resource, and both setters load into
 * the same image view, so whichever load starts later replaces the other.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.TextView

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.asyncimage.AsyncRoundImageView
import com.zensazo.android.common.util.DateUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DiamondRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This must run before any setter, since each setter finds its child by id inside this layout.
     */
    init {
        inflate(R.layout.diamond_record_view)
    }

    @ModelProp
    fun setCreatedTime(createdTime: Long) {
        // Puts a fixed label in front of the date text that DateUtils builds from the raw long.
        findViewById<TextView>(R.id.gain_time).text = "获得时间：" + DateUtils.time2Date(createdTime)
    }

    @ModelProp
    fun setPhone(phone: String?) {
        findViewById<TextView>(R.id.invitee_phone).text = phone
    }

    @ModelProp
    fun setAmount(amount: Int) {
        // Builds the text by concatenation; for example, amount 3 puts "3" between the two fixed
        // pieces.
        findViewById<TextView>(R.id.gain_text).text = "获得" + amount + "颗"
    }

    @ModelProp
    fun setAvatarUrl(avatarUrl: String?) {
        // CircleCrop rounds the loaded bitmap before Glide sets it on the avatar view.
        Glide.with(context)
            .load(avatarUrl)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(findViewById<AsyncRoundImageView>(R.id.invitee_avatar))
    }

    @ModelProp
    fun setAvatarDrawableId(drawableId: Int) {
        // Zero or negative ids count as unset and leave the current avatar unchanged; for example,
        // a default of 0 skips loading.
        if (drawableId <= 0) {
            return
        }
        // The drawable is resolved first and handed to Glide, so it gets the same circle crop as a
        // URL image.
        val avatar = ContextCompat.getDrawable(context, drawableId)
        Glide.with(context)
            .load(avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(findViewById<AsyncRoundImageView>(R.id.invitee_avatar))
    }
}
