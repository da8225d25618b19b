package com.zensazo.android.common.network.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.network.YtkNetwork;
import com.zensazo.android.common.network.dns.DnsLogic;
import com.zensazo.android.common.network.util.ApiUtils;
import com.zensazo.android.common.util.StringUtils;

import java.io.IOException;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds OkHttp clients and Retrofit services. Every client from defaultClientBuilder sends the
 * app's user agent, adds the common query parameters for hosts that want them, keeps cookies in
 * the app's cookie store, resolves through HTTP DNS when it has an answer and feeds the server's
 * Date header into the stored time delta.
 */
public class ServiceGenerator {

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_TIMEOUT_SECONDS = 20;
    private static final long WRITE_TIMEOUT_SECONDS = 20;
    private static final long UPLOAD_TIMEOUT_SECONDS = 60;
    private static final long WEBSOCKET_PING_SECONDS = 0;

    private static OkHttpClient defaultClient;

    private final OkHttpClient client;

    /**
     * Uses one shared client built from defaultClientBuilder.
     */
    public ServiceGenerator() {
        this(getDefaultClient());
    }

    public ServiceGenerator(@NonNull OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    private static synchronized OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            defaultClient = defaultClientBuilder().build();
        }
        return defaultClient;
    }

    /**
     * A new builder with the default timeouts, cookie jar, DNS and interceptors. Callers may add
     * more interceptors before build().
     */
    public static OkHttpClient.Builder defaultClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cookieJar(new StoreCookieJar())
                .dns(new HttpDns())
                .addInterceptor(new CommonInterceptor());
        if (SERVER != null) {
            // every host but this machine's own (and so the HTTP-DNS lookup, which an IP address skips) goes to
            // that one server
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(serverUrl(chain.request().url().toString())).build()));
        }
        return builder;
    }

    /**
     * The system property "network.server" (e.g. http://127.0.0.1:8080), read at start, points every request of
     * these clients at that server; unset, requests go to the hosts the code names.
     */
    private static final HttpUrl SERVER = HttpUrl.parse(System.getProperty("network.server", ""));

    /**
     * The rule of that setting, also for code that opens its own connection (the frog posters, the web pages): url on
     * that server, or url as given when the setting is unset or url names this machine.
     */
    public static String serverUrl(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (SERVER == null || parsed == null || parsed.host().equals("127.0.0.1") || parsed.host().equals("localhost")) {
            return url;
        }
        return parsed.newBuilder().scheme(SERVER.scheme()).host(SERVER.host()).port(SERVER.port()).build().toString();
    }

    /**
     * For multipart uploads and large downloads: the default client with longer timeouts.
     */
    public static OkHttpClient buildUploadClient() {
        return defaultClientBuilder()
                .readTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * For websockets: no read timeout, since the connection stays open between messages; the
     * context does its own ping/pong.
     */
    public static OkHttpClient buildWebSocketClient() {
        return defaultClientBuilder()
                .readTimeout(0, TimeUnit.SECONDS)
                .pingInterval(WEBSOCKET_PING_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A Retrofit builder on this generator's client with the given converter. Retrofit requires a
     * base url that ends in '/' when it has a path.
     */
    public Retrofit.Builder newRetrofitBuilder(@NonNull String baseUrl,
            @Nullable Converter.Factory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client);
        if (converterFactory != null) {
            builder.addConverterFactory(converterFactory);
        }
        return builder;
    }

    /**
     * A service whose bodies are read and written as JSON with a default Gson.
     */
    public <T> T createJsonService(@NonNull Class<T> serviceClass, @NonNull String baseUrl) {
        return newRetrofitBuilder(baseUrl, GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * Adds the user agent and the common parameters, then parses the Date header of the answer.
     */
    private static class CommonInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String userAgent = YtkNetwork.getInstance().getUserAgent();
            if (StringUtils.isNotBlank(userAgent)) {
                builder.header("User-Agent", userAgent);
            }
            // Null when the host takes no parameters or there are none to add.
            HttpUrl withParameters = ApiUtils.addAppParameters(request.url());
            if (withParameters != null) {
                builder.url(withParameters);
            }
            Request newRequest = builder.build();
            Response response = chain.proceed(newRequest);
            ApiUtils.parseDate(newRequest, response);
            return response;
        }
    }

    /**
     * Keeps cookies in the delegate's java.net.CookieStore, so they survive with the app's store.
     * Without a store no cookies are kept.
     */
    private static class StoreCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            CookieStore store = YtkNetwork.getInstance().getCookieStore();
            if (store == null) {
                return;
            }
            URI uri = url.uri();
            for (Cookie cookie : cookies) {
                HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
                httpCookie.setDomain(cookie.domain());
                httpCookie.setPath(cookie.path());
                httpCookie.setSecure(cookie.secure());
                httpCookie.setHttpOnly(cookie.httpOnly());
                httpCookie.setVersion(0);
                if (cookie.persistent()) {
                    long maxAgeSeconds = (cookie.expiresAt() - System.currentTimeMillis()) / 1000;
                    httpCookie.setMaxAge(Math.max(0, maxAgeSeconds));
                }
                store.add(uri, httpCookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            CookieStore store = YtkNetwork.getInstance().getCookieStore();
            if (store == null) {
                return Collections.emptyList();
            }
            List<Cookie> result = new ArrayList<>();
            for (HttpCookie httpCookie : store.get(url.uri())) {
                if (httpCookie.hasExpired()) {
                    continue;
                }
                Cookie.Builder builder = new Cookie.Builder()
                        .name(httpCookie.getName())
                        .value(httpCookie.getValue())
                        .domain(url.host());
                String path = httpCookie.getPath();
                builder.path(path != null && path.startsWith("/") ? path : "/");
                if (httpCookie.getSecure()) {
                    builder.secure();
                }
                if (httpCookie.isHttpOnly()) {
                    builder.httpOnly();
                }
                result.add(builder.build());
            }
            return result;
        }
    }

    /**
     * Uses the HTTP DNS answer when one is cached, otherwise the system resolver.
     */
    private static class HttpDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                DnsLogic dnsLogic = DnsLogic.getInstance();
                if (dnsLogic != null) {
                    List<InetAddress> addresses = dnsLogic.getAddressByName(hostname);
                    if (addresses != null && !addresses.isEmpty()) {
                        return addresses;
                    }
                }
            } catch (Throwable t) {
                // fall back to the system resolver
            }
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
