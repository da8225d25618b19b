/*
 * Extends PrefData with an int id stored alongside the key and string value. Each typed
 * constructor converts its value with String.valueOf, or with writeJson for IJsonable, then calls
 * the string constructor.
 */
package com.zensazo.android.common.data;

import com.zensazo.android.common.json.IJsonable;

public class PrefIdData extends PrefData {

    private int id;

    public PrefIdData(int id, String key, String value) {
        super(key, value);
        this.id = id;
    }

    public PrefIdData(int id, String key, int value) {
        this(id, key, String.valueOf(value));
    }

    public PrefIdData(int id, String key, long value) {
        this(id, key, String.valueOf(value));
    }

    public PrefIdData(int id, String key, boolean value) {
        this(id, key, String.valueOf(value));
    }

    public PrefIdData(int id, String key, IJsonable jsonData) {
        this(id, key, jsonData.writeJson());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
