/*
 * Shared OkHttp media types, parsed once: raw binary octet streams and JSON with a UTF-8 charset.
 */
package com.zensazo.android.common.network.util;

import okhttp3.MediaType;

public abstract class MediaTypeUtils {

    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
}
