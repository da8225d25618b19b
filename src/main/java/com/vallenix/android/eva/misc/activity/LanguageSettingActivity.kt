/*
 * Lets the user pick Chinese or English for the stored video_language preference and keeps the two
 * check icons in step with it. On creation it reads the preference, saving "ZH" first if nothing
 * is stored, then applies it. Each row tap goes through changeToLanguage, which stores the new
 * code and swaps the icons at once. Page entry, each choice and the last saved choice on back
 * press are logged through frog.
 */
package com.vallenix.android.eva.misc.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.storage.CommonPrefStore
import org.jetbrains.anko.sdk27.coroutines.onClick

class LanguageSettingActivity : BaseActivity() {
    /**
     * Preference key also read in onBackPressed; the values written under it are "ZH" and "EN".
     */
    private val LANGUAGE_KEY = "video_language"
    override fun getLayoutId(): Int {
        return R.layout.misc_activity_language_setting
    }

    override fun onBackPressed() {
        // Maps a stored "ZH" to "ch" and any other value, null included, to "en", so it logs
        // whatever was last saved.
        frog("/click/languagePage/back", Pair("language", if (CommonPrefStore.get<String>(LANGUAGE_KEY) == "ZH") "ch" else "en"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        frog("/event/languagePage/enter")
    }

    private fun initView(savedInstanceState: Bundle?) {
        val targetLang = CommonPrefStore.get<String>(LANGUAGE_KEY)
        // Nothing stored yet, so Chinese becomes the default and is saved before the icons are
        // drawn.
        if (targetLang == null) {
            CommonPrefStore.set(LANGUAGE_KEY, "ZH")
            changeToLanguage("ZH")
        } else {
            changeToLanguage(targetLang)
        }

        findViewById<LinearLayout>(R.id.changeToChinese).onClick {
            frog("/click/languagePage/language", Pair("language", "ch"))
            changeToLanguage("ZH")
        }
        findViewById<LinearLayout>(R.id.changeToEnglish).onClick {
            frog("/click/languagePage/language", Pair("language", "en"))
            changeToLanguage("EN")
        }
    }

    /**
     * Only "ZH" and "EN" are handled; any other string stores nothing and leaves both icons
     * untouched.
     */
    private fun changeToLanguage(lang: String) {
        when (lang) {
            "ZH" -> {
                CommonPrefStore.set(LANGUAGE_KEY, "ZH")
                findViewById<ImageView>(R.id.chinese_icon).apply {
                    setImageResource(R.drawable.language_item_selected)
                }
                findViewById<ImageView>(R.id.english_icon).apply {
                    setImageResource(R.drawable.language_item_select_not_choose)
                }
            }
            "EN" -> {
                CommonPrefStore.set(LANGUAGE_KEY, "EN")
                findViewById<ImageView>(R.id.chinese_icon).apply {
                    setImageResource(R.drawable.language_item_select_not_choose)
                }
                findViewById<ImageView>(R.id.english_icon).apply {
                    setImageResource(R.drawable.language_item_selected)
                }
            }
        }

    }
}
