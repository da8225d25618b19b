package com.vallenix.android.solar.push.huawei;

public final class R {
    public static final class color {
        public static final int emui_color_gray_1 = 2131099755;
        public static final int emui_color_gray_10 = 2131099756;
        public static final int emui_color_gray_7 = 2131099757;
        public static final int upsdk_blue_text_007dff = 2131099968;
        public static final int upsdk_category_button_select_pressed = 2131099969;
        public static final int upsdk_white = 2131099970;
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165316;
        public static final int emui_master_subtitle = 2131165317;
        public static final int margin_l = 2131165344;
        public static final int margin_m = 2131165345;
        public static final int margin_xs = 2131165346;
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231661;
        public static final int upsdk_cancel_bg = 2131231662;
        public static final int upsdk_cancel_normal = 2131231663;
        public static final int upsdk_cancel_pressed_bg = 2131231664;
        public static final int upsdk_third_download_bg = 2131231665;
        public static final int upsdk_update_all_button = 2131231666;
    }

    public static final class id {
        public static final int action = 2131296284;
        public static final int allsize_textview = 2131296333;
        public static final int appsize_textview = 2131296336;
        public static final int big_pic = 2131296361;
        public static final int cancel_bg = 2131296411;
        public static final int cancel_imageview = 2131296413;
        public static final int content_layout = 2131296467;
        public static final int content_textview = 2131296469;
        public static final int divider = 2131296557;
        public static final int download_info_progress = 2131296565;
        public static final int hms_message_text = 2131296648;
        public static final int hms_progress_bar = 2131296649;
        public static final int hms_progress_text = 2131296650;
        public static final int icon = 2131296658;
        public static final int line1 = 2131296759;
        public static final int line3 = 2131296760;
        public static final int linear_buttons = 2131296763;
        public static final int linear_icons = 2131296764;
        public static final int name_layout = 2131296818;
        public static final int name_textview = 2131296819;
        public static final int right_btn = 2131296932;
        public static final int scroll_layout = 2131296971;
        public static final int size_layout = 2131296999;
        public static final int small_btn = 2131297002;
        public static final int smallicon = 2131297012;
        public static final int status_bar_latest_event_content = 2131297335;
        public static final int text = 2131297360;
        public static final int third_app_dl_progress_text = 2131297403;
        public static final int third_app_dl_progressbar = 2131297404;
        public static final int third_app_warn_text = 2131297405;
        public static final int title = 2131297415;
        public static final int version_layout = 2131297460;
        public static final int version_textview = 2131297461;
    }

    public static final class layout {
        public static final int hms_download_progress = 2131492954;
        public static final int hwpush_buttons_layout = 2131492956;
        public static final int hwpush_icons_layout = 2131492957;
        public static final int hwpush_layout2 = 2131492958;
        public static final int hwpush_layout4 = 2131492959;
        public static final int hwpush_layout7 = 2131492960;
        public static final int hwpush_layout8 = 2131492961;
        public static final int upsdk_app_dl_progress_dialog = 2131493190;
        public static final int upsdk_ota_update_view = 2131493191;
    }

    public static final class string {
        public static final int app_name = 2131755073;
        public static final int hms_abort = 2131755087;
        public static final int hms_abort_message = 2131755088;
        public static final int hms_bindfaildlg_message = 2131755089;
        public static final int hms_bindfaildlg_title = 2131755090;
        public static final int hms_cancel = 2131755091;
        public static final int hms_check_failure = 2131755092;
        public static final int hms_check_no_update = 2131755093;
        public static final int hms_checking = 2131755094;
        public static final int hms_confirm = 2131755095;
        public static final int hms_download_failure = 2131755096;
        public static final int hms_download_no_space = 2131755097;
        public static final int hms_download_retry = 2131755098;
        public static final int hms_downloading = 2131755099;
        public static final int hms_downloading_loading = 2131755100;
        public static final int hms_downloading_new = 2131755101;
        public static final int hms_gamebox_name = 2131755102;
        public static final int hms_install = 2131755103;
        public static final int hms_install_message = 2131755104;
        public static final int hms_push_channel = 2131755105;
        public static final int hms_retry = 2131755106;
        public static final int hms_update = 2131755107;
        public static final int hms_update_message = 2131755108;
        public static final int hms_update_message_new = 2131755109;
        public static final int hms_update_title = 2131755110;
        public static final int upsdk_app_dl_installing = 2131755333;
        public static final int upsdk_app_download_info_new = 2131755334;
        public static final int upsdk_app_size = 2131755335;
        public static final int upsdk_app_version = 2131755336;
        public static final int upsdk_cancel = 2131755337;
        public static final int upsdk_checking_update_prompt = 2131755338;
        public static final int upsdk_choice_update = 2131755339;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131755340;
        public static final int upsdk_detail = 2131755341;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131755342;
        public static final int upsdk_install = 2131755343;
        public static final int upsdk_no_available_network_prompt_toast = 2131755344;
        public static final int upsdk_ota_app_name = 2131755345;
        public static final int upsdk_ota_cancel = 2131755346;
        public static final int upsdk_ota_force_cancel_new = 2131755347;
        public static final int upsdk_ota_notify_updatebtn = 2131755348;
        public static final int upsdk_ota_title = 2131755349;
        public static final int upsdk_storage_utils = 2131755350;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131755351;
        public static final int upsdk_third_app_dl_install_failed = 2131755352;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131755353;
        public static final int upsdk_update_check_no_new_version = 2131755354;
        public static final int upsdk_updating = 2131755355;
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131821115;
    }
}
