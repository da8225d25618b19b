/*
 * Full-size Epoxy view for a failure state. It inflates its layout once and passes a click
 * anywhere on it to the caller's callback.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class FailView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.view_fail)
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        // A null callback still installs a listener, so the view stays clickable but a tap does
        // nothing.
        setOnClickListener { callback?.invoke() }
    }
}
