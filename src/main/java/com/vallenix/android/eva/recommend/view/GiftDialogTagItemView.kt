/*
 * Shows one advantage tag as a single text view inflated from its own layout; GiftDialogHeaderView
 * places these in a horizontal row and sets each one's text through the model attribute below.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

/**
 * One advantage tag of a gift, shown in a row under its name.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class GiftDialogTagItemView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.gift_dialog_tag_item_view)
    }

    @ModelProp
    fun setTagText(tagText: String) {
        findViewById<TextView>(R.id.gift_dialog_tag_text).text = tagText
    }
}
