/*
 * Holds the key and string value of one stored preference. Each typed constructor funnels into the
 * string constructor through String.valueOf, so 42 becomes "42" and true becomes "true".
 */
package com.zensazo.android.common.data;

import com.zensazo.android.common.json.IJsonable;

public class PrefData {

    private String key;
    private String value;

    public PrefData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public PrefData(String key, int value) {
        this(key, String.valueOf(value));
    }

    public PrefData(String key, long value) {
        this(key, String.valueOf(value));
    }

    public PrefData(String key, boolean value) {
        this(key, String.valueOf(value));
    }

    public PrefData(String key, IJsonable jsonData) {
        // A null jsonData throws NullPointerException here, because writeJson runs before the call
        // is delegated.
        this(key, jsonData.writeJson());
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
