package com.vallenix.android.eva.web

import com.zensazo.android.common.json.JsonMapper

/**
 * Base of the objects a page reaches through addJavascriptInterface, with the helpers that read the
 * page's arguments and build the javascript: URLs that answer it.
 *
 * A page passes one JSON object per call, naming in "trigger" the JS function that gets the answer.
 * The answer calls that function with the error first (null when none), then the results:
 * `javascript:cb(null,{"isLast":true})`.
 */
abstract class BaseWebApi {

    companion object {

        private const val JAVASCRIPT = "javascript:"

        /**
         * The value under name, or null when the page did not pass it. JSON numbers arrive as Double,
         * objects as maps and arrays as lists.
         */
        @JvmStatic
        fun getArgument(args: Map<String, Any>?, name: String): Any? {
            return args?.get(name)
        }

        /**
         * Each argument is written as JSON, so a null becomes null, a String a quoted string, and a
         * map or data object a JSON object.
         */
        @JvmStatic
        fun getCallback(trigger: String, args: Array<out Any?>): String {
            val serializer = JsonMapper.getSerializer()
            return args.joinToString(",", "$JAVASCRIPT$trigger(", ")") { serializer.toJson(it) }
        }

        /**
         * Like getCallback with one result, but json is already JSON text and goes in as it is; a
         * null json passes null.
         */
        @JvmStatic
        fun getCallbackForJson(trigger: String, error: String?, json: String?): String {
            val errorArg = JsonMapper.getSerializer().toJson(error)
            return "$JAVASCRIPT$trigger($errorArg,${json ?: "null"})"
        }
    }
}
