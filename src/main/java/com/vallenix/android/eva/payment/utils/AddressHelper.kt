package com.vallenix.android.eva.payment.utils

import com.google.gson.reflect.TypeToken
import com.vallenix.android.eva.payment.data.AddressItem
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.json.JsonMapper

/**
 * The province / city / county tree of the address picker. It is read from the asset [AREA_FILE]:
 * a JSON list of provinces (level 1), each with its cities (level 2) as children, each with its
 * counties (level 3).
 */
object AddressHelper {

    const val AREA_FILE = "area.json"

    private var areaInfo: List<AddressItem>? = null

    /**
     * The whole tree, read once and kept. A missing or broken file gives an empty list, which
     * leaves the pickers unfilled.
     */
    fun fetchAreaInfo(): List<AddressItem> {
        areaInfo?.let { return it }
        val items = try {
            YtkRuntime.getAppContext().assets.open(AREA_FILE).bufferedReader(Charsets.UTF_8).use {
                JsonMapper.jsonToList(it.readText(), object : TypeToken<List<AddressItem>>() {})
            }
        } catch (e: Exception) {
            L.e(this, e)
            null
        } ?: emptyList()
        if (items.isNotEmpty()) {
            areaInfo = items
        }
        return items
    }
}
