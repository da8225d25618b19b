package com.vallenix.android.eva.portal.activity

import android.content.Context
import org.jetbrains.anko.startActivity

/**
 * The extra key must match the one EditProfileActivity reads.
 */
fun Context.toEditProfile(isFromLessonPrepare: Boolean) {
    startActivity<EditProfileActivity>(
        "from_lesson_prepare" to isFromLessonPrepare
    )
}
