package com.zensazo.android.common.database;

public final class R {
    public static final class anim{
        public final static int view_in_alpha = 0x7f010021, view_out_alpha = 0x7f010025;
        public final static int activity_in_bottom_up = 0x7f01000d;
        public final static int activity_out_top_down = 0x7f01000f;

        public static final int view_in_bottom_up = 0x7f010022;
        public static final int view_out_bottom_up = 0x7f010026;
        public static final int view_in_top_down = 0x7f010024;
        public static final int view_out_top_down = 0x7f010028;
        public static final int view_in_right_left = 0x7f010023;
        public static final int view_out_left_right = 0x7f010027;
    }

    public static final class integer{
        public static final int animation_duration = 0x7f0a0002; //default animation duration.
        public static final int animation_duration_long = 0x7f0a0003; //long animation duration.
    }

    public static final class string{
        public static final int ytkapp_crash_restart = 0x7f1000e4;
        public static final int ytkapp_crash_exit = 0x7f1000e3;
    }
}
