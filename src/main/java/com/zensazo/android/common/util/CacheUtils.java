/*
 * Turns cached JSON into its payload only while DataWithExpiration's expiration rule accepts it,
 * returning null for blank input and for any parse or lookup failure.
 */
package com.zensazo.android.common.util;

import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.data.DataWithExpiration;
import com.zensazo.android.common.json.JsonMapper;

public class CacheUtils {

    public static <T> T parseDataWithExpiration(String json, long lastCacheTime,
            int expiration, TypeToken<DataWithExpiration<T>> type) {
        // Uses the current wall-clock time; the other overload lets callers pass now themselves.
        return parseDataWithExpiration(json, System.currentTimeMillis(), lastCacheTime, expiration, type);
    }

    public static <T> T parseDataWithExpiration(String json, long now,
            long lastCacheTime, int expiration, TypeToken<DataWithExpiration<T>> type) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            DataWithExpiration<T> dataWithExpiration = JsonMapper.jsonToDataWithExpiration(json, type);
            return dataWithExpiration.getData(now, lastCacheTime, expiration);
        } catch (Exception e) {
            return null;
        }
    }

}
