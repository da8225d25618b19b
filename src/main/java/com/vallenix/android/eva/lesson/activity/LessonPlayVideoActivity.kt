/*
 * Declares an activity that adds no overrides, fields or behaviour to BaseActivity.
 */
package com.vallenix.android.eva.lesson.activity

import com.vallenix.android.eva.base.BaseActivity

class LessonPlayVideoActivity : BaseActivity()
