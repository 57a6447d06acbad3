package com.brilerix.fxcenter.core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int jh_anim_fade_in = 0x7f010000;
        public static int jh_anim_fade_out = 0x7f010001;

        private anim() {
        }
    }

    public static final class attr {
        public static int alpha = 0x7f020000;
        public static int coordinatorLayoutStyle = 0x7f020001;
        public static int font = 0x7f020002;
        public static int fontProviderAuthority = 0x7f020003;
        public static int fontProviderCerts = 0x7f020004;
        public static int fontProviderFetchStrategy = 0x7f020005;
        public static int fontProviderFetchTimeout = 0x7f020006;
        public static int fontProviderPackage = 0x7f020007;
        public static int fontProviderQuery = 0x7f020008;
        public static int fontStyle = 0x7f020009;
        public static int fontVariationSettings = 0x7f02000a;
        public static int fontWeight = 0x7f02000b;
        public static int keylines = 0x7f02000c;
        public static int layout_anchor = 0x7f02000d;
        public static int layout_anchorGravity = 0x7f02000e;
        public static int layout_behavior = 0x7f02000f;
        public static int layout_dodgeInsetEdges = 0x7f020010;
        public static int layout_insetEdge = 0x7f020011;
        public static int layout_keyline = 0x7f020012;
        public static int statusBarBackground = 0x7f020013;
        public static int ttcIndex = 0x7f020014;

        private attr() {
        }
    }

    public static final class color {
        public static int jh_float_red = 0x7f030000;
        public static int jh_fw_album_found_description_color = 0x7f030001;
        public static int jh_fw_album_found_divide_color = 0x7f030002;
        public static int jh_fw_album_found_text_color = 0x7f030003;
        public static int jh_fw_album_light_blue = 0x7f030004;
        public static int jh_fw_album_transparent = 0x7f030005;
        public static int jh_fw_album_white = 0x7f030006;
        public static int jh_fw_gray = 0x7f030007;
        public static int jh_fw_gray_select = 0x7f030008;
        public static int jh_fw_red = 0x7f030009;
        public static int jh_fw_red_select = 0x7f03000a;
        public static int jh_login_black = 0x7f03000b;
        public static int jh_login_blue = 0x7f03000c;
        public static int jh_login_yellow = 0x7f03000d;
        public static int jh_scroll_bg = 0x7f03000e;
        public static int notification_action_color_filter = 0x7f03000f;
        public static int notification_icon_bg_color = 0x7f030010;
        public static int ripple_material_light = 0x7f030011;
        public static int secondary_text_default_material_light = 0x7f030012;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f040000;
        public static int compat_button_inset_vertical_material = 0x7f040001;
        public static int compat_button_padding_horizontal_material = 0x7f040002;
        public static int compat_button_padding_vertical_material = 0x7f040003;
        public static int compat_control_corner_material = 0x7f040004;
        public static int compat_notification_large_icon_max_height = 0x7f040005;
        public static int compat_notification_large_icon_max_width = 0x7f040006;
        public static int jh_auto_login_content_height = 0x7f040007;
        public static int jh_auto_login_content_width = 0x7f040008;
        public static int jh_hide_tips_width = 0x7f040009;
        public static int jh_login_content_width = 0x7f04000a;
        public static int notification_action_icon_size = 0x7f04000b;
        public static int notification_action_text_size = 0x7f04000c;
        public static int notification_big_circle_margin = 0x7f04000d;
        public static int notification_content_margin_start = 0x7f04000e;
        public static int notification_large_icon_height = 0x7f04000f;
        public static int notification_large_icon_width = 0x7f040010;
        public static int notification_main_column_padding_top = 0x7f040011;
        public static int notification_media_narrow_margin = 0x7f040012;
        public static int notification_right_icon_size = 0x7f040013;
        public static int notification_right_side_padding_top = 0x7f040014;
        public static int notification_small_icon_background_padding = 0x7f040015;
        public static int notification_small_icon_size_as_large = 0x7f040016;
        public static int notification_subtext_size = 0x7f040017;
        public static int notification_top_pad = 0x7f040018;
        public static int notification_top_pad_large_text = 0x7f040019;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int jh_account_name = 0x7f050000;
        public static int jh_back = 0x7f050001;
        public static int jh_bind_phone_txt = 0x7f050002;
        public static int jh_call_phone = 0x7f050003;
        public static int jh_cancel_btn = 0x7f050004;
        public static int jh_check = 0x7f050005;
        public static int jh_check_icon = 0x7f050006;
        public static int jh_close = 0x7f050007;
        public static int jh_confirm_btn = 0x7f050008;
        public static int jh_confrim_txt = 0x7f050009;
        public static int jh_edit_bg = 0x7f05000a;
        public static int jh_extends = 0x7f05000b;
        public static int jh_eyes_close = 0x7f05000c;
        public static int jh_eyes_open = 0x7f05000d;
        public static int jh_float_account = 0x7f05000e;
        public static int jh_float_account_dialog_bg = 0x7f05000f;
        public static int jh_float_bg = 0x7f050010;
        public static int jh_float_coupon = 0x7f050011;
        public static int jh_float_dialog_alpha = 0x7f050012;
        public static int jh_float_gifbag = 0x7f050013;
        public static int jh_float_kf = 0x7f050014;
        public static int jh_float_loading = 0x7f050015;
        public static int jh_float_logo = 0x7f050016;
        public static int jh_float_red_bg = 0x7f050017;
        public static int jh_float_switch = 0x7f050018;
        public static int jh_forward = 0x7f050019;
        public static int jh_fw_album_choose_directory_bar_bg = 0x7f05001a;
        public static int jh_fw_album_choose_directory_bg = 0x7f05001b;
        public static int jh_fw_album_directory_bg = 0x7f05001c;
        public static int jh_fw_album_ic_arrow_back = 0x7f05001d;
        public static int jh_fw_album_ic_arrow_check = 0x7f05001e;
        public static int jh_fw_album_ic_product_9 = 0x7f05001f;
        public static int jh_fw_album_image_choose = 0x7f050020;
        public static int jh_fw_album_image_not_chose = 0x7f050021;
        public static int jh_fw_album_pull_up_arrow = 0x7f050022;
        public static int jh_fw_album_take_pic = 0x7f050023;
        public static int jh_fw_btn_bg_gray = 0x7f050024;
        public static int jh_fw_btn_bg_red = 0x7f050025;
        public static int jh_fw_btn_bg_tran = 0x7f050026;
        public static int jh_fw_clear_button = 0x7f050027;
        public static int jh_fw_dialog_bg = 0x7f050028;
        public static int jh_fw_dialog_tran_bg = 0x7f050029;
        public static int jh_fw_web_net_error = 0x7f05002a;
        public static int jh_gray_bg = 0x7f05002b;
        public static int jh_hide_bg = 0x7f05002c;
        public static int jh_hide_close = 0x7f05002d;
        public static int jh_hide_closing = 0x7f05002e;
        public static int jh_icon_kf = 0x7f05002f;
        public static int jh_icon_service = 0x7f050030;
        public static int jh_id_card = 0x7f050031;
        public static int jh_id_txt = 0x7f050032;
        public static int jh_name = 0x7f050033;
        public static int jh_name_txt = 0x7f050034;
        public static int jh_no_check_icon = 0x7f050035;
        public static int jh_notice = 0x7f050036;
        public static int jh_occupy = 0x7f050037;
        public static int jh_pay_bg = 0x7f050038;
        public static int jh_pay_btn = 0x7f050039;
        public static int jh_pay_normal = 0x7f05003a;
        public static int jh_pay_select = 0x7f05003b;
        public static int jh_pay_wx = 0x7f05003c;
        public static int jh_pay_zfb = 0x7f05003d;
        public static int jh_people = 0x7f05003e;
        public static int jh_people_select = 0x7f05003f;
        public static int jh_phone = 0x7f050040;
        public static int jh_phone_code = 0x7f050041;
        public static int jh_phone_login = 0x7f050042;
        public static int jh_phone_num = 0x7f050043;
        public static int jh_phone_num_txt_float = 0x7f050044;
        public static int jh_phone_select = 0x7f050045;
        public static int jh_pop_bg = 0x7f050046;
        public static int jh_problem = 0x7f050047;
        public static int jh_pwd = 0x7f050048;
        public static int jh_pwd_select = 0x7f050049;
        public static int jh_pwd_txt_float = 0x7f05004a;
        public static int jh_qq = 0x7f05004b;
        public static int jh_question_mark = 0x7f05004c;
        public static int jh_real_name_txt_float = 0x7f05004d;
        public static int jh_right_arrow = 0x7f05004e;
        public static int jh_safe = 0x7f05004f;
        public static int jh_safe_select = 0x7f050050;
        public static int jh_scroll_bg = 0x7f050051;
        public static int jh_service = 0x7f050052;
        public static int jh_service_dialog_bg = 0x7f050053;
        public static int jh_splash = 0x7f050054;
        public static int jh_switch_account_bg = 0x7f050055;
        public static int jh_update_process_bg = 0x7f050056;
        public static int jh_user_login = 0x7f050057;
        public static int jh_user_login_blue = 0x7f050058;
        public static int jh_user_reg = 0x7f050059;
        public static int jh_user_reg_blue = 0x7f05005a;
        public static int jh_user_reg_green = 0x7f05005b;
        public static int jh_verify_txt = 0x7f05005c;
        public static int jh_web_back = 0x7f05005d;
        public static int jh_web_close = 0x7f05005e;
        public static int notification_action_background = 0x7f05005f;
        public static int notification_bg = 0x7f050060;
        public static int notification_bg_low = 0x7f050061;
        public static int notification_bg_low_normal = 0x7f050062;
        public static int notification_bg_low_pressed = 0x7f050063;
        public static int notification_bg_normal = 0x7f050064;
        public static int notification_bg_normal_pressed = 0x7f050065;
        public static int notification_icon_background = 0x7f050066;
        public static int notification_template_icon_bg = 0x7f050067;
        public static int notification_template_icon_low_bg = 0x7f050068;
        public static int notification_tile_bg = 0x7f050069;
        public static int notify_panel_notification_icon_bg = 0x7f05006a;

        private drawable() {
        }
    }

    public static final class id {
        public static int accept_btn = 0x7f060000;
        public static int account_login_btn = 0x7f060001;
        public static int account_reg_btn = 0x7f060002;
        public static int action_container = 0x7f060003;
        public static int action_divider = 0x7f060004;
        public static int action_image = 0x7f060005;
        public static int action_text = 0x7f060006;
        public static int actions = 0x7f060007;
        public static int agree_checkbox = 0x7f060008;
        public static int agree_ll = 0x7f060009;
        public static int agree_tv = 0x7f06000a;
        public static int async = 0x7f06000c;
        public static int back_btn = 0x7f06000d;
        public static int back_rl = 0x7f06000e;
        public static int ball_content_rl = 0x7f06000f;
        public static int ball_logo_ijh_out = 0x7f060010;
        public static int ball_logo_img = 0x7f060011;
        public static int bind_code_btn = 0x7f060012;
        public static int bind_code_et = 0x7f060013;
        public static int bind_code_img = 0x7f060014;
        public static int bind_code_rl = 0x7f060015;
        public static int bind_phone_btn = 0x7f060016;
        public static int bind_phone_content_rl = 0x7f060017;
        public static int bind_phone_et = 0x7f060018;
        public static int bind_phone_img = 0x7f060019;
        public static int bind_phone_rl = 0x7f06001a;
        public static int blocking = 0x7f06001b;
        public static int bottom = 0x7f06001c;
        public static int btn_choose_finish = 0x7f06001d;
        public static int btn_copy = 0x7f06001e;
        public static int cancel_btn = 0x7f06001f;
        public static int change_code_btn = 0x7f060023;
        public static int change_code_et = 0x7f060024;
        public static int change_code_img = 0x7f060025;
        public static int change_code_rl = 0x7f060026;
        public static int change_limit_title = 0x7f060027;
        public static int change_phone_btn = 0x7f060028;
        public static int change_phone_content_rl = 0x7f060029;
        public static int change_phone_et = 0x7f06002a;
        public static int change_phone_img = 0x7f06002b;
        public static int change_phone_rl = 0x7f06002c;
        public static int chronometer = 0x7f06002d;
        public static int close_btn = 0x7f060030;
        public static int close_rl = 0x7f060031;
        public static int code_btn = 0x7f060032;
        public static int code_et = 0x7f060033;
        public static int code_img = 0x7f060034;
        public static int code_rl = 0x7f060035;
        public static int commit_btn = 0x7f060036;
        public static int confirm_btn = 0x7f060037;
        public static int content_ly = 0x7f060038;
        public static int content_rl = 0x7f060039;
        public static int content_rlt = 0x7f06003a;
        public static int content_tv = 0x7f06003b;
        public static int continue_btn = 0x7f06003c;
        public static int del_img = 0x7f06003d;
        public static int end = 0x7f06003e;
        public static int enter_game_btn = 0x7f06003f;
        public static int exit_btn = 0x7f060040;
        public static int find_pwd_btn = 0x7f060044;
        public static int find_pwd_rl = 0x7f060045;
        public static int forever = 0x7f060046;
        public static int gv_content = 0x7f060047;
        public static int gzh_btn = 0x7f060048;
        public static int header_rl = 0x7f060049;
        public static int hide_btn = 0x7f06004a;
        public static int hide_content_rl = 0x7f06004b;
        public static int hide_img = 0x7f06004c;
        public static int hide_tv = 0x7f06004d;
        public static int icon = 0x7f06004e;
        public static int icon_group = 0x7f06004f;
        public static int id_card_et = 0x7f060050;
        public static int id_card_img = 0x7f060051;
        public static int id_card_rl = 0x7f060052;
        public static int id_et = 0x7f060053;
        public static int info = 0x7f060054;
        public static int italic = 0x7f060055;
        public static int item_rl = 0x7f060056;
        public static int iv_back = 0x7f060057;
        public static int iv_choose_state = 0x7f060058;
        public static int iv_content = 0x7f060059;
        public static int iv_directory_check = 0x7f06005a;
        public static int iv_directory_pic = 0x7f06005b;
        public static int iv_icon_img = 0x7f06005c;
        public static int iv_item_img = 0x7f06005d;
        public static int iv_pick_or_not = 0x7f06005e;
        public static int layout_edit_text_clear = 0x7f06005f;
        public static int left = 0x7f060060;
        public static int line1 = 0x7f060061;
        public static int line3 = 0x7f060062;
        public static int ll_account = 0x7f060063;
        public static int ll_coupon = 0x7f060064;
        public static int ll_first_layout = 0x7f060065;
        public static int ll_gift_bag = 0x7f060066;
        public static int ll_menu_content = 0x7f060067;
        public static int ll_switch = 0x7f060068;
        public static int ll_two_layout = 0x7f060069;
        public static int loading_avi = 0x7f06006a;
        public static int loading_pb = 0x7f06006b;
        public static int loading_rl = 0x7f06006c;
        public static int login_btn = 0x7f06006d;
        public static int logo_img = 0x7f06006e;
        public static int lv_directories = 0x7f06006f;
        public static int main_content_rl = 0x7f060070;
        public static int main_name_img = 0x7f060071;
        public static int main_name_tv = 0x7f060072;
        public static int main_phone_img = 0x7f060073;
        public static int main_phone_rl = 0x7f060074;
        public static int main_phone_tv = 0x7f060075;
        public static int main_pwd_img = 0x7f060076;
        public static int main_realname_img = 0x7f060077;
        public static int main_realname_rl = 0x7f060078;
        public static int main_realname_tv = 0x7f060079;
        public static int main_reset_rl = 0x7f06007a;
        public static int menu_ll = 0x7f06007b;
        public static int name_et = 0x7f06007c;
        public static int name_img = 0x7f06007d;
        public static int name_ll = 0x7f06007e;
        public static int name_rl = 0x7f06007f;
        public static int name_tv = 0x7f060080;
        public static int new_code_btn = 0x7f060081;
        public static int new_code_et = 0x7f060082;
        public static int new_code_img = 0x7f060083;
        public static int new_code_rl = 0x7f060084;
        public static int new_phone_btn = 0x7f060085;
        public static int new_phone_content_rl = 0x7f060086;
        public static int new_phone_et = 0x7f060087;
        public static int new_phone_img = 0x7f060088;
        public static int new_phone_rl = 0x7f060089;
        public static int new_phone_title = 0x7f06008a;
        public static int none = 0x7f06008b;
        public static int normal = 0x7f06008c;
        public static int normal_rl = 0x7f06008d;
        public static int notification_background = 0x7f06008e;
        public static int notification_main_column = 0x7f06008f;
        public static int notification_main_column_container = 0x7f060090;
        public static int phone_check_title = 0x7f060091;
        public static int phone_et = 0x7f060092;
        public static int phone_forward = 0x7f060093;
        public static int phone_img = 0x7f060094;
        public static int phone_reg_btn = 0x7f060095;
        public static int phone_rl = 0x7f060096;
        public static int process_tv = 0x7f060097;
        public static int pwd_et = 0x7f060098;
        public static int pwd_eyes_ibtn = 0x7f060099;
        public static int pwd_forward = 0x7f06009a;
        public static int pwd_img = 0x7f06009b;
        public static int pwd_rl = 0x7f06009c;
        public static int qq_btn = 0x7f06009d;
        public static int real_name_btn = 0x7f06009e;
        public static int real_name_content_rl = 0x7f06009f;
        public static int real_name_scroll = 0x7f0600a0;
        public static int real_name_tips = 0x7f0600a1;
        public static int realname_forward = 0x7f0600a2;
        public static int red_view = 0x7f0600a3;
        public static int refuse_btn = 0x7f0600a4;
        public static int reg_btn = 0x7f0600a5;
        public static int reset_code_btn = 0x7f0600a6;
        public static int reset_code_et = 0x7f0600a7;
        public static int reset_code_img = 0x7f0600a8;
        public static int reset_code_rl = 0x7f0600a9;
        public static int reset_phone_et = 0x7f0600aa;
        public static int reset_phone_img = 0x7f0600ab;
        public static int reset_phone_rl = 0x7f0600ac;
        public static int reset_pwd_btn = 0x7f0600ad;
        public static int reset_pwd_content_rl = 0x7f0600ae;
        public static int right = 0x7f0600af;
        public static int right_icon = 0x7f0600b0;
        public static int right_side = 0x7f0600b1;
        public static int rl_agree_txt = 0x7f0600b2;
        public static int rl_bottom = 0x7f0600b3;
        public static int rl_choose_directory = 0x7f0600b4;
        public static int rl_content = 0x7f0600b5;
        public static int rl_date = 0x7f0600b6;
        public static int service_icon_img = 0x7f0600b7;
        public static int service_rl = 0x7f0600b8;
        public static int setting_network_btn = 0x7f0600b9;
        public static int speed_tv = 0x7f0600ba;
        public static int sr_refresh = 0x7f0600bb;
        public static int start = 0x7f0600bc;
        public static int switch_account_btn = 0x7f0600bd;
        public static int tag_transition_group = 0x7f0600be;
        public static int tag_unhandled_key_event_manager = 0x7f0600bf;
        public static int tag_unhandled_key_listeners = 0x7f0600c0;
        public static int tel_rl = 0x7f0600c1;
        public static int tel_tv = 0x7f0600c2;
        public static int text = 0x7f0600c3;
        public static int text2 = 0x7f0600c4;
        public static int time = 0x7f0600c5;
        public static int tips_tv = 0x7f0600c6;
        public static int title = 0x7f0600c7;
        public static int title_rl = 0x7f0600c8;
        public static int title_tv = 0x7f0600c9;
        public static int tn_common_cl_cancel_btn = 0x7f0600ca;
        public static int tn_common_cl_confirm_btn = 0x7f0600cb;
        public static int tn_common_cl_content_ly = 0x7f0600cc;
        public static int tn_common_cl_tv = 0x7f0600cd;
        public static int tn_common_title_tv = 0x7f0600ce;
        public static int tn_common_tl_cancel = 0x7f0600cf;
        public static int tn_common_tl_confirm = 0x7f0600d0;
        public static int tn_common_tl_confirm2 = 0x7f0600d1;
        public static int tn_common_tl_content_rl = 0x7f0600d2;
        public static int tn_common_tl_content_tv = 0x7f0600d3;
        public static int tn_common_tl_title_tv = 0x7f0600d4;
        public static int tn_common_tl_type1_ll = 0x7f0600d5;
        public static int tn_common_tl_type2_ll = 0x7f0600d6;
        public static int tn_common_wh_content_rl = 0x7f0600d7;
        public static int tn_common_wh_loading_rl = 0x7f0600d8;
        public static int tn_common_wh_net_error_content_rl = 0x7f0600d9;
        public static int tn_common_wh_net_error_img = 0x7f0600da;
        public static int tn_common_wh_net_error_tips_tv = 0x7f0600db;
        public static int tn_common_wh_refresh_btn = 0x7f0600dc;
        public static int tn_fw_et = 0x7f0600dd;
        public static int tn_user_wh_loading_avi = 0x7f0600de;
        public static int top = 0x7f0600df;
        public static int tv_agree_introduce = 0x7f0600e0;
        public static int tv_agree_txt = 0x7f0600e1;
        public static int tv_choose_image_directory = 0x7f0600e2;
        public static int tv_choose_pic = 0x7f0600e3;
        public static int tv_date = 0x7f0600e4;
        public static int tv_directory_name = 0x7f0600e5;
        public static int tv_directory_nums = 0x7f0600e6;
        public static int tv_id = 0x7f0600e7;
        public static int tv_item_txt = 0x7f0600e8;
        public static int tv_name = 0x7f0600e9;
        public static int tv_preview = 0x7f0600ea;
        public static int tv_reg_success = 0x7f0600eb;
        public static int tv_title = 0x7f0600ec;
        public static int unbind_btn = 0x7f0600ed;
        public static int user_et = 0x7f0600ee;
        public static int user_ext_ibtn = 0x7f0600ef;
        public static int user_img = 0x7f0600f0;
        public static int user_line = 0x7f0600f1;
        public static int user_name_tv = 0x7f0600f2;
        public static int user_pwd_tv = 0x7f0600f3;
        public static int user_rl = 0x7f0600f4;
        public static int v_gray_masking = 0x7f0600f5;
        public static int v_line = 0x7f0600f6;
        public static int vp_content = 0x7f0600f7;
        public static int zoom_image_view = 0x7f0600f8;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f070000;

        private integer() {
        }
    }

    public static final class layout {
        public static int jh_addiction_tips = 0x7f080000;
        public static int jh_agree_dialog = 0x7f080001;
        public static int jh_auto_login_dialog = 0x7f080002;
        public static int jh_bindphone_dialog = 0x7f080003;
        public static int jh_exit_dialog = 0x7f080004;
        public static int jh_float_account_dialog = 0x7f080005;
        public static int jh_float_ball_view = 0x7f080006;
        public static int jh_float_coupon_dialog = 0x7f080007;
        public static int jh_float_hide_view = 0x7f080008;
        public static int jh_float_item_view = 0x7f080009;
        public static int jh_float_menu = 0x7f08000a;
        public static int jh_float_menu_dialog = 0x7f08000b;
        public static int jh_float_menu_item = 0x7f08000c;
        public static int jh_float_tips_dialog = 0x7f08000d;
        public static int jh_forget_pwd_view = 0x7f08000e;
        public static int jh_fw_album_activity_pick_big_images = 0x7f08000f;
        public static int jh_fw_album_activity_pick_or_take_image_activity = 0x7f080010;
        public static int jh_fw_album_item_list_view_album_directory = 0x7f080011;
        public static int jh_fw_album_item_pick_up_image = 0x7f080012;
        public static int jh_fw_album_item_titlebar = 0x7f080013;
        public static int jh_fw_album_widget_zoom_iamge = 0x7f080014;
        public static int jh_fw_clean_exit_text_layout = 0x7f080015;
        public static int jh_fw_common_confirm_layout = 0x7f080016;
        public static int jh_fw_common_tips_layout = 0x7f080017;
        public static int jh_fw_common_webview_holder_layout = 0x7f080018;
        public static int jh_gift_bag_dialog = 0x7f080019;
        public static int jh_login_base_layout = 0x7f08001a;
        public static int jh_login_main_dialog = 0x7f08001b;
        public static int jh_login_view = 0x7f08001c;
        public static int jh_network_check = 0x7f08001d;
        public static int jh_notice_dialog = 0x7f08001e;
        public static int jh_pay_dialog = 0x7f08001f;
        public static int jh_phone_reg_view = 0x7f080020;
        public static int jh_pop_item_view = 0x7f080021;
        public static int jh_privacy_dialog = 0x7f080022;
        public static int jh_realname_dialog = 0x7f080023;
        public static int jh_reg_success_dialog = 0x7f080024;
        public static int jh_reg_view = 0x7f080025;
        public static int jh_service_dialog = 0x7f080026;
        public static int jh_update_dialog = 0x7f080027;
        public static int jh_web_act = 0x7f080028;
        public static int jh_web_dialog = 0x7f080029;
        public static int notification_action = 0x7f08002a;
        public static int notification_action_tombstone = 0x7f08002b;
        public static int notification_template_custom_big = 0x7f08002c;
        public static int notification_template_icon_group = 0x7f08002d;
        public static int notification_template_part_chronometer = 0x7f08002e;
        public static int notification_template_part_time = 0x7f08002f;

        private layout() {
        }
    }

    public static final class string {
        public static int anti_addiction = 0x7f0a0000;
        public static int anti_addiction_content = 0x7f0a0001;
        public static int app_name = 0x7f0a0002;
        public static int jh_accept = 0x7f0a0005;
        public static int jh_account = 0x7f0a0006;
        public static int jh_account_store_tips = 0x7f0a0007;
        public static int jh_agreement = 0x7f0a0008;
        public static int jh_anti_addiction = 0x7f0a0009;
        public static int jh_begin_update = 0x7f0a000a;
        public static int jh_bind_phone = 0x7f0a000b;
        public static int jh_bing_phone_tips = 0x7f0a000c;
        public static int jh_cancel = 0x7f0a000d;
        public static int jh_certification = 0x7f0a000e;
        public static int jh_certification_exit_tips = 0x7f0a000f;
        public static int jh_certification_tips = 0x7f0a0010;
        public static int jh_change_account = 0x7f0a0011;
        public static int jh_change_limit = 0x7f0a0012;
        public static int jh_change_phone = 0x7f0a0013;
        public static int jh_check_old_phone = 0x7f0a0014;
        public static int jh_confirm = 0x7f0a0015;
        public static int jh_confirm_exit_game = 0x7f0a0016;
        public static int jh_continue_game = 0x7f0a0017;
        public static int jh_copy = 0x7f0a0018;
        public static int jh_coupon = 0x7f0a0019;
        public static int jh_coupon_available = 0x7f0a001a;
        public static int jh_coupon_receive = 0x7f0a001b;
        public static int jh_coupon_received = 0x7f0a001c;
        public static int jh_coupon_used_or_expired = 0x7f0a001d;
        public static int jh_device_permission_rationale_message = 0x7f0a001e;
        public static int jh_drag_to_hide = 0x7f0a001f;
        public static int jh_enter_game = 0x7f0a0020;
        public static int jh_exist_account = 0x7f0a0021;
        public static int jh_exit_confirm = 0x7f0a0022;
        public static int jh_exit_confirm_content = 0x7f0a0023;
        public static int jh_exit_game = 0x7f0a0024;
        public static int jh_forget_pwd = 0x7f0a0025;
        public static int jh_forget_pwd_1 = 0x7f0a0026;
        public static int jh_fw_album_all_pic = 0x7f0a0027;
        public static int jh_fw_album_choose_pic = 0x7f0a0028;
        public static int jh_fw_album_choose_pic_finish = 0x7f0a0029;
        public static int jh_fw_album_choose_pic_finish_with_num = 0x7f0a002a;
        public static int jh_fw_album_choose_pic_num_out_of_index = 0x7f0a002b;
        public static int jh_fw_album_permission_rationale_message = 0x7f0a002c;
        public static int jh_fw_album_permission_to_setting = 0x7f0a002d;
        public static int jh_fw_album_preview_with_num = 0x7f0a002e;
        public static int jh_fw_album_preview_without_num = 0x7f0a002f;
        public static int jh_fw_common_back = 0x7f0a0030;
        public static int jh_fw_common_cancel = 0x7f0a0031;
        public static int jh_fw_common_confirm = 0x7f0a0032;
        public static int jh_fw_common_net_error_tips = 0x7f0a0033;
        public static int jh_fw_common_refresh = 0x7f0a0034;
        public static int jh_fw_common_tips = 0x7f0a0035;
        public static int jh_fw_jihe_game = 0x7f0a0036;
        public static int jh_game = 0x7f0a0037;
        public static int jh_get_phone_code = 0x7f0a0038;
        public static int jh_get_phone_code_short = 0x7f0a0039;
        public static int jh_gift_bag = 0x7f0a003a;
        public static int jh_gift_bag_code = 0x7f0a003b;
        public static int jh_gift_bag_content = 0x7f0a003c;
        public static int jh_gift_bag_detail = 0x7f0a003d;
        public static int jh_gift_bag_mode = 0x7f0a003e;
        public static int jh_goods_name_demo = 0x7f0a003f;
        public static int jh_gzh = 0x7f0a0040;
        public static int jh_hide = 0x7f0a0041;
        public static int jh_hide_tips = 0x7f0a0042;
        public static int jh_i_agree = 0x7f0a0043;
        public static int jh_id_card_tips = 0x7f0a0044;
        public static int jh_logging = 0x7f0a0045;
        public static int jh_login_quick = 0x7f0a0046;
        public static int jh_logout = 0x7f0a0047;
        public static int jh_modify = 0x7f0a0048;
        public static int jh_money_demo = 0x7f0a0049;
        public static int jh_money_symbol = 0x7f0a004a;
        public static int jh_name = 0x7f0a004b;
        public static int jh_name_tips = 0x7f0a004c;
        public static int jh_network_error = 0x7f0a004d;
        public static int jh_new_phone = 0x7f0a004e;
        public static int jh_no_coupon = 0x7f0a004f;
        public static int jh_not_wifi_type_download_tips = 0x7f0a0050;
        public static int jh_one_key_reg = 0x7f0a0051;
        public static int jh_ops = 0x7f0a0052;
        public static int jh_pay_now = 0x7f0a0053;
        public static int jh_personal_core = 0x7f0a0054;
        public static int jh_phone_login = 0x7f0a0055;
        public static int jh_phone_num = 0x7f0a0056;
        public static int jh_phone_reg = 0x7f0a0057;
        public static int jh_please_input_new_pwd = 0x7f0a0058;
        public static int jh_please_input_phone_code = 0x7f0a0059;
        public static int jh_please_input_phone_num = 0x7f0a005a;
        public static int jh_please_input_pwd = 0x7f0a005b;
        public static int jh_please_input_reg_or_bind_phone = 0x7f0a005c;
        public static int jh_please_input_user_name = 0x7f0a005d;
        public static int jh_problem_commit = 0x7f0a005e;
        public static int jh_pwd = 0x7f0a005f;
        public static int jh_qq_number = 0x7f0a0060;
        public static int jh_question_mark = 0x7f0a0061;
        public static int jh_refuse = 0x7f0a0062;
        public static int jh_reg_quick = 0x7f0a0063;
        public static int jh_reg_success = 0x7f0a0064;
        public static int jh_request_permission = 0x7f0a0065;
        public static int jh_reset_pwd = 0x7f0a0066;
        public static int jh_reset_pwd_tips = 0x7f0a0067;
        public static int jh_sdcard_permission_rationale_message = 0x7f0a0068;
        public static int jh_see = 0x7f0a0069;
        public static int jh_service = 0x7f0a006a;
        public static int jh_service_core = 0x7f0a006b;
        public static int jh_service_tel = 0x7f0a006c;
        public static int jh_setting_network = 0x7f0a006d;
        public static int jh_start_continue_game = 0x7f0a006e;
        public static int jh_to_accept_agreement = 0x7f0a006f;
        public static int jh_to_pay = 0x7f0a0070;
        public static int jh_unbind_phone = 0x7f0a0071;
        public static int jh_update = 0x7f0a0072;
        public static int jh_update_default_tips = 0x7f0a0073;
        public static int jh_update_later = 0x7f0a0074;
        public static int jh_update_to_install = 0x7f0a0075;
        public static int jh_update_to_retry = 0x7f0a0076;
        public static int jh_user_login = 0x7f0a0077;
        public static int jh_user_name_success = 0x7f0a0078;
        public static int jh_user_pwd_success = 0x7f0a0079;
        public static int jh_user_reg = 0x7f0a007a;
        public static int jh_user_service_agreement = 0x7f0a007b;
        public static int jh_user_service_agreement_title = 0x7f0a007c;
        public static int jh_user_start_agreement_title = 0x7f0a007d;
        public static int jh_user_start_agreement_txt = 0x7f0a007e;
        public static int jh_user_start_agreement_txt2 = 0x7f0a007f;
        public static int jh_verify = 0x7f0a0080;
        public static int jh_warm_prompt = 0x7f0a0081;
        public static int jh_wx_zf = 0x7f0a0082;
        public static int jh_yes = 0x7f0a0083;
        public static int jh_zfb_zf = 0x7f0a0084;
        public static int status_bar_notification_info_overflow = 0x7f0a0088;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f0b0000;
        public static int TextAppearance_Compat_Notification_Info = 0x7f0b0001;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f0b0002;
        public static int TextAppearance_Compat_Notification_Time = 0x7f0b0003;
        public static int TextAppearance_Compat_Notification_Title = 0x7f0b0004;
        public static int Widget_Compat_NotificationActionContainer = 0x7f0b0005;
        public static int Widget_Compat_NotificationActionText = 0x7f0b0006;
        public static int Widget_Support_CoordinatorLayout = 0x7f0b0007;
        public static int jh_AppTheme = 0x7f0b0008;
        public static int jh_dialog_no_animation = 0x7f0b0009;
        public static int jh_tab_item_style = 0x7f0b000a;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000002;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        public static int CoordinatorLayout_keylines = 0x00000000;
        public static int CoordinatorLayout_statusBarBackground = 0x00000001;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static int FontFamily_fontProviderPackage = 0x00000004;
        public static int FontFamily_fontProviderQuery = 0x00000005;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = new int[]{android.R.attr.color, android.R.attr.alpha, R.attr.alpha};
        public static int[] CoordinatorLayout = new int[]{R.attr.keylines, R.attr.statusBarBackground};
        public static int[] CoordinatorLayout_Layout = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
        public static int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static int[] FontFamilyFont = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static int[] GradientColor = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
        public static int[] GradientColorItem = new int[]{android.R.attr.color, android.R.attr.offset};

        private styleable() {
        }
    }

    public static final class xml {
        public static int jh_update_path = 0x7f0d0000;

        private xml() {
        }
    }
}
