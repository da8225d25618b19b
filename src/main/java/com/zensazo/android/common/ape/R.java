package com.zensazo.android.common.ape;

public final class R {

    public static final class anim {
        public static final int activity_in_bottom_up = 2130771981;
        public static final int activity_out_top_down = 2130771983;
        public static final int view_in_alpha = 2130772001;
        public static final int view_in_bottom_up = 2130772002;
        public static final int view_in_right_left = 2130772003;
        public static final int view_in_top_down = 2130772004;
        public static final int view_out_alpha = 2130772005;
        public static final int view_out_bottom_up = 2130772006;
        public static final int view_out_left_right = 2130772007;
        public static final int view_out_top_down = 2130772008;
    }

    public static final class attr {
        public static final int ytkuiDiscreteProgressDrawable = 2130969269;
        public static final int ytkuiDiscreteProgressEmptyDrawable = 2130969270;
        public static final int ytkuiDiscreteProgressMax = 2130969271;
        public static final int ytkuiDiscreteProgressSpacing = 2130969272;
        public static final int ytkuiLimitWidthOnly = 2130969273;
        public static final int ytkuiListDivderMarginLeft = 2130969274;
        public static final int ytkuiListDividerBackgroundColor = 2130969275;
        public static final int ytkuiListDividerColor = 2130969276;
        public static final int ytkuiListDividerDrawable = 2130969277;
        public static final int ytkuiListDividerMarginRight = 2130969278;
        public static final int ytkuiMaxFontSize = 2130969279;
        public static final int ytkuiMinFontSize = 2130969280;
        public static final int ytkuiPaintWidth = 2130969281;
        public static final int ytkuiSectionBorderBottom = 2130969282;
        public static final int ytkuiSectionBorderTop = 2130969283;
        public static final int ytkuiSectionHeight = 2130969284;
        public static final int ytkuiSectionText = 2130969285;
        public static final int ytkui_horizontal_spacing = 2130969286;
        public static final int ytkui_layout_break_line = 2130969287;
        public static final int ytkui_layout_horizontal_spacing = 2130969288;
        public static final int ytkui_vertical_spacing = 2130969289;
    }

    public static final class color {
        public static final int black = 2131099719;
        public static final int white = 2131099975;
        public static final int ytkmedia_text_voice_piece = 2131099990;
        public static final int ytkmedia_text_voice_piece_night = 2131099991;
        public static final int ytktheme_cover = 2131100004;
        public static final int ytktheme_cover_night = 2131100005;
        public static final int ytktoast_text = 2131100006;
        public static final int ytkui_bg_btn = 2131100007;
        public static final int ytkui_bg_btn_disable = 2131100008;
        public static final int ytkui_bg_btn_disable_night = 2131100009;
        public static final int ytkui_bg_btn_night = 2131100010;
        public static final int ytkui_bg_btn_pressed = 2131100011;
        public static final int ytkui_bg_btn_pressed_night = 2131100012;
        public static final int ytkui_bg_common_dialog_btn_pressed = 2131100013;
        public static final int ytkui_bg_common_dialog_btn_pressed_night = 2131100014;
        public static final int ytkui_bg_divider = 2131100015;
        public static final int ytkui_bg_divider_list = 2131100016;
        public static final int ytkui_bg_divider_list_night = 2131100017;
        public static final int ytkui_bg_divider_night = 2131100018;
        public static final int ytkui_bg_list = 2131100019;
        public static final int ytkui_bg_list_night = 2131100020;
        public static final int ytkui_bg_section = 2131100021;
        public static final int ytkui_bg_section_item = 2131100022;
        public static final int ytkui_bg_section_item_night = 2131100023;
        public static final int ytkui_bg_section_item_pressed = 2131100024;
        public static final int ytkui_bg_section_item_pressed_night = 2131100025;
        public static final int ytkui_bg_section_night = 2131100026;
        public static final int ytkui_bg_window = 2131100027;
        public static final int ytkui_bg_window_night = 2131100028;
        public static final int ytkui_border_section = 2131100029;
        public static final int ytkui_border_section_night = 2131100030;
        public static final int ytkui_div_common_dialog_btn = 2131100031;
        public static final int ytkui_div_common_dialog_btn_night = 2131100032;
        public static final int ytkui_selector_text_common_dialog_btn = 2131100033;
        public static final int ytkui_selector_text_common_dialog_btn_night = 2131100034;
        public static final int ytkui_text_001 = 2131100035;
        public static final int ytkui_text_001_night = 2131100036;
        public static final int ytkui_text_btn = 2131100037;
        public static final int ytkui_text_btn_disable = 2131100038;
        public static final int ytkui_text_btn_disable_night = 2131100039;
        public static final int ytkui_text_btn_night = 2131100040;
        public static final int ytkui_text_common_dialog_btn = 2131100041;
        public static final int ytkui_text_common_dialog_btn_disabled = 2131100042;
        public static final int ytkui_text_common_dialog_btn_disabled_night = 2131100043;
        public static final int ytkui_text_common_dialog_btn_night = 2131100044;
        public static final int ytkui_text_edit = 2131100045;
        public static final int ytkui_text_edit_hint = 2131100046;
        public static final int ytkui_text_edit_hint_night = 2131100047;
        public static final int ytkui_text_edit_night = 2131100048;
        public static final int ytkui_text_empty_00 = 2131100049;
        public static final int ytkui_text_empty_00_night = 2131100050;
        public static final int ytkui_text_empty_tip_00 = 2131100051;
        public static final int ytkui_text_empty_tip_01 = 2131100052;
        public static final int ytkui_text_empty_tip_01_night = 2131100053;
        public static final int ytkui_text_flow_section = 2131100054;
        public static final int ytkui_text_flow_section_night = 2131100055;
        public static final int ytkui_text_reload_tip_00 = 2131100056;
        public static final int ytkui_text_reload_tip_00_night = 2131100057;
        public static final int ytkui_text_section = 2131100058;
        public static final int ytkui_text_section_night = 2131100059;
        public static final int ytkui_tree_indicator_line = 2131100060;
        public static final int ytkui_tree_indicator_line_night = 2131100061;
    }

    public static final class dimen {
        public static final int margin_10 = 2131165332;
        public static final int margin_15 = 2131165333;
        public static final int margin_20 = 2131165334;
        public static final int margin_30 = 2131165335;
        public static final int margin_5 = 2131165336;
        public static final int text_10 = 2131165498;
        public static final int text_11 = 2131165499;
        public static final int text_12 = 2131165500;
        public static final int text_13 = 2131165501;
        public static final int text_14 = 2131165502;
        public static final int text_15 = 2131165503;
        public static final int text_16 = 2131165504;
        public static final int text_17 = 2131165505;
        public static final int text_18 = 2131165506;
        public static final int text_19 = 2131165507;
        public static final int text_20 = 2131165508;
        public static final int text_21 = 2131165509;
        public static final int text_22 = 2131165510;
        public static final int text_23 = 2131165511;
        public static final int text_24 = 2131165512;
        public static final int text_7 = 2131165513;
        public static final int text_8 = 2131165514;
        public static final int text_9 = 2131165515;
        public static final int text_any = 2131165516;
        public static final int ytknavibar_height = 2131165526;
        public static final int ytktoast_hover = 2131165530;
        public static final int ytkui_common_dialog_btn_radius = 2131165533;
        public static final int ytkui_divider_height = 2131165534;
        public static final int ytkui_margin_section_bottom = 2131165536;
        public static final int ytkui_margin_section_split = 2131165537;
        public static final int ytkui_margin_section_top = 2131165538;
        public static final int ytkui_tree_item_margin_top = 2131165539;
    }

    public static final class drawable {
        public static final int ape_icon_default_avatar = 2131230818;
        public static final int ape_icon_default_avatar_large = 2131230819;
        public static final int ape_shape_edit_text_cursor = 2131230820;
        public static final int ytkmedia_anim_voice_play = 2131231701;
        public static final int ytkmedia_anim_voice_play_night = 2131231702;
        public static final int ytkmedia_bg_voice_piece = 2131231703;
        public static final int ytkmedia_bg_voice_piece_night = 2131231704;
        public static final int ytkmedia_bg_voice_piece_pressed_night = 2131231705;
        public static final int ytkmedia_icon_voice_send_failed = 2131231706;
        public static final int ytkmedia_icon_voice_send_failed_night = 2131231707;
        public static final int ytkmedia_icon_voice_unread = 2131231708;
        public static final int ytkmedia_icon_voice_unread_night = 2131231709;
        public static final int ytkmedia_selector_bg_voice_piece = 2131231710;
        public static final int ytkmedia_selector_bg_voice_piece_night = 2131231711;
        public static final int ytkmedia_voice_piece_pressed = 2131231712;
        public static final int ytkmedia_voice_play_1 = 2131231713;
        public static final int ytkmedia_voice_play_1_night = 2131231714;
        public static final int ytkmedia_voice_play_2 = 2131231715;
        public static final int ytkmedia_voice_play_2_night = 2131231716;
        public static final int ytkmedia_voice_play_3 = 2131231717;
        public static final int ytkmedia_voice_play_3_night = 2131231718;
        public static final int ytktoast_bg_black = 2131231743;
        public static final int ytktoast_bg_blue = 2131231744;
        public static final int ytktoast_bg_gray = 2131231745;
        public static final int ytktoast_bg_green = 2131231746;
        public static final int ytktoast_bg_orange = 2131231747;
        public static final int ytktoast_bg_purple = 2131231748;
        public static final int ytktoast_bg_red = 2131231749;
        public static final int ytktoast_bg_white = 2131231750;
        public static final int ytktoast_dialog_bg = 2131231751;
        public static final int ytktoast_dialog_image = 2131231752;
        public static final int ytktoast_dialog_image_right = 2131231753;
        public static final int ytktoast_dialog_image_wrong = 2131231754;
        public static final int ytkui_bg_list_item_pressed = 2131231755;
        public static final int ytkui_bg_list_item_pressed_night = 2131231756;
        public static final int ytkui_icon_arrow_right = 2131231757;
        public static final int ytkui_icon_arrow_right_night = 2131231758;
        public static final int ytkui_icon_empty = 2131231759;
        public static final int ytkui_icon_empty_night = 2131231760;
        public static final int ytkui_icon_reload_tip = 2131231761;
        public static final int ytkui_icon_reload_tip_night = 2131231762;
        public static final int ytkui_icon_reload_tip_pressed = 2131231763;
        public static final int ytkui_icon_reload_tip_pressed_night = 2131231764;
        public static final int ytkui_selector_bg_btn = 2131231765;
        public static final int ytkui_selector_bg_btn_night = 2131231766;
        public static final int ytkui_selector_bg_list_item = 2131231767;
        public static final int ytkui_selector_bg_list_item_night = 2131231768;
        public static final int ytkui_selector_bg_section_item = 2131231770;
        public static final int ytkui_selector_bg_section_item_night = 2131231771;
        public static final int ytkui_selector_btn_switcher = 2131231772;
        public static final int ytkui_selector_btn_switcher_night = 2131231773;
        public static final int ytkui_selector_common_dialog_btn = 2131231774;
        public static final int ytkui_selector_common_dialog_btn_left = 2131231775;
        public static final int ytkui_selector_common_dialog_btn_left_night = 2131231776;
        public static final int ytkui_selector_common_dialog_btn_night = 2131231777;
        public static final int ytkui_selector_common_dialog_btn_no_radius = 2131231778;
        public static final int ytkui_selector_common_dialog_btn_no_radius_night = 2131231779;
        public static final int ytkui_selector_common_dialog_btn_right = 2131231780;
        public static final int ytkui_selector_common_dialog_btn_right_night = 2131231781;
        public static final int ytkui_selector_icon_reload_tip = 2131231782;
        public static final int ytkui_selector_icon_reload_tip_night = 2131231783;
        public static final int ytkui_shape_common_dialog_btn = 2131231784;
        public static final int ytkui_shape_common_dialog_btn_left = 2131231785;
        public static final int ytkui_shape_common_dialog_btn_left_night = 2131231786;
        public static final int ytkui_shape_common_dialog_btn_left_pressed = 2131231787;
        public static final int ytkui_shape_common_dialog_btn_left_pressed_night = 2131231788;
        public static final int ytkui_shape_common_dialog_btn_night = 2131231789;
        public static final int ytkui_shape_common_dialog_btn_no_radius = 2131231790;
        public static final int ytkui_shape_common_dialog_btn_no_radius_night = 2131231791;
        public static final int ytkui_shape_common_dialog_btn_no_radius_pressed = 2131231792;
        public static final int ytkui_shape_common_dialog_btn_no_radius_pressed_night = 2131231793;
        public static final int ytkui_shape_common_dialog_btn_pressed = 2131231794;
        public static final int ytkui_shape_common_dialog_btn_pressed_night = 2131231795;
        public static final int ytkui_shape_common_dialog_btn_right = 2131231796;
        public static final int ytkui_shape_common_dialog_btn_right_night = 2131231797;
        public static final int ytkui_shape_common_dialog_btn_right_pressed = 2131231798;
        public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131231799;
        public static final int ytkui_switch_off = 2131231800;
        public static final int ytkui_switch_off_night = 2131231801;
        public static final int ytkui_switch_on = 2131231802;
        public static final int ytkui_switch_on_night = 2131231803;
        public static final int ytkui_tree_indicator1_expand = 2131231804;
        public static final int ytkui_tree_indicator1_expand_night = 2131231805;
        public static final int ytkui_tree_indicator1_fold = 2131231806;
        public static final int ytkui_tree_indicator1_fold_night = 2131231807;
        public static final int ytkui_tree_indicator1_none = 2131231808;
        public static final int ytkui_tree_indicator1_none_night = 2131231809;
        public static final int ytkui_tree_indicator2_expand = 2131231810;
        public static final int ytkui_tree_indicator2_expand_night = 2131231811;
        public static final int ytkui_tree_indicator2_fold = 2131231812;
        public static final int ytkui_tree_indicator2_fold_night = 2131231813;
        public static final int ytkui_tree_indicator2_none = 2131231814;
        public static final int ytkui_tree_indicator2_none_night = 2131231815;
        public static final int ytkui_tree_indicator3 = 2131231816;
        public static final int ytkui_tree_indicator3_night = 2131231817;
        public static final int ytkui_tree_indicator_expand = 2131231818;
        public static final int ytkui_tree_indicator_expand_night = 2131231819;
        public static final int ytkui_tree_indicator_fold = 2131231820;
        public static final int ytkui_tree_indicator_fold_night = 2131231821;
        public static final int ytkui_tree_indicator_none = 2131231822;
        public static final int ytkui_tree_indicator_none_night = 2131231823;
    }

    public static final class id {
        public static final int btn_negative = 2131296395;
        public static final int btn_positive = 2131296397;
        public static final int divider = 2131296557;
        public static final int divider_middle = 2131296560;
        public static final int divider_top = 2131296562;
        public static final int image_toggle = 2131296682;
        public static final int line_bottom = 2131296761;
        public static final int line_top = 2131296762;
        public static final int root_layout = 2131296954;
        public static final int tree_level_indicator = 2131297438;
        public static final int ytkmedia_voice_piece = 2131297534;
        public static final int ytkmedia_voice_piece_indicator = 2131297535;
        public static final int ytkmedia_voice_piece_text = 2131297536;
        public static final int ytkmedia_voice_record_fail_resend = 2131297537;
        public static final int ytkmedia_voice_record_progress = 2131297538;
        public static final int ytkmedia_voice_record_unread = 2131297539;
        public static final int ytktoast_message_image = 2131297550;
        public static final int ytktoast_message_text = 2131297551;
        public static final int ytkui_border_bottom = 2131297552;
        public static final int ytkui_border_top = 2131297553;
        public static final int ytkui_divider = 2131297554;
        public static final int ytkui_empty_image = 2131297555;
        public static final int ytkui_empty_text = 2131297556;
        public static final int ytkui_empty_tip_bottom = 2131297557;
        public static final int ytkui_empty_tip_container = 2131297558;
        public static final int ytkui_empty_tip_image = 2131297559;
        public static final int ytkui_empty_tip_title = 2131297560;
        public static final int ytkui_empty_view = 2131297561;
        public static final int ytkui_reload = 2131297562;
        public static final int ytkui_section = 2131297563;
        public static final int ytkui_title_text = 2131297564;
    }

    public static final class integer {
        public static final int animation_duration = 2131361794;
        public static final int animation_duration_long = 2131361795;
    }

    public static final class layout {
        public static final int ytkmedia_view_voice_record_item = 2131493216;
        public static final int ytktoast = 2131493226;
        public static final int ytktoast_dialog = 2131493227;
        public static final int ytkui_module_common_dialog_btn = 2131493228;
        public static final int ytkui_module_divider_horizontal = 2131493229;
        public static final int ytkui_view_empty = 2131493232;
        public static final int ytkui_view_empty_tip = 2131493233;
        public static final int ytkui_view_list_divider = 2131493234;
        public static final int ytkui_view_reload_tip = 2131493235;
        public static final int ytkui_view_section_title = 2131493236;
        public static final int ytkui_view_tree_indicator = 2131493237;
    }

    public static final class raw {
        public static final int apetex = 2131689472;
        public static final int comment_fbw = 2131689474;
        public static final int forbidden_words = 2131689477;
        public static final int nickname_fbw = 2131689480;
    }

    public static final class string {
        public static final int ape_loader_failed = 2131755071;
        public static final int ape_question_color = 2131755072;
        public static final int ytkapp_crash_exit = 2131755363;
        public static final int ytkapp_crash_restart = 2131755364;
        public static final int ytknetwork_error_failed = 2131755369;
        public static final int ytknetwork_error_no_network = 2131755370;
        public static final int ytkui_reload_tip = 2131755372;
    }

    public static final class style {
        public static final int YtkToastRootLayout = 2131821075;
        public static final int YtkToastText = 2131821076;
        public static final int YtkUiButton = 2131821077;
        public static final int YtkUiButton_Primary = 2131821078;
        public static final int YtkUiButton_Primary_FullLine = 2131821079;
        public static final int YtkUiButton_Primary_Wrapped = 2131821080;
        public static final int YtkUiButton_Report = 2131821081;
        public static final int YtkUiEditText = 2131821082;
        public static final int YtkUiListView = 2131821083;
        public static final int YtkUiListView_NoneDivider = 2131821084;
        public static final int YtkUiListView_NoneDivider_NoneSelector = 2131821085;
        public static final int YtkUiListView_NoneSelector = 2131821086;
        public static final int YtkUiListView_WithDivider = 2131821087;
        public static final int YtkUiListView_WithDivider_NoneSelector = 2131821088;
        public static final int YtkUiRecyclerView = 2131821089;
        public static final int YtkUiScrollView = 2131821090;
        public static final int YtkUiWebView = 2131821091;
    }

    public static final class styleable {
        public static final int[] YtkFlowLayout = {2130969286, 2130969289};
        public static final int YtkFlowLayout_ytkui_horizontal_spacing = 0;
        public static final int YtkFlowLayout_ytkui_vertical_spacing = 1;
        public static final int[] YtkFlowLayout_LayoutParams = {2130969287, 2130969288};
        public static final int YtkFlowLayout_LayoutParams_ytkui_layout_break_line = 0;
        public static final int YtkFlowLayout_LayoutParams_ytkui_layout_horizontal_spacing = 1;
        public static final int[] YtkUiAutoResizeCheckedTextView = {2130969273, 2130969279, 2130969280};
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiLimitWidthOnly = 0;
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiMaxFontSize = 1;
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiMinFontSize = 2;
        public static final int[] YtkUiDiscreteProgressBar = {2130969269, 2130969270, 2130969271, 2130969272};
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressDrawable = 0;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressEmptyDrawable = 1;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressMax = 2;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressSpacing = 3;
        public static final int[] YtkUiListDivider = {2130969274, 2130969275, 2130969276, 2130969277, 2130969278};
        public static final int YtkUiListDivider_ytkuiListDivderMarginLeft = 0;
        public static final int YtkUiListDivider_ytkuiListDividerBackgroundColor = 1;
        public static final int YtkUiListDivider_ytkuiListDividerColor = 2;
        public static final int YtkUiListDivider_ytkuiListDividerDrawable = 3;
        public static final int YtkUiListDivider_ytkuiListDividerMarginRight = 4;
        public static final int[] YtkUiSectionTitleView = {2130969282, 2130969283, 2130969284, 2130969285};
        public static final int YtkUiSectionTitleView_ytkuiSectionBorderBottom = 0;
        public static final int YtkUiSectionTitleView_ytkuiSectionBorderTop = 1;
        public static final int YtkUiSectionTitleView_ytkuiSectionHeight = 2;
        public static final int YtkUiSectionTitleView_ytkuiSectionText = 3;
        public static final int[] YtkUiSweepMagicView = {2130969281};
        public static final int YtkUiSweepMagicView_ytkuiPaintWidth = 0;
    }
}
