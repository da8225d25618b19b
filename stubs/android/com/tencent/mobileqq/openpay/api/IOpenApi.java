// Stand-in for the QQ wallet SDK's com.tencent.mobileqq.openpay.api.IOpenApi (billing through the
// mobile QQ client; not served by a registry). Only the members the app calls.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    /** Whether the installed client offers the named API ("pay"). */
    boolean isMobileQQSupportApi(String apiName);

    /** Hands the request to mobile QQ; false when it could not be delivered. */
    boolean execApi(BaseApi api);
}
