// Stand-in for Anko's (org.jetbrains.anko, anko-sdk/commons 0.10.x) view property helpers and the small layout DSL
// pieces the app uses (matchParent, textColor, *Resource setters, ViewManager.textView {} / view()).
// Written from the app's call sites. The "*Resource" and background properties are write-only: reading them throws.
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import android.widget.TextView
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

private fun writeOnly(name: String): Nothing =
        throw UnsupportedOperationException("Property $name has no getter")

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

fun TextView.setTextColorResource(@ColorRes colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))

var TextView.textColorResource: Int
    get() = writeOnly("textColorResource")
    @JvmName("setTextColorResourceValue") set(colorId) = setTextColorResource(colorId)

var View.backgroundColor: Int
    get() = writeOnly("backgroundColor")
    set(v) = setBackgroundColor(v)

fun View.setBackgroundColorResource(@ColorRes colorId: Int) = setBackgroundColor(ContextCompat.getColor(context, colorId))

var View.backgroundColorResource: Int
    get() = writeOnly("backgroundColorResource")
    @JvmName("setBackgroundColorResourceValue") set(colorId) = setBackgroundColorResource(colorId)

var View.backgroundResource: Int
    get() = writeOnly("backgroundResource")
    set(v) = setBackgroundResource(v)

var ImageView.imageResource: Int
    get() = writeOnly("imageResource")
    set(v) = setImageResource(v)

/** Adds a plain [View] to this layout and returns it. */
fun ViewManager.view(): View = view {}

inline fun ViewManager.view(init: View.() -> Unit): View {
    val parent = this as ViewGroup
    val v = View(parent.context)
    v.init()
    parent.addView(v)
    return v
}

/** Adds a [TextView] showing [text] to this layout, runs [init] on it and returns it. */
inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit): TextView {
    val parent = this as ViewGroup
    val v = TextView(parent.context)
    v.text = text
    v.init()
    parent.addView(v)
    return v
}
