/*
 * Shows a header with two tappable text views, each wired to its own callback from the Epoxy
 * model; a null callback leaves a click handler that does nothing.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RecommendHeaderView(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.recomment_main_page_header_view)
    }

    @CallbackProp
    fun setRuleCallback(listener: (() -> Unit)?) {
        // Anko's coroutine onClick runs this handler in a coroutine on the main thread.
        findViewById<TextView>(R.id.activity_rules).onClick { listener?.invoke() }
    }

    @CallbackProp
    fun setTipsCallback(listener: (() -> Unit)?) {
        findViewById<TextView>(R.id.recommend_tips).onClick { listener?.invoke() }
    }
}
