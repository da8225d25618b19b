/*
 * Scheme prefixes that are put in front of bare hostnames, as in ApeUrl's root URLs.
 */
package com.vallenix.android.eva.constant

object UrlConst {

    const val HTTP_PROTOCOL = "http://"
    const val HTTPS_PROTOCOL = "https://"
    const val WEBSOCKET_PROTOCOL = "wss://"
}
