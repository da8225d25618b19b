/*
 * Describes a request from the page: URL, HTTP method, body and the reply trigger.
 */
package com.vallenix.android.eva.mission.fragment

class RequestInfo(
    val url: String?,
    val method: String?,
    val data: Map<String, Any>?,
    val trigger: String?
)
