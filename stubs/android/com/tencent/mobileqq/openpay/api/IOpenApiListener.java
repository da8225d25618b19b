// Stand-in for the QQ wallet SDK's com.tencent.mobileqq.openpay.api.IOpenApiListener (not served by a
// registry).
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** Receives mobile QQ's answer to a request. */
public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
