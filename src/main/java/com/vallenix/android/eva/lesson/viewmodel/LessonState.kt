/*
 * Holds the async status of the products request and the last product list shown.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.lesson.data.Product

data class LessonState(val request: Async<List<Product>> = Uninitialized,
                            val products: List<Product>? = null) : MvRxState
