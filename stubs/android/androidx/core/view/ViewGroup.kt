// Stand-in for core-ktx 0.3 (androidx.core.view) ViewGroup.children and ViewGroup.forEachIndexed, written from
// the app's call sites.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

/** The child views in layout order. */
val ViewGroup.children: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator() = object : MutableIterator<View> {
            private var index = 0
            override fun hasNext() = index < childCount
            override fun next() = getChildAt(index++) ?: throw IndexOutOfBoundsException()
            override fun remove() = removeViewAt(--index)
        }
    }

inline fun ViewGroup.forEachIndexed(action: (index: Int, view: View) -> Unit) {
    for (index in 0 until childCount) {
        action(index, getChildAt(index))
    }
}
