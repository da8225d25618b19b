package com.vallenix.android.eva.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vallenix.android.eva.share.ShareUtils;
import com.vallenix.payment.PaymentHelper;

/**
 * The activity WeChat opens when a payment the app started ends (WeChat finds it by the app's package
 * name, <package>.wxapi.WXPayEntryActivity). It hands the answer to the handler the purchase sheet
 * registered with PaymentHelper.setIWXAPIEventHandler, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareUtils.INSTANCE.getWeChatAppId());
        // An intent without an answer has nothing to hand on.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        IWXAPIEventHandler handler = PaymentHelper.getIwxapiEventHandler();
        if (handler != null) {
            handler.onResp(resp);
        }
        finish();
    }
}
