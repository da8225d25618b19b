// Stand-in for the QQ wallet SDK's com.tencent.mobileqq.openpay.api.OpenApiFactory (billing through
// the mobile QQ client; not served by a registry). There is no QQ client to pay with here: the API sees
// whether the client package is installed and delivers no request, so nothing is ever paid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class OpenApiFactory {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(Context context, final String appId) {
        final Context appContext = context.getApplicationContext();
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    appContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return "pay".equals(apiName) && isMobileQQInstalled();
            }

            @Override
            public boolean execApi(BaseApi api) {
                Log.w("OpenApi", "no mobile QQ to take the request of app " + appId + ": not paid");
                return false;
            }
        };
    }
}
