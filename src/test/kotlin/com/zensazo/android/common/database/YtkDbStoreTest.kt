/*
 * Tests YtkDbStore through a small subclass that names its database file and table list and opens
 * them with init(). The pref tables from createCommonPref and createUserPref take typed values
 * through edit()…commit(). clearUserTable empties only the user tables. When the store is opened
 * again on the same file with a higher version for one table, only that table is rebuilt.
 */
package com.zensazo.android.common.database

import com.zensazo.android.common.LibTestEnv
import com.zensazo.android.common.database.store.DbTableInfo
import com.zensazo.android.common.database.store.YtkDbStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YtkDbStoreTest {
    /**
     * Both stores in a test use the same "libtest.db", so a second open() sees the rows the first
     * one wrote.
     */
    private class Store(private vararg val infos: DbTableInfo) : YtkDbStore() {
        override fun clearUser(userId: Int) {}
        override fun dbName() = "libtest.db"
        override fun getTableInfos() = arrayOf(*infos)
        /**
         * Calls init() and returns the store, so construction and opening chain in one expression.
         */
        fun open() = apply { init() }
    }

    @Before
    fun setUp() {
        LibTestEnv.init()
    }

    @Test
    fun prefTablesStoreTypedValuesAndUserTablesClearAlone() {
        val store = Store(YtkDbStore.createCommonPref("common", 1), YtkDbStore.createUserPref("user", 1)).open()
        val common = store.getPrefTable("common")
        // The single quotes in "it's 'ok'" check that such values are stored and read back
        // unchanged.
        common.edit().putString("motto", "it's 'ok'").putInt("count", 7).putBoolean("on", true).commit()
        store.getPrefTable("user").edit().putLong("uid", 12345678901L).commit()
        assertEquals("it's 'ok'", common.getString("motto", null))
        assertEquals(7, common.getInt("count", 0))
        assertTrue(common.getBoolean("on", false))
        assertEquals(12345678901L, store.getPrefTable("user").getLong("uid", 0))
        // Reading a string key as an int gives the default -1 rather than failing.
        assertEquals(-1, common.getInt("motto", -1))
        // Putting null removes the key instead of storing a null value.
        common.edit().putString("motto", null).commit()
        assertFalse(common.contains("motto"))

        store.clearUserTable()
        assertFalse(store.getPrefTable("user").contains("uid"))
        assertEquals(setOf("count", "on"), common.getAllKeys().toSet())
    }

    @Test
    fun raisingOneTableVersionRebuildsOnlyThatTable() {
        val v1 = Store(YtkDbStore.createCommonPref("common", 1), YtkDbStore.createUserPref("user", 1)).open()
        v1.getPrefTable("common").edit().putString("k", "kept").commit()
        v1.getPrefTable("user").edit().putString("k", "dropped").commit()

        // Only the user table's version rises from 1 to 2, so only its "k" is lost.
        val v2 = Store(YtkDbStore.createCommonPref("common", 1), YtkDbStore.createUserPref("user", 2)).open()
        assertEquals("kept", v2.getPrefTable("common").getString("k", null))
        assertFalse(v2.getPrefTable("user").contains("k"))
    }
}
