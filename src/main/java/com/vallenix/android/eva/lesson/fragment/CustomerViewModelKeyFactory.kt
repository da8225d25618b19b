/*
 * Returns the given class's fully qualified JVM name, used as a view model store key.
 */
package com.vallenix.android.eva.lesson.fragment

import kotlin.reflect.KClass

class CustomerViewModelKeyFactory(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String =
            viewModelClass.java.name
}
