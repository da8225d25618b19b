// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.IWXAPI (the old libammsdk package, not
// served by a registry); only the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on the WeChat client installed on the device. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** True when the installed client can take this SDK's requests. */
    boolean isWXAppSupportAPI();

    /** The installed client's API level; 0 when there is none. */
    int getWXAppSupportAPI();

    boolean openWXApp();

    /** Hands the request to WeChat; false when it could not be delivered. */
    boolean sendReq(BaseReq req);

    /**
     * Passes the answer that WeChat's intent to the app's entry activity carries to the handler; false when the
     * intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
