package com.vallenix.android.solar.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request paths for the API hosts: HMAC-SHA1 keyed with the salt over
 * "path:timestampOffset", Base64 (URL-safe, no padding or line breaks).
 */
public final class RequestEncoder {

    private static final String ALGORITHM = "HmacSHA1";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private RequestEncoder() {
    }

    /**
     * Returns null when there is no path or salt, or signing fails; callers then send the request
     * unsigned. context is accepted for callers that pass it and is not needed here.
     */
    public static String encode(Context context, String path, String salt, int timestampOffset) {
        if (path == null || salt == null || salt.isEmpty()) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(salt.getBytes(UTF_8), ALGORITHM));
            byte[] sign = mac.doFinal((path + ":" + timestampOffset).getBytes(UTF_8));
            return Base64.encodeToString(sign, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return null;
        }
    }
}
