/*
 * Returns the class's fully qualified JVM name for use as a view model store key.
 */
package com.vallenix.android.eva.lesson.fragment

import kotlin.reflect.KClass

class LessonIntroViewModelKeyFactory(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String =
            viewModelClass.java.name
}
