/*
 * Builds Retrofit download calls that send a caller-supplied Range header to a URL given per call,
 * and wraps each call in ApiCall; one service instance is created when the class loads and is
 * shared by every call.
 */
package com.zensazo.android.common.download.api;

import com.zensazo.android.common.ape.constant.ApeMiscConst;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.api.ServiceGenerator;
import com.zensazo.android.common.network.data.ApiCall;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public class DownloadApi extends Object implements BaseApi {
    private static DownloadService downloadService = new ServiceGenerator().createJsonService(
            DownloadService.class, getUnusedUrl());

    private static String getUnusedUrl() {
        return ApeMiscConst.API_PROTOCOL + "localhost";
    }

    private interface DownloadService {
        @GET
        Call<ResponseBody> download(@Header("Range") String range, @Url String url);
    }

    public static ApiCall<ResponseBody> buildDownloadCall(String range, String url) {
        return new ApiCall<ResponseBody>(downloadService.download(range, url));
    }
}
