/*
 * Tab label view built directly in code rather than as an Epoxy model. name reads and writes the
 * inflated text view, and selected switches the text color and shows or hides the indicator.
 */
package com.vallenix.android.eva.lesson.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@SuppressLint("ViewConstructor")
class LessonDetailTab(context: Context) : RelativeLayout(context) {

    init {
        inflate(R.layout.lesson_view_detail_tab)
    }

    var name: CharSequence?
        get() = findViewById<TextView>(R.id.nameText).text
        set(value) {
            findViewById<TextView>(R.id.nameText).text = value
        }

    fun selected(value: Boolean) {
        val colorRes = if (value) R.color.text_002 else R.color.text_003
        findViewById<TextView>(R.id.nameText).apply {
            // The color is left unchanged if context or resources come back null.
            context?.resources?.let { setTextColor(it.getColor(colorRes)) }
        }
        findViewById<View>(R.id.indicator).visibility = if (value) View.VISIBLE else View.GONE
    }
}
