/*
 * Holds the build's package mode and the app ids and keys for two services, with setters private
 * to the class.
 */
package com.vallenix.android.eva.config

import com.zensazo.android.common.data.BaseData

class UniConfig : BaseData() {
    var mode: PackageMode? = null
        private set
    var buglyAppId: String? = null
        private set
    var buglyTestAppId: String? = null
        private set
    var miServiceAppId: String? = null
        private set
    var miServiceAppKey: String? = null
        private set
    var miServiceTestAppId: String? = null
        private set
    var miServiceTestAppKey: String? = null
        private set
    enum class PackageMode {
        DEBUG, TEST, ONLINE
    }

    /**
     * A null mode counts as not debug.
     */
    val isDebug: Boolean
        get() = mode === PackageMode.DEBUG

    /**
     * A null mode also counts as not online.
     */
    val isNotOnline: Boolean
        get() = mode !== PackageMode.ONLINE
}
