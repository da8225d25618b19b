/*
 * Fetches LaTeX formula renderings from the CDN host and turns them into bitmaps. A static
 * initializer registers a CDN host set and installs a delegate that recreates the formula service
 * for the current CDN root whenever the set switches. buildListFormulaCall wraps the service call
 * in a converter. The converter Base64-decodes each returned string and decodes the bytes into a
 * Bitmap.
 */
package com.zensazo.android.common.ape.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.zensazo.android.common.ape.constant.ApeMiscConst;
import com.zensazo.android.common.ape.host.ApeHost;
import com.zensazo.android.common.network.YtkNetwork;
import com.zensazo.android.common.network.api.ServiceGenerator;
import com.zensazo.android.common.network.data.ApiCallWithConverter;
import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.util.Base64Utils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class ApetexApi {

    private static HostSets hostSets = new ApeHost.Builder().cdn().build();
    private static FormulaService formulaService;
    static {
        hostSets.setDelegate(new HostSets.HostSetsDelegate() {
            @Override
            public void onSetSwitched(String setName) {
                // formulaService exists only once this callback has run, and buildListFormulaCall
                // dereferences it.
                formulaService = new ServiceGenerator().createJsonService(FormulaService.class,
                        getCdnRootUrl());
            }
        });
        YtkNetwork.getInstance().hostManager().register(hostSets);
    }

    public static String getFormulasUrl() {
        return getCdnRootUrl() + "/latex/batch";
    }

    public static String getFormulaUrl() {
        return getCdnRootUrl() + "/latex";
    }

    private static String getCdnRootUrl() {
        return ApeMiscConst.API_PROTOCOL + hostSets.currentSet().getHostname(ApeHost.HOST_CDN);
    }

    /**
     * The argument reaches listFormula as the request URL itself, not as a query value.
     */
    public static ApiCallWithConverter<List<String>, List<Bitmap>> buildListFormulaCall(String latex) {
        return new ApiCallWithConverter<List<String>, List<Bitmap>>(
                formulaService.listFormula(latex)) {
            @Override
            protected List<Bitmap> convert(@Nullable List<String> input) {
                List<Bitmap> result = new ArrayList<>();
                Bitmap bitmap;
                for (String src : input) {
                    try {
                        if (src == null) {
                            result.add(null);
                            continue;
                        }
                        byte[] bitmapData = Base64Utils.decode(src, Base64.DEFAULT);
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(bitmapData);
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (Exception e) {
                        return null;
                    }
                    result.add(bitmap);
                }
                return result;
            }
        };
    }

    private interface FormulaService {
        @GET
        Call<List<String>> listFormula(@Url String latex);
    }
}
