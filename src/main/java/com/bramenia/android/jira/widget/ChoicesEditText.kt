/*
 * Autocomplete text field whose suggestions come from a string list; assigning that list installs
 * an adapter over it and a touch listener that opens the dropdown on every press.
 */
package com.bramenia.android.jira.widget

import android.content.Context
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter

import com.bramenia.android.jira.R

class ChoicesEditText : AppCompatAutoCompleteTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Starts empty, and no adapter is set until the first assignment; each assignment replaces
     * both the adapter and the touch listener.
     */
    var choices: List<String> = emptyList()
        set(value) {
            field = value
            setupChoices()
        }

    private fun setupChoices() {
        setAdapter(ArrayAdapter<String>(context, R.layout.jira_spinner_dropdown_item, choices))
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Consuming the press shows the suggestions even before any text is typed; other
                // touch events return false.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    showDropDown()
                    return true
                }
                return false
            }
        })
    }

}
