/*
 * Per-device and per-user context attached to events: user id, device and OS identity, app
 * version, carrier, phone number, screen metrics, and an open-ended string extension map. It
 * round-trips through JSON, via toJson and the JSONObject constructor, for storage. It also
 * converts to the Frog.Header protobuf for upload. equals compares every field and then the
 * extension map, so a header rebuilt from its JSON can be matched against a live one.
 */
package com.zensazo.android.common.frog.core.data;

import android.text.TextUtils;

import com.vallenix.frog.v2.protobuf.Frog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * header attached to each recorded event.
 * <p/>
 * Use KV store to manage extensions.
 */
public class Header {

    /**
     * YtkFrog passes 0 here when the delegate has no user id.
     */
    final long userId;
    final int device;
    final String deviceId;
    final String osVersion;
    final String appVersion;
    final String model;
    final String manufacturer;
    final String operator;
    final String phoneNumber;
    /**
     * The three screen values are doubles compared with == in equals, so two headers match only
     * when they are bit-for-bit equal numbers.
     */
    final double screenSize;
    final double screenWidth;
    final double screenHeight;
    final String imei;
    final Map<String, String> extensions = new HashMap<String, String>();

    public Header(long userId, int device, String deviceId, String osVersion,
                  String appVersion, String model, String manufacturer,
                  String operator, String phoneNumber, double screenSize,
                  double screenWidth, double screenHeight, String imei) {
        super();
        this.userId = userId;
        this.device = device;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.model = model;
        this.manufacturer = manufacturer;
        this.operator = operator;
        this.phoneNumber = phoneNumber;
        this.screenSize = screenSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.imei = imei;
    }

    /**
     * Reads the layout written by toJson. userId, device, the three screen values and extensions
     * are required and throw JSONException when absent. Missing string fields become empty strings
     * rather than null.
     */
    public Header(JSONObject object) throws JSONException {
        userId = object.getLong("userId");
        device = object.getInt("device");
        deviceId = object.optString("deviceId");
        osVersion = object.optString("osVersion");
        appVersion = object.optString("appVersion");
        model = object.optString("model");
        manufacturer = object.optString("manufacturer");
        operator = object.optString("operator");
        phoneNumber = object.optString("phoneNumber");
        screenSize = object.getDouble("screenSize");
        screenWidth = object.getDouble("screenWidth");
        screenHeight = object.getDouble("screenHeight");
        imei = object.optString("imei");
        JSONObject extensionObject = object.getJSONObject("extensions");
        Iterator<String> keys = extensionObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            extensions.put(key, extensionObject.optString(key));
        }
    }

    /**
     * Replaces any value already stored under the key; returns this for chaining.
     */
    public Header putExtension(String key, String value) {
        extensions.put(key, value);
        return this;
    }

    /**
     * The key names here must stay in step with the JSON constructor, which reads them back under
     * the same names.
     */
    public String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("device", device);
        object.put("deviceId", deviceId);
        object.put("osVersion", osVersion);
        object.put("appVersion", appVersion);
        object.put("model", model);
        object.put("manufacturer", manufacturer);
        object.put("operator", operator);
        object.put("phoneNumber", phoneNumber);
        object.put("screenSize", screenSize);
        object.put("screenWidth", screenWidth);
        object.put("screenHeight", screenHeight);
        object.put("imei", imei);
        object.put("extensions", new JSONObject(extensions));
        return object.toString();
    }


    /**
     * Extensions are sent as repeated KeyValue pairs in HashMap iteration order, so their order in
     * the message is not fixed.
     */
    public Frog.Header toHeaderProto() {
        Frog.Header.Builder headerBuilder = Frog.Header.newBuilder()
                .setUserId(userId)
                .setDevice(device)
                .setDeviceId(deviceId)
                .setOsVersion(osVersion)
                .setAppVersion(appVersion)
                .setModel(model)
                .setManufacturer(manufacturer)
                .setOperator(operator)
                .setPhoneNumber(phoneNumber)
                .setScreenSize(screenSize)
                .setScreenWidth(screenWidth)
                .setScreenHeight(screenHeight)
                .setImei(imei);
        for (Map.Entry<String, String> entry : extensions.entrySet()) {
            headerBuilder.addExtension(Frog.KeyValue.newBuilder()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build());
        }
        return headerBuilder
                .build();
    }

    /**
     * Compares in two stages: scalar fields first, then the extension maps. Strings use
     * TextUtils.equals, so two null strings count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Header)) {
            return false;
        }
        Header header = (Header) o;
        if (!(userId == header.userId &&
                TextUtils.equals(appVersion, header.appVersion) &&
                device == header.device &&
                TextUtils.equals(deviceId, header.deviceId) &&
                TextUtils.equals(osVersion, header.osVersion) &&
                TextUtils.equals(model, header.model) &&
                TextUtils.equals(manufacturer, header.manufacturer) &&
                TextUtils.equals(operator, header.operator) &&
                TextUtils.equals(phoneNumber, header.phoneNumber) &&
                screenSize == header.screenSize &&
                screenWidth == header.screenWidth &&
                screenHeight == header.screenHeight &&
                TextUtils.equals(imei, header.imei))) {
            return false;
        }

        // Both headers must have the same extension keys; values are compared key by key.
        if (!extensions.keySet().equals(header.extensions.keySet())) {
            return false;
        }
        // The key sets already match, so each lookup finds its key in both maps; a null value
        // equals only another null value.
        for (String key : extensions.keySet()) {
            if (!TextUtils.equals(extensions.get(key),
                    header.extensions.get(key))) {
                return false;
            }
        }
        return true;
    }
}
