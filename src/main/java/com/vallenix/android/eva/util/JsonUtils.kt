/*
 * Builds Gson deserializers that choose the concrete class from the integer "type" field of a JSON
 * object. The class comes either from a fixed table or from a mapping function.
 */
package com.vallenix.android.eva.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.zensazo.android.common.json.IJsonable
import com.zensazo.android.common.json.JsonMapper

import java.lang.reflect.Type

/**
 * json 转 object
 */
private inline fun <reified T : IJsonable> String.toJsonObject() : T? {
    return JsonMapper.parseJson(this, T::class.java)
}

/**
 * 根据 json 中的 type 字段选择反序列化的类
 */
fun <T: IJsonable> jsonDeserializerOf(vararg args: Pair<Int, Class<out T>>): JsonDeserializer<T> {
    // On duplicate keys mapOf keeps the last pair: (1 to A, 1 to B) maps 1 to B.
    val m: Map<Int, Class<out T>> = mapOf(*args)
    return jsonDeserializerOf { m[it] }
}

fun <T: IJsonable> jsonDeserializerOf(mapper: (Int) -> Class<out T>?): JsonDeserializer<T> {
    return object : JsonDeserializer<T> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeofT: Type, context: JsonDeserializationContext): T? {
            try {
                // A non-object input, a missing "type" or a non-numeric "type" throws here. A type
                // with no class returns null instead.
                val type = json.asJsonObject.get("type").asInt
                val class1 = mapper(type)
                return if (class1 != null)
                    JsonMapper.parseJsonObject(json, class1)
                else null
            } catch (exception: Throwable) {
                // Any failure, including one inside parseJsonObject, is rethrown wrapped in
                // JsonParseException.
                throw JsonParseException(exception)
            }
        }
    }
}
