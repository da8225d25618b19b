package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.ImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrl
import com.vallenix.android.eva.util.loadUrlWithRound
import com.sobot.chat.widget.zxing.util.CodeUtils

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class SharePosterImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.recommend_share_poster_view)
    }

    @ModelProp
    fun setBgUrl(bgUrl: String) {
        findViewById<ImageView>(R.id.poster_img_bg).loadUrl(bgUrl)
    }

    @ModelProp
    fun setAvatarUrl(avatarUrl: String) {
        // Uses the width declared in the layout, not the measured one, since the setter can run
        // before layout. A profile without an avatar has "", which Picasso rejects: no url is passed then.
        findViewById<ImageView>(R.id.avatar_img).loadUrlWithRound(avatarUrl.ifEmpty { null }, findViewById<ImageView>(R.id.avatar_img).layoutParams.width)
    }

    @ModelProp
    fun setQRCode(qrCodeUrl: String) {
        // QR bitmap size comes from the declared layout width, so the layout must give this view a
        // fixed width.
        val bitmap = CodeUtils.createQRCode(qrCodeUrl, findViewById<ImageView>(R.id.QR_code_img).layoutParams.width)
        findViewById<ImageView>(R.id.QR_code_img).setImageBitmap(bitmap)
    }
}
