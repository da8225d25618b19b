/*
 * Static helpers that append query parameters to URLs with OkHttp's HttpUrl. They cover image size
 * parameters, a fixed set of app parameters for hosts that YtkNetwork lists, and a hook that feeds
 * a response's Date header into NetworkStore's clock offset for listed hosts. The String overloads
 * parse first and return the input unchanged when it is not a valid HTTP or HTTPS URL.
 */
package com.zensazo.android.common.network.util;

import android.support.annotation.NonNull;

import com.zensazo.android.common.network.YtkNetwork;
import com.zensazo.android.common.network.storage.NetworkStore;
import com.zensazo.android.common.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ApiUtils {
    private static final String PARAM_STRICT = "strict";
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_HEIGHT = "height";

    public static String getImageUrl(String src, int size, boolean strict) {
        // Square image, so the one size is used for both width and height.
        return getImageUrl(src, size, size, strict);
    }

    public static String getImageUrl(String src, int width, int height, boolean strict) {
        Map<String, String> parameterMap = generateImageParameters(width, height, strict);
        return addParameters(src, parameterMap);
    }

    public static Map<String, String> generateImageParameters(
            @NonNull Integer width, @NonNull Integer height, @NonNull Boolean strict) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put(PARAM_WIDTH, width.toString());
        parameterMap.put(PARAM_HEIGHT, height.toString());
        parameterMap.put(PARAM_STRICT, strict.toString());
        return parameterMap;
    }

    public static HttpUrl addParameter(HttpUrl src, @NonNull String key, @NonNull String value) {
        HttpUrl.Builder builder = src.newBuilder();
        // addQueryParameter appends, so a key already in the URL ends up listed twice rather than
        // replaced.
        builder.addQueryParameter(key, value);
        return builder.build();
    }

    public static String addParameter(String src, @NonNull String key, @NonNull String value) {
        HttpUrl parsed = HttpUrl.parse(src);
        if (parsed == null) return src;
        return addParameter(parsed, key, value).toString();
    }

    public static HttpUrl addParameters(HttpUrl src, @NonNull Map<String, String> parameterMap) {
        HttpUrl.Builder builder = src.newBuilder();
        for (Map.Entry<String, String> item : parameterMap.entrySet()) {
            builder.addQueryParameter(item.getKey(), item.getValue());
        }
        return builder.build();
    }

    public static String addParameters(String src, @NonNull Map<String, String> parameterMap) {
        HttpUrl parsed = HttpUrl.parse(src);
        if (parsed == null) return src;
        return addParameters(parsed, parameterMap).toString();
    }

    public static HttpUrl addAppParameters(HttpUrl src) {
        Set<String> hosts = YtkNetwork.getInstance().hosts2AddParameter();
        if (!CollectionUtils.isEmpty(hosts) && hosts.contains(src.host())) {
            Map<String, String> parameters = YtkNetwork.getInstance().parameters2Add();
            if (!CollectionUtils.isEmpty(parameters)) {
                return addParameters(src, parameters);
            }
        }
        // null means nothing was added, because the host is not listed or there are no parameters.
        // The String overload turns this into the unchanged input.
        return null;
    }

    public static String addAppParameters(String src) {
        HttpUrl parsed = HttpUrl.parse(src);
        if (parsed == null) return src;
        HttpUrl added = addAppParameters(parsed);
        if (added == null) return src;
        return added.url().toString();
    }

    public static void parseDate(Request request, Response response) {
        // Only responses from listed hosts update the clock offset. The Date header is read
        // through HttpUtils, and handleHeaderTime ignores a non-positive result.
        if (YtkNetwork.getInstance().getHosts2ParseDate().contains(request.url().host())) {
            long time = HttpUtils.getHeaderTime(response, "Date");
            NetworkStore.getInstance().handleHeaderTime(time);
        }
    }
}
