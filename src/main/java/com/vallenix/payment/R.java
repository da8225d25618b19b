package com.vallenix.payment;

public final class R {
    public static final class string {

        public static final int tutor_qq_not_installed = 2131755328;
        public static final int tutor_qq_pay_failed = 2131755329;
        public static final int tutor_qq_wallet_not_support_to_pay = 2131755330;
        public static final int tutor_wx_not_installed = 2131755331;
        public static final int tutor_wx_version_old = 2131755332;
    }
}
