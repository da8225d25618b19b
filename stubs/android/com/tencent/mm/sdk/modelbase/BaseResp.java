// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.modelbase.BaseResp (not served by a registry).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** WeChat's answer to a request; errCode is one of ErrCode. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    /** The kind of request this answers (a ConstantsAPI command type). */
    public abstract int getType();

    /** Puts the answer into the extras of the intent with which WeChat returns to the app. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
        bundle.putString("_wxapi_baseresp_transaction", transaction);
    }

    /** Reads the answer from the extras of WeChat's intent. */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
    }
}
