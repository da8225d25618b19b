// Stand-in for the QQ wallet SDK's com.tencent.mobileqq.openpay.data.pay.PayApi (not served by a
// registry).
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

/** A QQ wallet payment, filled from the server's signed prepay parameters. */
public class PayApi extends BaseApi {
    public String serialNumber;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** The ids, token, nonce, signature and a timestamp must all be given; the public account is optional. */
    @Override
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(serialNumber)
                && !TextUtils.isEmpty(callbackScheme)
                && !TextUtils.isEmpty(tokenId)
                && !TextUtils.isEmpty(nonce)
                && !TextUtils.isEmpty(bargainorId)
                && !TextUtils.isEmpty(sig)
                && !TextUtils.isEmpty(sigType)
                && timeStamp > 0;
    }
}
