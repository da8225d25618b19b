/*
 * Holds the QQ and WeChat app ids given at construction, exposing them through read-only getters.
 */
package com.vallenix.payment;

public class PaymentConfig {

    private String qqAppId;
    private String wxAppId;

    public PaymentConfig(String qqAppId, String wxAppId) {
        this.qqAppId = qqAppId;
        this.wxAppId = wxAppId;
    }

    public String getQQAppId() {
        return qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }
}
