/*
 * Keeps HTTP cookies in memory, grouped by cookie domain, and mirrors each change into the cookie
 * table so they survive restarts. Each domain has one row whose value is the comma-joined list of
 * its cookie tokens, and each cookie has its own row, keyed by the prefix plus its token, that
 * holds the hex of its serialized form. The first use of the object reloads both kinds of row, so
 * AppDatabase must be usable by then. After that, add, remove and removeAll update the map and the
 * rows together, while get, getCookies and getURIs read only the map.
 */
package com.vallenix.android.eva.network.http

import android.util.Log

import com.vallenix.android.eva.network.entity.Cookie
import com.vallenix.android.eva.network.entity.CookieDao
import com.vallenix.android.eva.storage.AppDatabase
import com.zensazo.android.common.app.util.L

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object PersistentCookieStore : CookieStore {

    private const val LOG_TAG = "PersistentCookieStore"

    /**
     * Marks the per-cookie rows; init treats every row without it as a domain row holding a token
     * list.
     */
    private const val COOKIE_NAME_PREFIX = "cookie_"

    /**
     * The outer key is the cookie's domain and the inner key is its token from getCookieToken.
     */
    private val cookies = ConcurrentHashMap<String, ConcurrentHashMap<String, HttpCookie>>()

    /**
     * Rebuilds the map from the table. For each domain row, every listed token is fetched as its
     * own row, decoded and filed under that domain. Tokens whose row is missing or fails to decode
     * are left out of memory, but their names stay in the domain row.
     */
    init {
        for (cookie in getCookieDao().getAll()) {
            val key = cookie.key
            val value = cookie.value
            if (value != null && !key.startsWith(COOKIE_NAME_PREFIX)) {
                L.d(LOG_TAG, "key: " + key + " value: " + value)
                val nameList = value.split(",")
                for (name in nameList) {
                    val encodedCookie = getCookieDao().get(COOKIE_NAME_PREFIX + name)
                    L.d(LOG_TAG, "encodedCookie: " + encodedCookie)
                    if (encodedCookie != null) {
                        val decodedCookie = decodeCookie(encodedCookie)
                        if (decodedCookie != null) {
                            // The inner map is created only once a token decodes, so a domain with
                            // no readable cookies gets no entry.
                            if (!cookies.containsKey(key)) {
                                cookies[key] = ConcurrentHashMap<String, HttpCookie>()
                            }
                            val map = cookies[key]
                            map?.put(name, decodedCookie)
                        }
                    }
                }
            }
        }
    }

    private fun getCookieDao() : CookieDao {
        return AppDatabase.getInstance().cookieDao()
    }

    /**
     * Stores a live cookie under its domain and rewrites both its domain row and its own row. An
     * expired cookie, such as one with max age 0, is passed to remove instead, which deletes any
     * stored copy. The uri is only logged.
     */
    override fun add(uri: URI, cookie: HttpCookie) {
        L.d(LOG_TAG, "add(), uri: " + uri.toString() +
            " expired: " + cookie.hasExpired() +
            " age: " + cookie.maxAge +
            " nickname: " + cookie.name
        )
        if (!cookie.hasExpired()) {

            cookies.putIfAbsent(cookie.domain, ConcurrentHashMap<String, HttpCookie>())

            val name = getCookieToken(cookie)
            val map = cookies[cookie.domain]
            map?.put(name, cookie)

            // Example: tokens sid;.example.com and lang;.example.com give the domain row the value
            // sid;.example.com,lang;.example.com.
            val names = cookies[cookie.domain]?.keys?.joinToString(",")
            getCookieDao().upsert(Cookie(cookie.domain, names))
            // If encoding fails, the row gets a null value, which the reload in init skips.
            getCookieDao().upsert(Cookie(COOKIE_NAME_PREFIX + name, encodeCookie(SerializableCookie(cookie))))

        } else {
            remove(uri, cookie)
        }
    }

    /**
     * Joins the name and domain with a semicolon, e.g. sid and .example.com give sid;.example.com.
     * This is the inner map key and, with the prefix added, the row key.
     */
    private fun getCookieToken(cookie: HttpCookie): String {
        return cookie.name + ";" + cookie.domain
    }

    /**
     * Returns every stored cookie whose domain matches the uri's host, as a new list. Only the
     * domain is compared here; path, secure flag and expiry are not consulted.
     */
    override fun get(uri: URI): List<HttpCookie> {
        L.d(LOG_TAG, "get(), uri: $uri")
        val listMap = LinkedHashMap<String, ConcurrentHashMap<String, HttpCookie>>()
        for ((key, value) in cookies) {
            if (domainMatches(key, uri.host)) {
                listMap[key] = value
            }
        }

        val cookiesList = ArrayList<HttpCookie>()
        for ((key, value) in listMap) {
            for (httpCookie in value.values) {
                cookiesList.add(httpCookie)
            }
        }
        return cookiesList
    }

    /**
     * Compares case-insensitively after dropping one leading dot. For example, domain .example.com
     * becomes example.com, which matches hosts example.com and api.example.com but not
     * badexample.com, because the suffix must start at a dot. A null host never matches.
     */
    private fun domainMatches(domain: String?, host: String?): Boolean {
        if (domain == null || host == null) {
            return false
        }
        val d = domain.removePrefix(".").toLowerCase(Locale.US)
        if (d.isEmpty()) {
            return false
        }
        val h = host.toLowerCase(Locale.US)
        return h == d || h.endsWith(".$d")
    }

    /**
     * Deletes every row first and then empties the map; it always returns true.
     */
    override fun removeAll(): Boolean {
        L.d(LOG_TAG, "removeAll()")

        getCookieDao().deleteAll()

        cookies.clear()

        return true
    }

    /**
     * Acts only when the cookie's token is present under its domain. It then deletes the cookie
     * row and rewrites the domain row with the remaining tokens, keeping that row even when no
     * tokens are left. It returns false when nothing was removed.
     */
    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        L.d(LOG_TAG, "remove(), uri: " + uri.toString())

        val name = getCookieToken(cookie)

        if (cookies.containsKey(cookie.domain)) {

            if (cookies[cookie.domain]?.containsKey(name) == true) {
                cookies[cookie.domain]?.remove(name)

                getCookieDao().delete(COOKIE_NAME_PREFIX + name)

                val names = cookies[cookie.domain]?.keys?.joinToString(",")
                getCookieDao().upsert(Cookie(cookie.domain, names))

                return true
            }
        }

        return false
    }

    override fun getCookies(): List<HttpCookie> {

        val ret = ArrayList<HttpCookie>()

        for ((key, value) in cookies) {
            ret.addAll(value.values)
        }

        return ret
    }

    /**
     * Turns each domain key into a URI; keys that fail to parse are skipped after their stack
     * trace is printed.
     */
    override fun getURIs(): List<URI> {

        val ret = ArrayList<URI>()

        for (key in cookies.keys) {
            var uri: URI? = null
            try {
                uri = URI(key)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            if (uri != null) {
                ret.add(uri)
            }
        }

        return ret
    }


    /**
     * Write the cookie to a ObjectOutputStream, convert it to buffer, then
     * convert to Hex format string for saving
     *
     * @param cookie
     * @return Serialized string for the cookie, in Hex format
     */
    private fun encodeCookie(cookie: SerializableCookie?): String? {
        if (cookie == null) {
            return null
        }
        val os = ByteArrayOutputStream()
        try {
            val outputStream = ObjectOutputStream(os)
            outputStream.writeObject(cookie)
        } catch (e: IOException) {
            Log.d(LOG_TAG, "IOException in encodeCookie", e)
            return null
        }

        return byteArrayToHexString(os.toByteArray())
    }

    /**
     * Extract the cookie from the buffer in Hex format string, then
     * deserialize it into a cookie
     *
     * @param cookieString The cookie in Serialized Hex format String
     * @return Cookie extracted
     */
    private fun decodeCookie(cookieString: String): HttpCookie? {
        var cookie: HttpCookie? = null
        // Every two hex characters become one byte. The object stream then rebuilds a
        // SerializableCookie, whose cookie getter yields the restored copy. Read or class errors
        // give null.
        val bytes = hexStringToByteArray(cookieString)
        val byteArrayInputStream = ByteArrayInputStream(bytes)
        try {
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            cookie = (objectInputStream.readObject() as SerializableCookie).cookie

        } catch (e: IOException) {
            Log.d(LOG_TAG, "IOException in decodeCookie", e)
        } catch (e: ClassNotFoundException) {
            Log.d(LOG_TAG, "ClassNotFoundException in decodeCookie", e)
        }

        return cookie
    }

    /**
     * Basic byte array to hex string conversion.
     *
     * @param bytes byte array to be converted
     * @return string containing hex values
     */
    private fun byteArrayToHexString(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (element in bytes) {
            // Masking to 0..255 makes negative bytes print as two digits, e.g. byte -1 gives ff.
            // Values under 16 get a leading zero, e.g. 5 gives 05, and the whole result is
            // uppercased.
            val v = element.toInt() and 0xff
            if (v < 16) {
                sb.append('0')
            }
            sb.append(Integer.toHexString(v))
        }

        return sb.toString().toUpperCase(Locale.US)
    }

    /**
     * Converts hex values from strings to byte array
     *
     * @param hexString string of hex-encoded values
     * @return decoded byte array
     */
    private fun hexStringToByteArray(hexString: String): ByteArray {
        val len = hexString.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Shifts the high digit four bits and adds the low digit, e.g. 7F gives 0x70 + 0xF =
            // 127. Character.digit accepts both letter cases, so the uppercase output of
            // byteArrayToHexString reads back correctly.
            data[i / 2] = ((Character.digit(hexString[i], 16) shl 4) +
                Character.digit(hexString[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }
}
