/*
 * Stores typed values in key-value preference tables, either a plain PrefTable or a PrefIdTable
 * whose entries are also scoped by an int id. Objects, lists, maps, arrays and time-stamped
 * DataWithExpiration wrappers are turned into JSON by JsonMapper and stored as strings through
 * setStringData. They are read back through getStringData and parsed again by JsonMapper or
 * CacheUtils. Primitive setters write straight to the table, each opening its own editor and
 * committing a single key. A missing key reads as "", so every JSON getter hands an empty string
 * to the parser rather than null.
 */
package com.zensazo.android.common.database.misc;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.data.DataWithExpiration;
import com.zensazo.android.common.database.table.PrefIdTable;
import com.zensazo.android.common.database.table.PrefTable;
import com.zensazo.android.common.json.IJsonable;
import com.zensazo.android.common.json.JsonMapper;
import com.zensazo.android.common.util.CacheUtils;

import java.util.List;
import java.util.Map;

public abstract class PrefTableHelper {

    private static final String TAG = "PrefTableHelper";

    /**
     * Wraps the value in a new DataWithExpiration built from data alone, so the stored JSON
     * carries whatever that constructor records alongside it.
     */
    public static <T> void setDataWithTimeLimit(
            PrefTable prefTable, String key, T data, TypeToken<DataWithExpiration<T>> typeToken) {
        DataWithExpiration<T> dataWithExpiration = new DataWithExpiration<T>(data);
        setDataWithExpiration(prefTable, key, dataWithExpiration, typeToken);
    }

    /**
     * Passes -1 as expirationHours; what -1 means for freshness is decided inside
     * CacheUtils.parseDataWithExpiration.
     */
    public static <T> T getDataWithTimeLimit(
            PrefTable prefTable, String key, long currentTimeMillis, TypeToken<DataWithExpiration<T>> typeToken) {
        return getDataWithExpiration(prefTable, key, currentTimeMillis, -1, typeToken);
    }

    /**
     * Same as the shorter overload, but adds maxTimeLimit and still passes -1 for expirationHours.
     */
    public static <T> T getDataWithTimeLimit(
            PrefTable prefTable, String key, long currentTimeMillis, long maxTimeLimit, TypeToken<DataWithExpiration<T>> typeToken) {
        return getDataWithExpiration(prefTable, key, currentTimeMillis, maxTimeLimit, -1, typeToken);
    }

    /**
     * Reads of this key should use the same TypeToken, because CacheUtils parses the string that
     * JsonMapper produced here.
     */
    public static <T> void setDataWithExpiration(
            PrefTable prefTable, String key, DataWithExpiration<T> dataWithExpiration, TypeToken<DataWithExpiration<T>> typeToken) {
        String json = JsonMapper.dataWithExpirationToJson(dataWithExpiration, typeToken);
        setStringData(prefTable, key, json);
    }

    /**
     * An absent key arrives here as "", the default from getStringData, so CacheUtils decides both
     * whether the entry exists and whether it is fresh.
     */
    public static <T> T getDataWithExpiration(
            PrefTable prefTable, String key, long currentTimeMillis, int expirationHours, TypeToken<DataWithExpiration<T>> typeToken) {
        String json = getStringData(prefTable, key);
        return CacheUtils.parseDataWithExpiration(json, currentTimeMillis, expirationHours, typeToken);
    }

    public static <T> T getDataWithExpiration(
            PrefTable prefTable, String key, long currentTimeMillis, long maxTimeLimit, int expirationHours, TypeToken<DataWithExpiration<T>> typeToken) {
        String json = getStringData(prefTable, key);
        return CacheUtils.parseDataWithExpiration(json, currentTimeMillis, maxTimeLimit, expirationHours, typeToken);
    }

    public static boolean containsKey(PrefTable prefTable, String key) {
        return prefTable.contains(key);
    }

    /**
     * jsonObj must not be null, since writeJson is called on it directly; its output overwrites
     * any previous string under key.
     */
    public static void setJsonData(PrefTable prefTable, String key, @NonNull IJsonable jsonObj) {
        String json = jsonObj.writeJson();
        setStringData(prefTable, key, json);
    }

    /**
     * Unlike the list, map and array getters, any parse failure is logged and turned into null,
     * including the "" read for a missing key, so callers must check for null.
     */
    public static <T extends IJsonable> T getJsonData(PrefTable prefTable, String key, Class<T> clazz) {
        String json = getStringData(prefTable, key);
        try {
            return JsonMapper.parseJson(json, clazz);
        } catch (Exception e) {
            L.e(TAG, e);
            return null;
        }
    }

    public static <T> void setListData(PrefTable prefTable, String key, List<T> list, TypeToken<List<T>> typeToken) {
        String json = JsonMapper.listToJson(list, typeToken);
        setStringData(prefTable, key, json);
    }

    /**
     * No try/catch here, so any exception from jsonToList reaches the caller.
     */
    public static <T> List<T> getListData(PrefTable prefTable, String key, TypeToken<List<T>> typeToken) {
        String json = getStringData(prefTable, key);
        return JsonMapper.jsonToList(json, typeToken);
    }

    public static <KEY, VALUE> void setMapData(PrefTable prefTable, String key, Map<KEY, VALUE> map, TypeToken<Map<KEY, VALUE>> typeToken) {
        String json = JsonMapper.mapToJson(map, typeToken);
        setStringData(prefTable, key, json);
    }

    public <KEY, VALUE> Map<KEY, VALUE> getMapData(PrefTable prefTable, String key, TypeToken<Map<KEY, VALUE>> typeToken) {
        String json = getStringData(prefTable, key);
        return JsonMapper.jsonToMap(json, typeToken);
    }

    public static <T> void setArrayData(PrefTable prefTable, String key, T[] array) {
        String json = JsonMapper.arrayToJson(array);
        setStringData(prefTable, key, json);
    }

    /**
     * The result has the type of clazz, so reading what setArrayData stored needs the array class
     * itself, for example String[].class.
     */
    public static <T> T getArrayData(PrefTable prefTable, String key, Class<T> clazz) {
        String json = getStringData(prefTable, key);
        return JsonMapper.jsonToArray(json, clazz);
    }

    /**
     * Each primitive setter opens a fresh editor and commits one key, so storing several keys
     * means several commits.
     */
    public static void setIntData(PrefTable prefTable, String key, int value) {
        prefTable.edit().putInt(key, value).commit();
    }

    public static int getIntData(PrefTable prefTable, String key, int defaultValue) {
    	return prefTable.getInt(key, defaultValue);
    }

    public static void setLongData(PrefTable prefTable, String key, long value) {
    	prefTable.edit().putLong(key, value).commit();
    }

    public static long getLongData(PrefTable prefTable, String key, long defaultValue) {
    	return prefTable.getLong(key, defaultValue);
    }

    public static void setBoolData(PrefTable prefTable, String key, boolean value) {
    	prefTable.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolData(PrefTable prefTable, String key, boolean defaultValue) {
    	return prefTable.getBoolean(key, defaultValue);
    }

    public static void setStringData(PrefTable prefTable, String key, String value) {
    	prefTable.edit().putString(key, value).commit();
    }

    /**
     * A stored empty string and a missing key both read as "", so use containsKey to tell them
     * apart.
     */
    public static String getStringData(PrefTable prefTable, String key) {
    	return prefTable.getString(key, "");
    }

    /**
     * Removes the key instead of writing an empty value.
     */
    public static void clearData(PrefTable prefTable, String key) {
    	prefTable.edit().remove(key).commit();
    }

    /**
     * The PrefIdTable overloads repeat the PrefTable ones with an id that is passed to edit(id)
     * and to every getter. They are protected, so only subclasses and classes in this package can
     * call them.
     */
    protected static <T> void setDataWithTimeLimit(
            PrefIdTable prefTable, int id, String key, T data, TypeToken<DataWithExpiration<T>> typeToken) {
        DataWithExpiration<T> dataWithExpiration = new DataWithExpiration<T>(data);
        setDataWithExpiration(prefTable, id, key, dataWithExpiration, typeToken);
    }

    protected static <T> T getDataWithTimeLimit(
            PrefIdTable prefTable, int id, String key, long currentTimeMillis, TypeToken<DataWithExpiration<T>> typeToken) {
        return getDataWithExpiration(prefTable, id, key, currentTimeMillis, -1, typeToken);
    }

    protected static <T> T getDataWithTimeLimit(
            PrefIdTable prefTable, int id, String key, long currentTimeMillis, long maxTimeLimit, TypeToken<DataWithExpiration<T>> typeToken) {
        return getDataWithExpiration(prefTable, id, key, currentTimeMillis, maxTimeLimit, -1, typeToken);
    }

    protected static <T> void setDataWithExpiration(
            PrefIdTable prefTable, int id, String key, DataWithExpiration<T> dataWithExpiration, TypeToken<DataWithExpiration<T>> typeToken) {
        String json = JsonMapper.dataWithExpirationToJson(dataWithExpiration, typeToken);
        setStringData(prefTable, id, key, json);
    }

    protected static <T> T getDataWithExpiration(
            PrefIdTable prefTable, int id, String key, long currentTimeMillis, int expirationHours, TypeToken<DataWithExpiration<T>> typeToken) {
        String json = getStringData(prefTable, id, key);
        return CacheUtils.parseDataWithExpiration(json, currentTimeMillis, expirationHours, typeToken);
    }

    protected static <T> T getDataWithExpiration(
            PrefIdTable prefTable, int id, String key, long currentTimeMillis, long maxTimeLimit, int expirationHours, TypeToken<DataWithExpiration<T>> typeToken) {
        String json = getStringData(prefTable, id, key);
        return CacheUtils.parseDataWithExpiration(json, currentTimeMillis, maxTimeLimit, expirationHours, typeToken);
    }

    protected static boolean containsKey(PrefIdTable prefTable, int id, String key) {
        return prefTable.contains(id, key);
    }

    protected static void setJsonData(PrefIdTable prefTable, int id, String key, @NonNull IJsonable jsonObj) {
        String json = jsonObj.writeJson();
        setStringData(prefTable, id, key, json);
    }

    protected static <T extends IJsonable> T getJsonData(PrefIdTable prefTable, int id, String key, Class<T> clazz) {
        String json = getStringData(prefTable, id, key);
        try {
            return JsonMapper.parseJson(json, clazz);
        } catch (Exception e) {
            L.e(TAG, e);
            return null;
        }
    }

    protected static <T> void setListData(PrefIdTable prefTable, int id, String key, List<T> list, TypeToken<List<T>> typeToken) {
        String json = JsonMapper.listToJson(list, typeToken);
        setStringData(prefTable, id, key, json);
    }

    protected static <T> List<T> getListData(PrefIdTable prefTable, int id, String key, TypeToken<List<T>> typeToken) {
        String json = getStringData(prefTable, id, key);
        return JsonMapper.jsonToList(json, typeToken);
    }

    protected static <KEY, VALUE> void setMapData(PrefIdTable prefTable, int id, String key, Map<KEY, VALUE> map, TypeToken<Map<KEY, VALUE>> typeToken) {
        String json = JsonMapper.mapToJson(map, typeToken);
        setStringData(prefTable, id, key, json);
    }

    protected static <KEY, VALUE> Map<KEY, VALUE> getMapData(PrefIdTable prefTable, int id, String key, TypeToken<Map<KEY, VALUE>> typeToken) {
        String json = getStringData(prefTable, id, key);
        return JsonMapper.jsonToMap(json, typeToken);
    }

    protected static <T> void setArrayData(PrefIdTable prefTable, int id, String key, T[] array) {
        String json = JsonMapper.arrayToJson(array);
        setStringData(prefTable, id, key, json);
    }

    protected static <T> T getArrayData(PrefIdTable prefTable, int id, String key, Class<T> clazz) {
        String json = getStringData(prefTable, id, key);
        return JsonMapper.jsonToArray(json, clazz);
    }

    /**
     * The id given to edit(id) selects the scope, so reads must use the same id to see this value.
     */
    protected static void setIntData(PrefIdTable prefTable, int id, String key, int value) {
        prefTable.edit(id).putInt(key, value).commit();
    }

    protected static int getIntData(PrefIdTable prefTable, int id, String key, int defaultValue) {
        return prefTable.getInt(id, key, defaultValue);
    }

    protected static void setLongData(PrefIdTable prefTable, int id, String key, long value) {
        prefTable.edit(id).putLong(key, value).commit();
    }

    protected static long getLongData(PrefIdTable prefTable, int id, String key, long defaultValue) {
        return prefTable.getLong(id, key, defaultValue);
    }

    protected static void setBoolData(PrefIdTable prefTable, int id, String key, boolean value) {
        prefTable.edit(id).putBoolean(key, value).commit();
    }

    protected static boolean getBoolData(PrefIdTable prefTable, int id, String key, boolean defaultValue) {
        return prefTable.getBoolean(id, key, defaultValue);
    }

    protected static void setStringData(PrefIdTable prefTable, int id, String key, String value) {
        prefTable.edit(id).putString(key, value).commit();
    }

    /**
     * Same "" default as the PrefTable version, so missing keys look like empty strings here too.
     */
    protected static String getStringData(PrefIdTable prefTable, int id, String key) {
        return prefTable.getString(id, key, "");
    }

    protected static void clearData(PrefIdTable prefTable, int id, String key) {
        prefTable.edit(id).remove(key).commit();
    }
}
