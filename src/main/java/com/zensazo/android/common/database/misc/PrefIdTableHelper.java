/*
 * Scopes preference storage to an id. Every method here except containsKey calls the abstract
 * getId() at call time and forwards to the matching id-taking method inherited from
 * PrefTableHelper, so each read and write lands under the current id. The id is read on every call
 * rather than cached. If getId() changes between a write and a read, the read targets the new id
 * and does not see the earlier value.
 */
package com.zensazo.android.common.database.misc;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.data.DataWithExpiration;
import com.zensazo.android.common.database.table.PrefIdTable;
import com.zensazo.android.common.json.IJsonable;

import java.util.List;
import java.util.Map;

public abstract class PrefIdTableHelper extends PrefTableHelper {

    /**
     * Called once per public method below, so the value it returns at that moment decides which
     * id's entries are touched.
     */
    protected abstract int getId();

    public <T> void setDataWithTimeLimit(PrefIdTable table, String key, T data, TypeToken<DataWithExpiration<T>> type) {
        // The TypeToken names the full DataWithExpiration<T> wrapper so the generic T survives
        // serialization; reading back needs a token for the same wrapper type.
        setDataWithTimeLimit(table, getId(), key, data, type);
    }

    /**
     * 注意：必须在{@link #setDataWithTimeLimit(com.zensazo.android.common.database.table.PrefTable, String, Object, TypeToken)}
     * 使用该方法读取数据
     * @param table
     * @param key
     * @param timeout 超时时间
     * @param type
     * @param <T>
     * @return
     */
    public <T> T getDataWithTimeLimit(PrefIdTable table, String key, long timeout, TypeToken<DataWithExpiration<T>> type) {
        // This variant takes no clock value from the caller; it forwards with the current id.
        return getDataWithTimeLimit(table, getId(), key, timeout, type);
    }

    /**
     * 注意：必须在{@link #setDataWithTimeLimit(com.zensazo.android.common.database.table.PrefTable, String, Object, TypeToken)}
     * 使用该方法读取数据
     * @param table
     * @param key
     * @param timeout 超时时间
     * @param nowTime 当前时间
     * @param type
     * @param <T>
     * @return 获取失败返回 null
     */
    public <T> T getDataWithTimeLimit(PrefIdTable table, String key, long timeout, long nowTime,
                                      TypeToken<DataWithExpiration<T>> type) {
        // Taking nowTime from the caller lets one fixed clock value be reused across several
        // reads, for example in tests.
        return getDataWithTimeLimit(table, getId(), key, nowTime, timeout, type);
    }

    public <T> void setDataWithExpiration(PrefIdTable table, String key, DataWithExpiration<T> data,
                                          TypeToken<DataWithExpiration<T>> type) {
        // Unlike setDataWithTimeLimit, the caller passes a ready-built DataWithExpiration wrapper
        // rather than a raw T.
        setDataWithExpiration(table, getId(), key, data, type);
    }

    /**
     * 注意：必须在{@link #setDataWithExpiration(com.zensazo.android.common.database.table.PrefTable, String, DataWithExpiration, TypeToken)}
     * 使用该方法读取数据
     * @param table
     * @param key
     * @param refreshInterval 刷新间隔
     * @param refreshTimes 刷新次数
     * @param type
     * @param <T>
     * @return
     */
    public <T> T getDataWithExpiration(PrefIdTable table, String key, long refreshInterval, int refreshTimes,
                                       TypeToken<DataWithExpiration<T>> type) {
        // refreshInterval and refreshTimes are passed through unchanged; the inherited overload
        // decides how they combine.
        return getDataWithExpiration(table, getId(), key, refreshInterval, refreshTimes, type);
    }

    /**
     * 注意：必须在{@link #setDataWithExpiration(com.zensazo.android.common.database.table.PrefTable, String, DataWithExpiration, TypeToken)}
     * 使用该方法读取数据
     * @param table
     * @param key
     * @param refreshInterval 刷新间隔
     * @param nowTime 当前系统时间
     * @param refreshTimes 刷新次数
     * @param type
     * @param <T>
     * @return
     */
    public <T> T getDataWithExpiration(PrefIdTable table, String key, long refreshInterval, long nowTime, int refreshTimes,
                                       TypeToken<DataWithExpiration<T>> type) {
        // Same as the overload above, but the caller's nowTime is used instead of a clock read
        // inside the call chain.
        return getDataWithExpiration(table, getId(), key, nowTime, refreshInterval, refreshTimes, type);
    }

    public boolean containsKey(PrefIdTable table, String key) {
        // Checks the table directly rather than through PrefTableHelper, with the same getId()
        // scoping. It therefore agrees with the setters only while getId() returns the same value.
        return table.contains(getId(), key);
    }

    public void setJsonData(PrefIdTable table, String key, @NonNull IJsonable value) {
        // @NonNull only documents the contract; nothing here checks it, so a null value is
        // forwarded as is.
        setJsonData(table, getId(), key, value);
    }

    public <T extends IJsonable> T getJsonData(PrefIdTable table, String key, Class<T> type) {
        // A plain Class is enough here because IJsonable types are looked up without generic
        // parameters; lists and maps use the TypeToken overloads below.
        return getJsonData(table, getId(), key, type);
    }

    public <T> void setListData(PrefIdTable table, String key, List<T> value, TypeToken<List<T>> type) {
        // The TypeToken keeps the element type of the list, which a Class object cannot carry
        // because of erasure.
        setListData(table, getId(), key, value, type);
    }

    public <T> List<T> getListData(PrefIdTable table, String key, TypeToken<List<T>> type) {
        return getListData(table, getId(), key, type);
    }

    public <KEY, VALUE> void setMapData(PrefIdTable table, String key, Map<KEY, VALUE> value,
                                        TypeToken<Map<KEY, VALUE>> type) {
        // The map TypeToken keeps both the KEY and VALUE types so entries can be rebuilt with
        // their types when read.
        setMapData(table, getId(), key, value, type);
    }

    public <KEY, VALUE> Map<KEY, VALUE> getMapData(PrefIdTable table, String key, TypeToken<Map<KEY, VALUE>> type) {
        return getMapData(table, getId(), key, type);
    }

    public <T> void setArrayData(PrefIdTable table, String key, T[] value) {
        // Arrays need no TypeToken because the array class carries its component type. The
        // matching getter therefore takes the array class itself, such as String[].class.
        setArrayData(table, getId(), key, value);
    }

    public <T> T getArrayData(PrefIdTable table, String key, Class<T> type) {
        return getArrayData(table, getId(), key, type);
    }

    public void setIntData(PrefIdTable table, String key, int value) {
        setIntData(table, getId(), key, value);
    }

    /**
     * def goes unchanged to the inherited getter; if getId() has changed since the write, the
     * lookup targets the other id.
     */
    public int getIntData(PrefIdTable table, String key, int def) {
        return getIntData(table, getId(), key, def);
    }

    public void setLongData(PrefIdTable table, String key, long value) {
        setLongData(table, getId(), key, value);
    }

    public long getLongData(PrefIdTable table, String key, long def) {
        return getLongData(table, getId(), key, def);
    }

    public void setBoolData(PrefIdTable table, String key, boolean value) {
        setBoolData(table, getId(), key, value);
    }

    public boolean getBoolData(PrefIdTable table, String key, boolean def) {
        return getBoolData(table, getId(), key, def);
    }

    public void setStringData(PrefIdTable table, String key, String value) {
        setStringData(table, getId(), key, value);
    }

    /**
     * Unlike the int, long and boolean getters, this getter takes no default value.
     */
    public String getStringData(PrefIdTable table, String key) {
        return getStringData(table, getId(), key);
    }

    /**
     * Passes the id current at call time, so a clear after getId() changes targets the new id's
     * entry.
     */
    public void clearData(PrefIdTable table, String key) {
        clearData(table, getId(), key);
    }

}
