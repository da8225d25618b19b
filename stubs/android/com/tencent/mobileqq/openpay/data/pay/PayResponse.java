// Stand-in for the QQ wallet SDK's com.tencent.mobileqq.openpay.data.pay.PayResponse (not served by a
// registry).
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** The answer to a PayApi. */
public class PayResponse extends BaseResponse {
}
