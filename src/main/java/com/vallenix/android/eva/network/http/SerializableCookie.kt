/*
 * Makes an HttpCookie storable with Java object serialization by writing its fields by hand.
 * writeObject writes the name, value, comment, domain, expiry date, path, version and secure flag,
 * and readObject must read them back in exactly that order into a new cookie. Both properties are
 * transient, so the stream holds only these hand-written fields. The cookie getter prefers the
 * restored copy over the wrapped one.
 */
package com.vallenix.android.eva.network.http

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.HttpCookie
import java.util.Date

class SerializableCookie(@Transient private val baseCookie: HttpCookie) : Serializable {
    @Transient private var clientCookie: HttpCookie? = null

    val cookie: HttpCookie
        get() {
            var bestCookie: HttpCookie = baseCookie
            val restoredCookie = clientCookie
            if (restoredCookie != null) {
                bestCookie = restoredCookie
            }
            return bestCookie
        }


    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(baseCookie.name)
        out.writeObject(baseCookie.value)
        out.writeObject(baseCookie.comment)
        out.writeObject(baseCookie.domain)
        // Turns the relative max age in seconds into an absolute expiry time, e.g. 3600 becomes
        // now plus 3,600,000 ms.
        out.writeObject(Date(baseCookie.maxAge * 1000 + System.currentTimeMillis()))
        out.writeObject(baseCookie.path)
        out.writeInt(baseCookie.version)
        out.writeBoolean(baseCookie.secure)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        val name = inputStream.readObject() as? String
        val value = inputStream.readObject() as? String
        clientCookie = HttpCookie(name, value)
        clientCookie!!.comment = inputStream.readObject() as? String
        clientCookie!!.domain = inputStream.readObject() as? String
        val date = inputStream.readObject() as? Date
        if (date != null) {
            // Computes the seconds left at read time, truncated, so time spent in storage is
            // deducted; e.g. an expiry 90,500 ms ahead gives 90.
            val maxAge = (date.time - System.currentTimeMillis()) / 1000
            clientCookie!!.maxAge = maxAge
        }
        clientCookie!!.path = inputStream.readObject() as? String
        clientCookie!!.version = inputStream.readInt()
        clientCookie!!.secure = inputStream.readBoolean()
    }

    companion object {

        private val serialVersionUID = 6374381828722046732L
    }
}
