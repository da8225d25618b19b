package com.zensazo.android.common.network.util;

import java.util.Date;

import okhttp3.Response;

public abstract class HttpUtils {

    /**
     * The named header parsed as an HTTP date, in ms since the epoch; 0 when it is missing or not a
     * date.
     */
    public static long getHeaderTime(Response response, String name) {
        if (response == null) {
            return 0;
        }
        Date date = response.headers().getDate(name);
        return date == null ? 0 : date.getTime();
    }
}
