/*
 * Declares a way to register a WebMessageHandler under a handler name.
 */
package com.vallenix.android.eva.web

interface WebAppApi {

    fun addEventHandler(handlerName: String, handler: WebMessageHandler)
}
