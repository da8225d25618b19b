/*
 * Runs one payment through Alipay, WeChat or QQ Wallet and reports it to whoever started this
 * activity for a result. onCreate reads a channel name and a JSON parameter string from the
 * launching intent and passes the JSON to one channel method. The WeChat and QQ paths store this
 * activity in PaymentHelper's static slots and then wait for onResp or onOpenResponse. The Alipay
 * path runs on a worker thread and posts its result to mHandler. Every outcome ends in the private
 * finish(PaymentResult): 200 paid, 201 cancelled, 202 pending, 301 app missing or unsupported, and
 * 400, 503 or 600 for failures.
 */
package com.vallenix.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PaymentActivity extends Activity implements IWXAPIEventHandler, IOpenApiListener {

    /**
     * Message.what for the string returned by PayTask.pay, posted from the Alipay worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to that looper and handleMessage, including its finish calls, runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult parses the raw Alipay string, but the unparsed string is what goes
                    // into every PaymentResult below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(getClass().getName(), "支付宝支付成功");
                        finish(new PaymentResult(200, (String) msg.obj));
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //用户取消
                        finish(new PaymentResult(201, (String) msg.obj));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status 8000 is treated as pending: a toast says so and the caller gets
                        // 202 instead of a success or failure code.
                        Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_LONG).show();
                        finish(new PaymentResult(202, (String) msg.obj));
                    } else {
                        // Any status other than the three above ends as 400.
                        Log.e(getClass().getName(), "支付失败");
                        finish(new PaymentResult(400, (String) msg.obj));
                    }
                    break;
                case SDK_CHECK_FLAG: {
                    Log.i(getClass().getName(), "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a launching intent the activity closes without setting a result.
        if (getIntent() == null) {
            finish();
            return;
        }

        // PaymentChannel.of turns a missing or unrecognised name into unknown, which the switch
        // answers with 400.
        PaymentHelper.PaymentChannel channel = PaymentHelper.PaymentChannel.of(getIntent().getStringExtra(PaymentHelper.PaymentChannel.class.getName()));
        String parametersJson = getIntent().getStringExtra(PaymentHelper.PARAM_JSON);
        // Checked before dispatch so no channel method sees null or empty JSON.
        if (TextUtils.isEmpty(parametersJson)) {
            finish(new PaymentResult(400, "empty parameters"));
            return;
        }

        switch (channel) {
            case alipay:
                payByAlipay(parametersJson);
                break;
            case weixin:
                payByWeixin(parametersJson);
                break;
            case qqwallet:
                payByQQWallet(parametersJson);
                break;
            case unknown:
            default:
                finish(new PaymentResult(400, "Unsupport payment channel"));
                break;
        }

        // Tapping the content area ends the activity with 600 whether or not a channel callback
        // has arrived.
        View view = findViewById(android.R.id.content);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(new PaymentResult(600, "onActivityResult"));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result maps to 201; any other result code maps to 600 without data being
        // inspected.
        if (resultCode == RESULT_CANCELED) {
            finish(new PaymentResult(201, "onActivityResult"));
        } else {
            finish(new PaymentResult(600, "onActivityResult"));
        }
    }

    private void payByQQWallet(String parametersJson) {
        try {
            JSONObject jsonObject = new JSONObject(parametersJson);

            PayApi api = new PayApi();
            api.appId = jsonObject.getString("appId");
            // serialNumber gets the bargainorId value, the same value assigned to bargainorId
            // below.
            api.serialNumber = jsonObject.getString("bargainorId");
            // The callback scheme is the app id with a fixed prefix, e.g. appId 100 gives
            // qwallet100.
            api.callbackScheme = "qwallet" + api.appId;
            api.tokenId = jsonObject.getString("tokenId");
            api.pubAcc = jsonObject.getString("pubAcc");
            api.pubAccHint = jsonObject.getString("pubAccHint");
            api.nonce = jsonObject.getString("nonce");
            // timestamp must be convertible by getInt; otherwise the exception ends in 600 via the
            // catch.
            api.timeStamp = jsonObject.getInt("timestamp");
            api.bargainorId = jsonObject.getString("bargainorId");
            api.sig = jsonObject.getString("sig");
            api.sigType = jsonObject.getString("sigType");
            IOpenApi openApi = OpenApiFactory.getInstance(this, api.appId);
            // Checked in this order, each failure returning 301 with a localized message: the
            // request fields, whether mobile QQ is installed, and whether it supports the pay API.
            if(!api.checkParams()){
                finish(new PaymentResult(301, getString(R.string.tutor_qq_pay_failed)));
            } else if (!openApi.isMobileQQInstalled()) {
                finish(new PaymentResult(301, getString(R.string.tutor_qq_not_installed)));
            } else if (!openApi.isMobileQQSupportApi("pay")){
                finish(new PaymentResult(301, getString(R.string.tutor_qq_wallet_not_support_to_pay)));
            } else {
                // Stored before execApi so the listener is in place when the response comes;
                // onOpenResponse clears it.
                PaymentHelper.setiOpenApiListener(this);
                openApi.execApi(api);
            }

        } catch (Exception ex) {
            // Missing keys or malformed JSON land here.
            finish(new PaymentResult(600, "qq start failed"));
        }
    }

    private void payByWeixin(String parametersJson) {
        try {
            JSONObject jsonObject = new JSONObject(parametersJson);

            PayReq req = new PayReq();
            // WeChat keys are all lower case, unlike the camelCase keys the QQ path reads.
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");

            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, req.appId);

            if (!wxApi.isWXAppInstalled()) {
                finish(new PaymentResult(301, getString(R.string.tutor_wx_not_installed)));

            } else if (!wxApi.isWXAppSupportAPI()) {
                finish(new PaymentResult(301, getString(R.string.tutor_wx_version_old)));

            } else {
                // The app id is registered before the request is sent, and this activity becomes
                // the static handler that onResp later clears.
                wxApi.registerApp(req.appId);
                PaymentHelper.setIWXAPIEventHandler(this);
                wxApi.sendReq(req);
            }

        } catch (Exception e) {
            // Missing keys, bad JSON or an exception from the WeChat API all return 600.
            finish(new PaymentResult(600, "wx start failed"));
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        log("weixin req " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        log("onPayFinish, errCode = " + baseResp.errCode);

        // 0: 成功, -2: 用户取消, 其他: 失败
        switch (baseResp.errCode) {
            case 0:
                finish(new PaymentResult(200, ""));
                break;

            case -2:
                finish(new PaymentResult(201, "wx user cancel"));
                break;

            default:
                // Other codes return 600 with the code in the message, e.g. errCode -1 gives "wx
                // err code -1".
                finish(new PaymentResult(600, "wx err code " + baseResp.errCode));
                break;
        }

        // Cleared after finishing so the static slot no longer holds this activity.
        PaymentHelper.setIWXAPIEventHandler(null);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // Only a non-null PayResponse reporting success counts; anything else returns 503.
        if (baseResponse != null
                && baseResponse instanceof PayResponse
                && baseResponse.isSuccess()) {
            finish(new PaymentResult(200, ""));

        } else {
            finish(new PaymentResult(503, getString(R.string.tutor_qq_pay_failed)));
        }
        PaymentHelper.setiOpenApiListener(null);
    }

    private void payByAlipay(String parametersJson) {
        try {
            // Builds the Alipay order string: keys sorted, each written as key="value" and joined
            // by &, with only the sign value URL-encoded.
            List<String> keyList = new ArrayList<String>();
            JSONObject jsonObject = new JSONObject(parametersJson);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                keyList.add(key);
            }
            // Sorting makes the output independent of JSON key order, e.g. {"b":2,"a":1} gives
            // a="1"&b="2".
            Collections.sort(keyList);
            StringBuilder parametersBuilder = new StringBuilder();
            for (String key : keyList) {
                parametersBuilder.append(key);
                parametersBuilder.append("=\"");
                if (TextUtils.equals(key, "sign")) {
                    parametersBuilder.append(URLEncoder.encode(jsonObject.get(key).toString()));
                } else {
                    parametersBuilder.append(jsonObject.get(key));
                }
                parametersBuilder.append("\"&");
            }
            // Drops the trailing & left by the loop; an empty JSON object yields an empty query.
            if (parametersBuilder.length() > 0) {
                parametersBuilder.deleteCharAt(parametersBuilder.length() - 1);
            }

            final String query = parametersBuilder.toString();

            // PayTask.pay is called on a new thread, and its result reaches the UI thread only
            // through mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    log("call alipay with : " + query);
                    PayTask alipay = new PayTask(PaymentActivity.this);
                    String result = alipay.pay(query, true);

                    log("result = " + result);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            // Only failures while building the query reach here; the worker thread's outcome
            // arrives through mHandler.
            finish(new PaymentResult(400, "alipay"));
        }
    }

    /**
     * The PaymentResult is attached under the extra key PaymentResult and its code becomes the
     * activity result code, so a caller sees e.g. 200 as resultCode in onActivityResult.
     */
    private void finish(PaymentResult paymentResult) {
        Intent intent = new Intent();
        intent.putExtra("PaymentResult", paymentResult);
        setResult(paymentResult.code, intent);

        finish();
    }

    private void log(String msg) {
    }
}
