/*
 * An empty-state view with an info line and a tappable action text. Unlike the Epoxy rows, it has
 * the standard three view constructors, so it can be declared in XML layouts and configured by
 * direct setter calls.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.mission_view_empty.view.*
import kotlin.jvm.JvmOverloads

class MissionEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int
= 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.mission_view_empty)
    }

    fun setInfoText(text: CharSequence?) {
        infoText.text = text
    }

    fun setActionText(text: CharSequence?) {
        actionText.text = text
    }

    fun setOnClick(callback: (() -> Unit)?) {
        // Only actionText is clickable here. A null callback still installs a listener that does
        // nothing, and each call replaces the previous listener.
        actionText.setOnClickListener { callback?.invoke() }
    }
}
