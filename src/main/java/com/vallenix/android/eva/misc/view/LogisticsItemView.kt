/*
 * Binds one logistics row in an Epoxy list. The generated model calls each @ModelProp setter to
 * fill in a material name, a theme image loaded from a URL, a progress text and a sent flag, and
 * calls the @CallbackProp setter to wire up the detail icon. The sent flag decides the progress
 * text's color and whether the detail icon shows, while setProcessIntro only sets that text's
 * content.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrl

import kotlinx.android.synthetic.main.misc_my_mission_logistics_item.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LogisticsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating in init, which runs during construction, makes the child views that the
        // setters reach through synthetic properties exist before any setter is called.
        inflate(R.layout.misc_my_mission_logistics_item)
    }

    @ModelProp
    fun setName(name: String) {
        material_name.text = name
    }

    @ModelProp
    fun setThemeImg(themeImgUrl: String) {
        theme_img.loadUrl(themeImgUrl)
    }

    @ModelProp
    fun setSent(hasSent: Boolean) {
        process_hint.setTextColor(
            resources.getColor(if (hasSent) R.color.text_009 else R.color.text_016)
        )
        // GONE takes the icon out of the layout, so the click handler from setViewDetailCallback
        // cannot be tapped while the item is unsent.
        view_detail_img.visibility = if (hasSent) View.VISIBLE else View.GONE
    }

    @ModelProp
    fun setProcessIntro(introText: String) {
        process_hint.text = introText
    }

    @CallbackProp
    fun setViewDetailCallback(clickListener: (() -> Unit)?) {
        // A new handler that captures the current listener is installed on each bind, and a null
        // callback leaves a handler that does nothing.
        view_detail_img.onClick {
            clickListener?.invoke()
        }
    }
}
