package com.vallenix.payment;

import java.io.Serializable;

/**
 * The outcome that PaymentActivity hands back to its caller, both as the result code and as the
 * "PaymentResult" extra. Codes: 200 paid, 201 cancelled by the user, 202 waiting for confirmation,
 * 301 the payment app is missing or too old, 400 failed or bad parameters, 503 QQ wallet failed,
 * 600 the payment app could not be started or gave no answer.
 */
public class PaymentResult implements Serializable {
    public final int code;
    public final String message;

    public PaymentResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "PaymentResult{code=" + code + ", message=" + message + "}";
    }
}
