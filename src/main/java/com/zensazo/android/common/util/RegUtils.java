package com.zensazo.android.common.util;

import java.util.regex.Pattern;

public abstract class RegUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Dotted IPv4 address, each part 0 to 255.
     */
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE_NUMBER.matcher(phone.trim()).matches();
    }

    public static boolean isIpValid(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }
}
