// Stand-in for the Huawei HMS Agent's com.huawei.android.hms.agent.push.handler.GetTokenHandler (a vendor
// push service no registry serves).
package com.huawei.android.hms.agent.push.handler;

/** Result of asking for a token: 0 when asked (the token itself comes to the PushReceiver), else an error. */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
