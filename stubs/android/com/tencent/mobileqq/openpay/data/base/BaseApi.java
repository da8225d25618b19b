// Stand-in for the QQ wallet SDK's com.tencent.mobileqq.openpay.data.base.BaseApi (not served by a
// registry).
package com.tencent.mobileqq.openpay.data.base;

/** A request to mobile QQ from the app appId; the answer comes back to callbackScheme. */
public abstract class BaseApi {
    public String appId;
    public String callbackScheme;

    /** Whether every field the request needs is filled. */
    public abstract boolean checkParams();
}
