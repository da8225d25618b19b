/*
 * DSL entry point that runs the block on a fresh builder and returns the built config.
 */
@file:JvmName("ShakeMenuKt")

package com.bramenia.android.shake

fun buildShakeMenuConfig(action: ShakeMenuConfigBuilder.() -> Unit): ShakeMenuConfig {
    return ShakeMenuConfigBuilder().apply(action).build()
}
