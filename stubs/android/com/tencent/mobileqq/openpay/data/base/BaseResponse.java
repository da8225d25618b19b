// Stand-in for the QQ wallet SDK's com.tencent.mobileqq.openpay.data.base.BaseResponse (not served by a
// registry).
package com.tencent.mobileqq.openpay.data.base;

/** Mobile QQ's answer; retCode 0 means success. */
public abstract class BaseResponse {
    public int retCode = -1;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
