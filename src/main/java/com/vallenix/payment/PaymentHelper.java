/*
 * Starts PaymentActivity for a chosen channel and JSON parameters, and holds static state shared
 * with it. pay builds an intent carrying the channel name and JSON and starts it for result with
 * request code 812, from either an activity or a fragment. PaymentActivity fills the static WeChat
 * and QQ callback slots just before it hands off to those apps, and the getters read them back. A
 * single PaymentConfig is kept in a static field through its setter and getter.
 */
package com.vallenix.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;

public class PaymentHelper {

    public static final int PAY_REQUEST_CODE = 812;
    public static final String PARAM_JSON = "parameters_json";

    private static IWXAPIEventHandler iwxapiEventHandler;
    private static IOpenApiListener iOpenApiListener;
    private static PaymentConfig paymentConfig;

    public enum PaymentChannel {
        alipay, weixin, qqwallet, unknown;

        /**
         * valueOf throws for null or for a name no constant has, so both map to unknown.
         */
        public static PaymentChannel of(String channelName) {
            try {
                return valueOf(channelName);

            } catch (Exception e) {
                return unknown;
            }
        }
    }

    public static void setPaymentConfig(PaymentConfig paymentConfigure) {
        paymentConfig = paymentConfigure;
    }

    public static PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public static void pay(Activity activity, PaymentChannel paymentChannel, String parametersJson) {
        // A null activity makes the call do nothing, so no result will come.
        if (activity == null) return;

        Intent intent = buildIntent(activity, paymentChannel, parametersJson);
        activity.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    public static void pay(Fragment fragment, PaymentChannel paymentChannel, String parametersJson) {
        if (fragment == null || fragment.getActivity() == null) return;

        Intent intent = buildIntent(fragment.getActivity(), paymentChannel, parametersJson);
        // Started from the fragment so the result arrives in the fragment's onActivityResult.
        fragment.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    /**
     * Extra keys must match those PaymentActivity reads; paymentChannel must not be null since
     * name() is called on it.
     */
    private static Intent buildIntent(Context context, PaymentChannel paymentChannel, String parametersJson) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PaymentChannel.class.getName(), paymentChannel.name());
        intent.putExtra(PARAM_JSON, parametersJson);

        return intent;
    }

    public static void setIWXAPIEventHandler(IWXAPIEventHandler weixinCallback) {
        iwxapiEventHandler = weixinCallback;
    }

    public static IWXAPIEventHandler getIwxapiEventHandler() {
        return iwxapiEventHandler;
    }

    public static void setiOpenApiListener(IOpenApiListener qqWalletCallback) {
        iOpenApiListener = qqWalletCallback;
    }

    public static IOpenApiListener getiOpenApiListener() {
        return iOpenApiListener;
    }
}
