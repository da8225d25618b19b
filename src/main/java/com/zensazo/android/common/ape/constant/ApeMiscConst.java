/*
 * Builds three shared OkHttp clients: one signs request paths, one decrypts successful response
 * bodies, and one does both. Signing re-encodes the encoded URL path through RequestEncodeHandler
 * and appends the result as a sign query parameter. Decryption Base64-encodes the raw body, runs
 * it through Apetex.decode and substitutes the decoded text. Both steps are application
 * interceptors on builders from ServiceGenerator.defaultClientBuilder. Each falls back to the
 * unchanged request or body when its step yields nothing usable.
 */
package com.zensazo.android.common.ape.constant;

import android.util.Base64;

import com.vallenix.android.apetex.Apetex;
import com.zensazo.android.common.ape.util.RequestEncodeHandler;
import com.zensazo.android.common.app.constant.MiscConst;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.network.api.ServiceGenerator;
import com.zensazo.android.common.network.util.ApiUtils;
import com.zensazo.android.common.util.Base64Utils;
import com.zensazo.android.common.util.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ApeMiscConst implements MiscConst {

    /**
     * Public and non-final, so a change here alters the scheme of every URL built from it
     * afterwards.
     */
    public static String API_PROTOCOL = "https://";
    public static String WEBSOCKET_PROTOCOL = "wss://";

    public static OkHttpClient signedClient;
    public static OkHttpClient decryptClient;
    public static OkHttpClient signedDecryptClient;

    static {
        // 仅添加签名，不添加解密
        OkHttpClient.Builder signedBuilder = ServiceGenerator.defaultClientBuilder();
        addSignedInterceptor(signedBuilder);
        signedClient = signedBuilder.build();

        // 仅添加解密，不添加签名
        OkHttpClient.Builder decryptBuilder = ServiceGenerator.defaultClientBuilder();
        addDecryptInterceptor(decryptBuilder);
        decryptClient = decryptBuilder.build();

        // 添加解密签名，需按顺序添加拦截器
        OkHttpClient.Builder signedDecryptBuilder = ServiceGenerator.defaultClientBuilder();
        // Application interceptors run in the order added. Signing sees the request first, and the
        // decrypting interceptor, nearer the network, rewrites the response before signing hands
        // it back.
        addSignedInterceptor(signedDecryptBuilder);
        addDecryptInterceptor(signedDecryptBuilder);
        signedDecryptClient = signedDecryptBuilder.build();
    }

    private static void addSignedInterceptor(OkHttpClient.Builder builder) {
        builder.interceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl originUrl = request.url();
                // For path /android/ape/images, the encoded form of that path becomes the sign
                // value. A blank result, or a null from addParameter, sends the original request
                // unsigned.
                String path = RequestEncodeHandler.getInstance().encode(originUrl.encodedPath(),
                        false);
                if (StringUtils.isNotBlank(path)) {
                    HttpUrl signedUrl = ApiUtils.addParameter(originUrl, "sign", path);
                    if (signedUrl != null) {
                        Request signedRequest = request.newBuilder().url(signedUrl).build();
                        return chain.proceed(signedRequest);
                    }
                }
                return chain.proceed(request);
            }
        });
    }

    private static void addDecryptInterceptor(OkHttpClient.Builder builder) {
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // bytes() reads and consumes the whole body, so each successful branch below
                    // must return a response carrying a newly built body.
                    byte[] origin = body.bytes();
                    try {
                        // The decoder input is the raw bytes as single-line Base64, since NO_WRAP
                        // inserts no line breaks.
                        String decoded = Apetex.decode(Base64Utils.encodeToString(origin,
                                Base64.NO_WRAP));
                        if (StringUtils.isNotBlank(decoded)) {
                            ResponseBody newBody = ResponseBody.create(body.contentType(), decoded);
                            return response.newBuilder().body(newBody).build();
                        } else {
                            L.e("decrypt failed", "blank");
                        }
                    } catch (Throwable e) {
                        L.e("decrypt failed", e);
                    }
                    // Reached on blank output or any thrown error: the original bytes are
                    // rewrapped with the same content type, so callers get the undecrypted
                    // payload.
                    ResponseBody newBody = ResponseBody.create(body.contentType(), origin);
                    return response.newBuilder().body(newBody).build();
                }
                // Unsuccessful responses pass through with their body unread.
                return response;
            }
        });
    }

}
