package com.vallenix.payment;

import android.text.TextUtils;

/**
 * The result string that Alipay's PayTask.pay returns, taken apart. It is a list of
 * key={value} parts joined by ';', e.g. resultStatus={9000};memo={};result={...}. resultStatus
 * 9000 is paid, 8000 waits for confirmation, 6001 is cancelled by the user, 4000 failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    /**
     * The text after "key={" up to the "};" that closes it, or up to the last '}' for the final
     * part, so a value may itself hold ';' or braces. A key that is absent gives null.
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start = -1;
        for (int from = 0; (from = raw.indexOf(prefix, from)) >= 0; from++) {
            // The key must open a part, not end a longer key ("result" inside "resultStatus").
            if (from == 0 || raw.charAt(from - 1) == ';') {
                start = from + prefix.length();
                break;
            }
        }
        if (start < 0) {
            return null;
        }
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? raw.substring(start) : raw.substring(start, end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
