package com.vallenix.android.eva.storage

import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.data.User
import com.vallenix.android.eva.storage.entity.Pref
import com.zensazo.android.common.json.IJsonable
import com.zensazo.android.common.json.JsonMapper
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.typeOf

/**
 * The app's key/value preferences, kept in the Room `Pref` table. Values are stored as text:
 * numbers and booleans as their string form, [IJsonable] models as JSON. Setting null removes the
 * key. A missing or unreadable value reads as the type's default (see [getDefault]).
 */
object CommonPrefStore {

    private val dao
        get() = AppDatabase.getInstance().prefDao()

    /** The stored text, or null when the key is absent. */
    operator fun get(key: String): String? = dao[key]

    /** The stored value read as [T] (String, Int, Boolean, Long or an IJsonable model). */
    @JvmName("getAs")
    inline fun <reified T> get(key: String): T? = parse(get(key), typeOf<T>()) as T?

    fun set(key: String, value: Any?) {
        if (value == null) {
            dao.delete(key)
        } else {
            dao.upsert(Pref(key, toText(value)))
        }
    }

    var user: User? by PrefDelegate()

    var trialUser: User? by PrefDelegate()

    var userAccount: String? by PrefDelegate()

    var userProfile: Profile? by PrefDelegate()

    /** Profile being edited and not yet saved. */
    var tempProfile: Profile? by PrefDelegate()

    /** Server time stamp of the last profile load. */
    var profileLoadTime: Long by PrefDelegate()

    /** Picked baby age range id; 0 means none picked yet. */
    var userAgeRange: Int by PrefDelegate()

    private fun toText(value: Any): String =
            if (value is IJsonable) JsonMapper.toJson(value) else value.toString()

    @PublishedApi
    internal fun parse(text: String?, type: KType): Any? {
        if (text == null) {
            return getDefault(type)
        }
        val clazz = type.classifier as? KClass<*>
        return when {
            clazz == String::class -> text
            clazz == Int::class -> text.toIntOrNull() ?: getDefault(type)
            clazz == Long::class -> text.toLongOrNull() ?: getDefault(type)
            clazz == Boolean::class -> text.toBoolean()
            clazz != null && clazz.isSubclassOf(IJsonable::class) -> {
                @Suppress("UNCHECKED_CAST")
                JsonMapper.parseJson(text, clazz.java as Class<IJsonable>)
            }
            else -> getDefault(type)
        }
    }

    /** Stores the property under its own name. */
    private class PrefDelegate<T> : ReadWriteProperty<CommonPrefStore, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: CommonPrefStore, property: KProperty<*>): T =
                thisRef.parse(thisRef[property.name], property.returnType) as T

        override fun setValue(thisRef: CommonPrefStore, property: KProperty<*>, value: T) {
            thisRef.set(property.name, value)
        }
    }
}
