package com.zensazo.android.common.router;

public final class R {
    public static final class string {
        public static final int ytkapp_crash_exit = 2131755363;
        public static final int ytkapp_crash_restart = 2131755364;
    }

    public static final class integer {
        public static final int animation_duration = 2131361794;
        public static final int animation_duration_long = 2131361795;
    }

    public static final class anim {
        /**
         * 界面由下自上地弹出
         */
        public static final int activity_in_bottom_up = 2130771981;
        /**
         * 界面由上自下地退出
         */
        public static final int activity_out_top_down = 2130771983;
        /**
         * 界面渐现
         */
        public static final int view_in_alpha = 2130772001;
        /**
         * 界面由下自上地弹出
         */
        public static final int view_in_bottom_up = 2130772002;
        /**
         * 界面由右自左地进入
         */
        public static final int view_in_right_left = 2130772003;
        /**
         * 界面由上自下地进入
         */
        public static final int view_in_top_down = 2130772004;
        /**
         * 界面渐隐
         */
        public static final int view_out_alpha = 2130772005;
        public static final int view_out_bottom_up = 2130772006;
        /**
         * 界面由左自右地退出
         */
        public static final int view_out_left_right = 2130772007;
        /**
         * 界面由上自下地退出
         */
        public static final int view_out_top_down = 2130772008;
    }
}
