/*
 * A click handler that logs a language-tap event and starts the language settings screen;
 * requireActivity throws if the fragment is not attached.
 */
package com.vallenix.android.eva.misc.fragment

import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.misc.activity.LanguageSettingActivity
import org.jetbrains.anko.startActivity

internal class LanguageClick(private val fragment: HomeMiscFragment) : () -> Unit {
    override fun invoke() {
        frog("/click/mePage/language")
        fragment.requireActivity().startActivity<LanguageSettingActivity>()
    }
}
