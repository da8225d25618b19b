/*
 * Collects menu items in call order through chained addItem calls; build wraps the collected list
 * in a ShakeMenuConfig.
 */
package com.bramenia.android.shake

import android.view.View

class ShakeMenuConfigBuilder {

    private val menuItems: MutableList<ShakeMenuItem> = mutableListOf()

    /**
     * Only the label supplier and action are required; by default items close automatically and
     * skip the screenshot and QR scanning.
     */
    fun addItem(displayNameCreator: () -> String, autoClose:Boolean=true, withScreenshot: Boolean = false, scanQRCode: Boolean = false, action: (View, String?, String?) -> Unit): ShakeMenuConfigBuilder {
        menuItems.add(ShakeMenuItem(displayNameCreator, autoClose, withScreenshot, scanQRCode, action))
        return this
    }

    fun build(): ShakeMenuConfig {
        return ShakeMenuConfig(menuItems)
    }
}
