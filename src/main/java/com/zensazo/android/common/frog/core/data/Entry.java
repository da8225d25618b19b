/*
 * One event record: fixed identity fields plus a mutable map of string extensions. It converts to
 * JSON for storage, back again through the JSONObject constructor, and to the Frog.Entry protobuf
 * for upload. Only toJson replaces an INVALID_TS timestamp with the current time, so toEntryProto
 * sends whatever the field holds at that moment.
 */
package com.zensazo.android.common.frog.core.data;

import com.vallenix.frog.v2.protobuf.Frog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * user entry when record an event.
 * <p/>
 * Use KV store to manage extensions, rather than try to deliver all fields out.
 */
public class Entry {



    /**
     * Marker for "no timestamp given"; the four-argument constructor uses it.
     */
    static final long INVALID_TS = -1L;

    final int productId;
    final long seqId;
    final String url;
    final int net;

    /**
     * if user does not set it, it is filled with the current time in toJson().
     */
    long timestamp;
    final Map<String, String> extensions = new HashMap<String, String>();

    public Entry(int productId, long seqId, String url, int net, long ts) {
        super();
        this.productId = productId;
        this.seqId = seqId;
        this.url = url;
        this.net = net;
        this.timestamp = ts;
    }

    /**
     * Reverses toJson. A missing productId, timestamp, seqId, net or extensions throws
     * JSONException, while a missing url becomes an empty string.
     */
    public Entry(JSONObject object) throws JSONException {
        productId = object.getInt("productId");
        timestamp = object.getLong("timestamp");
        seqId = object.getLong("seqId");
        url = object.optString("url");
        net = object.getInt("net");
        JSONObject extensionObject = object.getJSONObject("extensions");
        Iterator<String> keys = extensionObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            extensions.put(key, extensionObject.optString(key));
        }
    }

    public Entry(int productId, long seqId, String url, int net) {
        this(productId, seqId, url, net, INVALID_TS);
    }

    /**
     * Adding an existing key replaces its value; returns this for chaining.
     */
    public Entry putExtension(String key, String value) {
        extensions.put(key, value);
        return this;
    }

    /**
     * 返回Entry信息的json表示
     *
     * @return
     * @throws JSONException
     */
    public String toJson() throws JSONException {
        if (timestamp == INVALID_TS) {
            timestamp = System.currentTimeMillis();
        }
        JSONObject object = new JSONObject();
        object.put("productId", productId);
        object.put("timestamp", timestamp);
        object.put("seqId", seqId);
        object.put("url", url);
        object.put("net", net);
        // Extensions nest as a JSON object of strings, matching what the JSON constructor reads
        // back.
        object.put("extensions", new JSONObject(extensions));
        return object.toString();
    }

    /**
     * 返回EntryProto
     *
     * @return
     */
    public Frog.Entry toEntryProto() {
        Frog.Entry.Builder entryBuilder = Frog.Entry.newBuilder()
                .setProductId(productId)
                .setTimestamp(timestamp)
                .setSeqId(seqId)
                .setUrl(url)
                .setNet(net);
        // Each extension becomes one KeyValue pair, in HashMap iteration order, so pair order in
        // the message is not fixed.
        for (Map.Entry<String, String> entry : extensions.entrySet()) {
            entryBuilder.addKeyValues(Frog.KeyValue.newBuilder()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build());
        }
        return entryBuilder.build();
    }

}
