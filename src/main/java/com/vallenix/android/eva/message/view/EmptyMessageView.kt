/*
 * Shows an empty-state placeholder in the message list: an Epoxy model view, full width and wrap
 * height, that inflates its layout into itself when it is constructed.
 */
package com.vallenix.android.eva.message.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class EmptyMessageView @JvmOverloads constructor(context: Context, attrs:
AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.message_box_view_empty)
    }
}
