/*
 * Resource map from the page; its string values become local URLs before the reply.
 */
package com.vallenix.android.eva.mission.fragment

class ResourcesInfo(
    val data: Map<String, Any>?, val trigger: String
)
