/*
 * Function object that returns the productId held in a LessonIntroState.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.lesson.viewmodel.LessonIntroState

internal object ProductIdOf : (LessonIntroState) -> Int {
    override fun invoke(state: LessonIntroState): Int =
        state.productId
}
