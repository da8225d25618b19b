/*
 * A toolbar view that inflates its layout, sends back-icon taps to the hosting activity's back
 * handling, and takes its title and divider visibility from XML attributes. Each setter looks up
 * its child view by id on every call, so setters work only after the inflate in init has run.
 */
package com.vallenix.android.eva.base.view

import android.app.Activity
import android.content.Context
import android.support.annotation.DrawableRes
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.sdk27.coroutines.onClick

class BackBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.base_back_bar)

        // The click handler casts the view's context to Activity, so the bar must be built with an
        // Activity context.
        findViewById<ImageView>(R.id.back_icon)
                .onClick {
                    (context as Activity).onBackPressed()
                }
        // A missing title attribute gives empty text, and the divider is shown unless the
        // attribute sets it false.
        context.obtainStyledAttributes(attrs, R.styleable.BackBar)
                .apply {
                    setTitleText(getString(R.styleable.BackBar_base_title_text) ?: "")
                    setShowDivider(getBoolean(R.styleable.BackBar_base_show_divider, true))
                }
    }

    fun setTitleText(title: CharSequence) {
        findViewById<TextView>(R.id.title_text).text = title
    }

    fun setShowDivider(show: Boolean) {
        findViewById<View>(R.id.divider).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setRightIcon(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.right_icon).setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    fun setRightIconShow(show: Boolean) {
        findViewById<ImageView>(R.id.right_icon).visibility = if(show) View.VISIBLE else View.GONE
    }

    fun getBackIconView(): ImageView {
        return findViewById(R.id.back_icon)
    }

    /**
     * Clears the bar's own background and shows bg_view at the given image alpha (0 transparent to
     * 255 opaque). Mutating first keeps the alpha change from reaching other views that share the
     * same drawable state.
     */
    fun setTransparentRate(rate: Int) {
        background.mutate().apply {
            alpha = 0
        }
        findViewById<ImageView>(R.id.bg_view).run {
            imageAlpha = rate
        }
    }

    /**
     * Each call replaces the previous listener, and passing null leaves a listener that does
     * nothing.
     */
    fun setRightIconClickCallback(callback: (() -> Unit)?) {
        findViewById<ImageView>(R.id.right_icon).onClick {
            callback?.invoke()
        }
    }
}
