/*
 * IFrogItem backed by one flat JSONObject, seeded from an optional extension map.
 */
package com.zensazo.android.common.frog.core.data;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFrogItem implements IFrogItem {
    private final JSONObject jsonObject;

    public JsonFrogItem(Map<String, Object> extensions) {
        if (extensions == null || extensions.isEmpty()) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = new JSONObject(extensions);
        }
    }

    @Override
    public IFrogItem put(String key, String value) {
        // Empty keys are ignored and a JSONException from put is swallowed, so put always returns
        // this.
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            return this;
        }
        return this;
    }

    @Override
    public String toJson() throws JSONException {
        // Each call writes the current time as a string, overwriting any earlier timestamp key,
        // including one set by the caller.
        put("timestamp", String.valueOf(System.currentTimeMillis()));
        return jsonObject.toString();
    }
}
