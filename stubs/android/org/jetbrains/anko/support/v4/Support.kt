// Stand-in for Anko's (org.jetbrains.anko.support.v4, anko-support-v4-commons 0.10.x) Fragment.withArguments,
// written from the app's call sites: the pairs become the fragment's arguments bundle.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import androidx.core.os.bundleOf

fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T {
    arguments = bundleOf(*params)
    return this
}
