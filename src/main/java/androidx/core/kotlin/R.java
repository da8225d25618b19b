package androidx.core.kotlin;

public final class R {

    public static final class attr {
        public static final int font = 2130968825;
        public static final int fontProviderAuthority = 2130968827;
        public static final int fontProviderCerts = 2130968828;
        public static final int fontProviderFetchStrategy = 2130968829;
        public static final int fontProviderFetchTimeout = 2130968830;
        public static final int fontProviderPackage = 2130968831;
        public static final int fontProviderQuery = 2130968832;
        public static final int fontStyle = 2130968833;
        public static final int fontWeight = 2130968835;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099804;
        public static final int notification_icon_bg_color = 2131099805;
        public static final int ripple_material_light = 2131099820;
        public static final int secondary_text_default_material_light = 2131099822;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int notification_action_icon_size = 2131165397;
        public static final int notification_action_text_size = 2131165398;
        public static final int notification_big_circle_margin = 2131165399;
        public static final int notification_content_margin_start = 2131165400;
        public static final int notification_large_icon_height = 2131165401;
        public static final int notification_large_icon_width = 2131165402;
        public static final int notification_main_column_padding_top = 2131165403;
        public static final int notification_media_narrow_margin = 2131165404;
        public static final int notification_right_icon_size = 2131165405;
        public static final int notification_right_side_padding_top = 2131165406;
        public static final int notification_small_icon_background_padding = 2131165407;
        public static final int notification_small_icon_size_as_large = 2131165408;
        public static final int notification_subtext_size = 2131165409;
        public static final int notification_top_pad = 2131165410;
        public static final int notification_top_pad_large_text = 2131165411;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231186;
        public static final int notification_bg = 2131231187;
        public static final int notification_bg_low = 2131231188;
        public static final int notification_bg_low_normal = 2131231189;
        public static final int notification_bg_low_pressed = 2131231190;
        public static final int notification_bg_normal = 2131231191;
        public static final int notification_bg_normal_pressed = 2131231192;
        public static final int notification_icon_background = 2131231193;
        public static final int notification_template_icon_bg = 2131231194;
        public static final int notification_template_icon_low_bg = 2131231195;
        public static final int notification_tile_bg = 2131231196;
        public static final int notify_panel_notification_icon_bg = 2131231197;
    }

    public static final class id {
        public static final int action_container = 2131296294;
        public static final int action_divider = 2131296296;
        public static final int action_image = 2131296297;
        public static final int action_text = 2131296303;
        public static final int actions = 2131296304;
        public static final int async = 2131296340;
        public static final int blocking = 2131296367;
        public static final int chronometer = 2131296440;
        public static final int forever = 2131296611;
        public static final int icon = 2131296658;
        public static final int icon_group = 2131296659;
        public static final int info = 2131296685;
        public static final int italic = 2131296717;
        public static final int line1 = 2131296759;
        public static final int line3 = 2131296760;
        public static final int normal = 2131296828;
        public static final int notification_background = 2131296830;
        public static final int notification_main_column = 2131296831;
        public static final int notification_main_column_container = 2131296832;
        public static final int right_icon = 2131296939;
        public static final int right_side = 2131296949;
        public static final int tag_transition_group = 2131297355;
        public static final int text = 2131297360;
        public static final int text2 = 2131297361;
        public static final int time = 2131297407;
        public static final int title = 2131297415;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361812;
    }

    public static final class layout {
        public static final int notification_action = 2131493026;
        public static final int notification_action_tombstone = 2131493027;
        public static final int notification_template_custom_big = 2131493034;
        public static final int notification_template_icon_group = 2131493035;
        public static final int notification_template_part_chronometer = 2131493039;
        public static final int notification_template_part_time = 2131493040;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755320;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820834;
        public static final int TextAppearance_Compat_Notification_Info = 2131820835;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820837;
        public static final int TextAppearance_Compat_Notification_Time = 2131820840;
        public static final int TextAppearance_Compat_Notification_Title = 2131820842;
        public static final int Widget_Compat_NotificationActionContainer = 2131821015;
        public static final int Widget_Compat_NotificationActionText = 2131821016;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968825, 2130968833, 2130968834, 2130968835, 2130969181};
    }
}
