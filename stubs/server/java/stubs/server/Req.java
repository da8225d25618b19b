// Stand-in for the app's own back-end servers (placeholder hosts *.example): one request to the stub
// server, with the helpers the resource handlers use to read it and to answer it.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    /** Thrown by handlers to answer with an error status; the router turns it into a JSON error body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final HttpExchange ex;
    final String method;
    final String path;
    final Map<String, String> query;
    private byte[] body;
    private Map<String, String> form;
    private Matcher matcher;
    boolean answered;

    Req(HttpExchange ex) {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        String raw = ex.getRequestURI().getRawPath();
        this.path = decode(raw == null || raw.isEmpty() ? "/" : raw);
        this.query = parsePairs(ex.getRequestURI().getRawQuery());
    }

    /** True when the method matches and the whole path matches the regex; groups are read with {@link #group}. */
    boolean is(String method, String regex) {
        if (!this.method.equals(method)) return false;
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) return false;
        matcher = m;
        return true;
    }

    String group(int i) {
        return matcher.group(i);
    }

    int intGroup(int i) {
        try {
            return Integer.parseInt(matcher.group(i));
        } catch (NumberFormatException e) {
            throw new Fail(404, "bad id " + matcher.group(i));
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** Host the client used to reach this server (scheme-less, with port). */
    String host() {
        String h = header("Host");
        return h == null ? "localhost" : h;
    }

    String cookie(String name) {
        List<String> all = ex.getRequestHeaders().get("Cookie");
        if (all == null) return null;
        for (String line : all) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    byte[] body() throws IOException {
        if (body == null) {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            body = out.toByteArray();
        }
        return body;
    }

    String bodyText() throws IOException {
        return new String(body(), StandardCharsets.UTF_8);
    }

    /** The request body parsed as JSON; a missing or malformed body is a 400. */
    JsonElement json() throws IOException {
        try {
            JsonElement e = new JsonParser().parse(bodyText());
            if (e == null || e.isJsonNull()) throw new Fail(400, "JSON body required");
            return e;
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail(400, "malformed JSON body");
        }
    }

    <T> T json(Class<T> type) throws IOException {
        try {
            T t = Json.GSON.fromJson(json(), type);
            if (t == null) throw new Fail(400, "JSON body required");
            return t;
        } catch (com.google.gson.JsonParseException e) {
            throw new Fail(400, "malformed JSON body: " + e.getMessage());
        }
    }

    /** A form field (application/x-www-form-urlencoded body). */
    String form(String name) throws IOException {
        if (form == null) form = parsePairs(bodyText());
        return form.get(name);
    }

    String q(String name) {
        return query.get(name);
    }

    int intQ(String name, int fallback) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad number for " + name);
        }
    }

    long longQ(String name, long fallback) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad number for " + name);
        }
    }

    void setHeader(String name, String value) {
        ex.getResponseHeaders().add(name, value);
    }

    /** The images and videos the answer names (on the CDN hosts) are named on this server, as the client reached it. */
    void json(int status, Object value) throws IOException {
        String text = Json.GSON.toJson(value)
                .replaceAll("https?://(cdn|assets|media|static)\\.example/", Matcher.quoteReplacement("http://" + host() + "/"));
        bytes(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void ok(Object value) throws IOException {
        json(200, value);
    }

    void empty(int status) throws IOException {
        answered = true;
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }

    void bytes(int status, String contentType, byte[] data) throws IOException {
        answered = true;
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = method.equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : (data.length == 0 ? -1 : data.length));
        if (!head && data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
        ex.close();
    }

    static Map<String, String> parsePairs(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decodeForm(k), decodeForm(v));
        }
        return map;
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String decode(String s) {
        return decodeForm(s.replace("+", "%2B"));
    }
}
