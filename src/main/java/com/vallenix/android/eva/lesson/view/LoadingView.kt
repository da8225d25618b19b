/*
 * Fills its parent with a centered loading layout and starts the frame animation of loading_tv's
 * drawable as soon as the view is built.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.layout.YtkRelativeLayout
import kotlinx.android.synthetic.main.loading_view.view.*
import kotlin.jvm.JvmOverloads

/**
 * 加载view
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class LoadingView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0
) : YtkRelativeLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.loading_view)
        // The next step casts the drawable, so the layout must give loading_tv an
        // AnimationDrawable or construction throws ClassCastException. Nothing in this class stops
        // the animation.
        gravity = Gravity.CENTER
        (loading_tv.drawable as AnimationDrawable).start()
    }
}
