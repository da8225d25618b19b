/*
 * Empty Epoxy model view used as a full-width spacer, whose height is set from the model prop.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class Space @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {
    @ModelProp
    fun setLayoutHeight(height: Int) {
        // Edits the existing layout params in place.
        layoutParams.height = height
    }
}
