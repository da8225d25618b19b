// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.modelbase.BaseReq (not served by a registry).
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat; transaction lets the app match the answer to it. */
public abstract class BaseReq {
    public String transaction;
}
