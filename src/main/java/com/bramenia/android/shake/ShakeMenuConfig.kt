/*
 * Holds the ordered menu items produced by ShakeMenuConfigBuilder.
 */
package com.bramenia.android.shake

class ShakeMenuConfig(val menuItems: List<ShakeMenuItem>)
