package com.zensazo.android.common.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UrlUtils {

    private static final String UTF_8 = "UTF-8";

    /**
     * Form-encodes the text as UTF-8; null gives null.
     */
    public static String encodeUrl(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, UTF_8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encodeUrl; null gives null, and malformed escapes leave the text unchanged.
     */
    public static String decodeUrl(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, UTF_8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * Splits at the first '?': {base, query}. The fragment is dropped; query is null when the url
     * has none, e.g. "a://b/c?x=1#f" gives {"a://b/c", "x=1"}.
     */
    public static String[] getBaseAndQuery(String url) {
        String withoutFragment = url;
        int hash = withoutFragment.indexOf('#');
        if (hash >= 0) {
            withoutFragment = withoutFragment.substring(0, hash);
        }
        int question = withoutFragment.indexOf('?');
        if (question < 0) {
            return new String[]{withoutFragment, null};
        }
        return new String[]{withoutFragment.substring(0, question),
                withoutFragment.substring(question + 1)};
    }

    /**
     * Parses "a=1&b=2" into an ordered map. Values are kept as written (not decoded); a key
     * without '=' maps to "". A blank query gives an empty map. A repeated key keeps the last value.
     */
    public static Map<String, String> queryToMap(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (StringUtils.isBlank(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * Builds a query string from the map in its iteration order; values are written as given.
     */
    public static String mapToQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Sets key to the encoded value: replaces an existing key or appends it. The fragment is kept.
     */
    public static String replaceParam(String url, String key, String value) {
        String fragment = "";
        String withoutFragment = url;
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            withoutFragment = url.substring(0, hash);
        }
        String[] baseAndQuery = getBaseAndQuery(withoutFragment);
        Map<String, String> params = queryToMap(baseAndQuery[1]);
        params.put(key, encodeUrl(value == null ? "" : value));
        return baseAndQuery[0] + "?" + mapToQuery(params) + fragment;
    }

    /**
     * Swaps the host of an absolute url, keeping protocol, port, path, query and fragment, e.g.
     * replaceHost("https://a.com:8080/x?y", "b.com") gives "https://b.com:8080/x?y".
     */
    public static String replaceHost(String url, String newHost) throws MalformedURLException {
        URL origin = new URL(url);
        URL replaced = new URL(origin.getProtocol(), newHost, origin.getPort(), origin.getFile());
        String result = replaced.toString();
        if (origin.getRef() != null) {
            result += "#" + origin.getRef();
        }
        return result;
    }
}
