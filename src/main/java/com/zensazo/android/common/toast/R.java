package com.zensazo.android.common.toast;

public final class R {
    public static final class style {
        public static final int YtkToastText = 2131821076;
        public static final int YtkToastRootLayout = 2131821075;
    }
    public static final class string {
        public static final int ytkapp_crash_restart = 2131755364;
        public static final int ytkapp_crash_exit = 2131755363;
    }
    public static final class layout {
        public static final int ytktoast = 2131493226;
        public static final int ytktoast_dialog = 2131493227;
    }
    public static final class integer {
        public static final int animation_duration_long = 2131361795;
        public static final int animation_duration = 2131361794;
    }
    public static final class id {
        public static final int root_layout = 2131296954;
        public static final int ytktoast_message_image = 2131297550;
        public static final int ytktoast_message_text = 2131297551;
    }
    public static final class drawable {
        public static final int ytktoast_dialog_image_right = 2131231753;
        public static final int ytktoast_dialog_image_wrong = 2131231754;
        public static final int ytktoast_dialog_image = 2131231752;
        public static final int ytktoast_bg_orange = 2131231747;
        public static final int ytktoast_bg_green = 2131231746;
        public static final int ytktoast_bg_purple = 2131231748;
        public static final int ytktoast_bg_black = 2131231743;
        public static final int ytktoast_bg_red = 2131231749;
        public static final int ytktoast_bg_gray = 2131231745;
        public static final int ytktoast_bg_blue = 2131231744;
        public static final int ytktoast_bg_white = 2131231750;
        public static final int ytktoast_dialog_bg = 2131231751;
    }
    public static final class dimen {
        public static final int ytktoast_hover = 2131165530;
    }
    public static final class color {
        public static final int ytktoast_text = 2131100006;
    }
    public static final class anim {
        public static final int view_in_right_left = 2130772003;
        public static final int view_out_alpha = 2130772005;
        public static final int view_in_alpha = 2130772001;
        public static final int view_out_bottom_up = 2130772006;
        public static final int activity_in_bottom_up = 2130771981;
        public static final int view_out_left_right = 2130772007;
        public static final int activity_out_top_down = 2130771983;
        public static final int view_out_top_down = 2130772008;
        public static final int view_in_top_down = 2130772004;
        public static final int view_in_bottom_up = 2130772002;
    }
}
