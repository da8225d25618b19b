/*
 * Loggable item that accepts string key-value additions and serializes itself to JSON.
 */
package com.zensazo.android.common.frog.core.data;

import org.json.JSONException;

public interface IFrogItem {
    IFrogItem put(String key, String value);

    String toJson() throws JSONException;
}
