/*
 * IFrogItem holding a Header and an Entry. It serializes to a JSON object with header and entry
 * members and is rebuilt from one through the JSONObject constructor.
 */
package com.zensazo.android.common.frog.core.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtobufFrogItem implements IFrogItem {

    private final Header header;
    private final Entry entry;

    public ProtobufFrogItem(Header header, Entry entry) {
        this.header = header;
        this.entry = entry;
    }

    public ProtobufFrogItem(JSONObject jsonObject) throws JSONException {
        this.header = new Header(jsonObject.getJSONObject("header"));
        this.entry = new Entry(jsonObject.getJSONObject("entry"));
    }

    public Header getHeader() {
        return header;
    }

    public Entry getEntry() {
        return entry;
    }

    @Override
    public IFrogItem put(String key, String value) {
        // Empty keys and null values are dropped; other pairs go into the Entry's extensions,
        // never the header.
        if (TextUtils.isEmpty(key) || value == null) {
            return this;
        }
        entry.putExtension(key, value);
        return this;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // Each part serializes to a string and is parsed again so it nests as an object, not an
        // escaped string. Entry.toJson also fills in a missing timestamp at this point.
        object.put("header", new JSONObject(header.toJson()));
        object.put("entry", new JSONObject(entry.toJson()));
        return object.toString();
    }
}
