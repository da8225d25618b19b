// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.IWXAPIEventHandler (not served by a
// registry).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what WeChat sends back: its own requests and the answers to the app's requests. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
