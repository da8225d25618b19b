/*
 * Records, per index, that something has already happened; index 0 starts marked.
 */
package com.vallenix.android.eva.ui

object AutoFrogged{
    private val autoFrogged: MutableMap<Int, Boolean> = mutableMapOf(0 to true)
    fun set(i: Int){
        autoFrogged[i] = true
    }
    fun get(i: Int): Boolean = autoFrogged[i] ?: false
}
