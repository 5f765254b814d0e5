package com.teldalio.sprite.DK;

public final class R {
	public static final class anim {
		public static final int dk_pop_appear = 0x7f040000;
		public static final int dk_pop_disappear = 0x7f040001;

		public static final int dpay_anim_interpolator = 0x7f040002;
		public static final int dpay_fade_in = 0x7f040003;
		public static final int dpay_fade_out = 0x7f040004;
		public static final int dpay_slide_in_right = 0x7f040005;
		public static final int dpay_slide_out_right = 0x7f040006;
		
		public static final int dpay_welcome_enter = 0x7f040007;
		public static final int dpay_welcome_exit = 0x7f040008;

		public static final int j7_in_leftright = 0x7f040009;
		public static final int j7_in_rightleft = 0x7f04000a;
		public static final int j7_loading = 0x7f04000b;
		public static final int j7_out_leftright = 0x7f04000c;
		public static final int j7_out_rightleft = 0x7f04000d;
		public static final int j7_popup_enter = 0x7f04000e;
		public static final int j7_popup_exit = 0x7f04000f;
		public static final int move = 0x7f040010;

		public static final int move_left = 0x7f040011;

		public static final int wait = 0x7f040012;
		public static final int zoom_in = 0x7f040013;
		public static final int zoom_out = 0x7f040014;
	}

	public static final class array {

		public static final int j7_paycard_icon = 0x7f0c0002;
		public static final int j7_paycard_names = 0x7f0c0001;
		public static final int j7_paycard_types = 0x7f0c0003;
		public static final int j7_paycard_num_limits = 0x7f0c0004;
		public static final int j7_paycard_pwd_limits = 0x7f0c0005;
		public static final int j7_paycard_pwd_format = 0x7f0c0007;
		public static final int j7_paycard_num_format = 0x7f0c0006;
		
		public static final int j7_users_question = 0x7f0c0000;

		
		public static final int game_cards_array = 0x7f0c0008;
		public static final int game_cards_array_codes = 0x7f0c0009;
	}

	public static final class attr {
		public static final int horizontalSpacing = 0x7f010000;
		public static final int verticalSpacing = 0x7f010001;
		public static final int orientation = 0x7f010002;
		public static final int debugDraw = 0x7f010003;
		public static final int layout_newLine = 0x7f010004;
		public static final int layout_horizontalSpacing = 0x7f010005;
		public static final int layout_verticalSpacing = 0x7f010006;
	}

	public static final class color {

		public final static int AppBackgroundColor = 0x7f090000;
		public final static int TextColorBlack = 0x7f090001;
		public final static int TextColorWhite = 0x7f090002;
		public final static int TextColorBlue = 0x7f090003;
		public final static int TextColorGray = 0x7f090004;
		public final static int TextColorRed = 0x7f090005;
		public final static int BgColor = 0x7f090006;
		
		public final static int dk_bg = 0x7f09000c;
		public final static int dk_color_333333 = 0x7f09000d;
		public final static int dk_color_cc3300 = 0x7f09000e;
		public final static int dk_color_999999 = 0x7f09000f;
		public final static int dk_color_666666 = 0x7f090010;
		public final static int dk_color_d0d0d0 = 0x7f090011;
		public final static int dk_color_c0c1c2 = 0x7f090012;
		public final static int dk_color_2764af = 0x7f090013;
		public final static int dk_color_5c5c5c = 0x7f090014;
		public final static int dk_color_838383 = 0x7f090015;
		public final static int dk_color_fdf2db = 0x7f090016;
		public final static int dk_color_0066cc = 0x7f090017;
		public final static int dk_color_ff3300 = 0x7f090018;

		public final static int dk_gamesdk_black = 0x7f090009;
		public final static int dk_gamesdk_orange = 0x7f09000a;
		public final static int dk_gamesdk_white = 0x7f090008;
		public final static int dk_gamesdk_yellow = 0x7f09000b;
		public final static int dk_transparent = 0x7f090007;

		public final static int dpay_black = 0x7f09001c;
		public final static int dpay_blue = 0x7f090024;
		public final static int dpay_btn_press_color = 0x7f09006d;

		public final static int dpay_cart_num_bg = 0x7f090022;
		public final static int dpay_dianjin_login_tip = 0x7f090026;
		public final static int dpay_hint_text_color = 0x7f090021;
		public final static int dpay_item_color = 0x7f09006e;
		public final static int dpay_item_selected = 0x7f09001b;
		public final static int dpay_line_color = 0x7f09001f;
		public final static int dpay_line_white_color = 0x7f090020;
		public final static int dpay_main_bg_color = 0x7f090019;
		public final static int dpay_menu_text_color = 0x7f09006f;
		public final static int dpay_prompt_color = 0x7f090023;
		public final static int dpay_red = 0x7f09001d;
		public final static int dpay_subtitle_bg_color = 0x7f09001e;
		public final static int dpay_white = 0x7f09001a;
		public final static int dpay_yellow = 0x7f090025;
		public final static int j7_cover_blue = 0x7f09004e;
		public final static int j7_orange = 0x7f09004d;
		public final static int j7_white = 0x7f09004c;

		public final static int j7_account_bg = 0x7f090048;
		public final static int j7_find_pwd_color = 0x7f090049;

		public final static int j7_inactiveColor = 0x7f090052;
		public final static int j7_activeColor = 0x7f090051;

		public final static int j7_black = 0x7f090046;
		public final static int j7_blue = 0x7f090045;
		public final static int j7_dark_text = 0x7f090044;
		public final static int j7_blue_text = 0x7f090043;
		public final static int j7_comment_background = 0x7f090042;
		public final static int j7_color_red = 0x7f090041;
		public final static int j7_color_lightgray = 0x7f090040;
		public final static int j7_title = 0x7f09003e;
		public final static int j7_article_title = 0x7f09003f;
		public final static int j7_article_selected = 0x7f09003d;
		public final static int j7_loading_line = 0x7f09003c;
		public final static int j7_color_gray = 0x7f09003b;
		public final static int j7_color_black = 0x7f09003a;
		public final static int j7_color_white = 0x7f090039;
		public final static int j7_page_dark_bg = 0x7f090047;
		public final static int j7_yellow2 = 0x7f09004f;
		public final static int j7_transparent = 0x7f090050;
		public final static int j7_date_dark_text = 0x7f09004b;
		public final static int j7_greenWrapper = 0x7f090053;
		public final static int j7_green = 0x7f090055;
		public final static int j7_coral = 0x7f090057;
		public final static int j7_yellow = 0x7f090056;
		public final static int j7_pinkWrapper = 0x7f090054;

		public final static int j7_orange_text = 0x7f09004a;
		public final static int light_blue = 0x7f090027;
		public final static int link_text = 0x7f090029;
		public final static int link_text_color_selector = 0x7f090070;

		public final static int note_above_color = 0x7f09002b;
		public final static int note_below_color = 0x7f09002c;
		public final static int note_normal = 0x7f09002e;
		public final static int note_selet_color = 0x7f09002d;
		public final static int splash_notification_bg = 0x7f09002a;
		public final static int textclick = 0x7f090030;
		public final static int textnormal = 0x7f090031;
		public final static int textwhite = 0x7f090032;
		public final static int transparent = 0x7f090028;
		
		public final static int transparent_background = 0x7f09002f;
		public final static int card = 0x7f090065;

		public final static int dark_green = 0x7f090058;
		public final static int grey = 0x7f09005c;
		public final static int green = 0x7f090059;
		public final static int red = 0x7f09005a;
		public final static int white = 0x7f090060;
		public final static int black = 0x7f09005b;
		public final static int orange = 0x7f09005f;
		public final static int blue = 0x7f090061;
		public final static int light_grey = 0x7f09005d;
		public final static int xlight_grey = 0x7f09005e;
		public final static int dark_grey = 0x7f090063;
		public final static int black_grey = 0x7f090062;
		public final static int ade_grey = 0x7f090064;
		
		public final static int text_hint = 0x7f090033;
		public final static int text_blue = 0x7f090034;
		public final static int text_yellow = 0x7f090035;
		public final static int text_blue_click = 0x7f090036;
		public final static int text_gray = 0x7f090037;
		public final static int text_orange = 0x7f090038;
		public final static int wandou_green = 0x7f090066;
		public final static int wandou_light_green = 0x7f090067;
		public final static int wandou_semi_transparent = 0x7f090068;
		public final static int wandou_font_color_black = 0x7f090069;
		public final static int wandou_font_color_white = 0x7f09006a;
		public final static int wandou_font_color_grey = 0x7f09006b;
		public final static int wandou_font_hint_color_grey = 0x7f09006c;

	}

	public static final class dimen {
		public static final int dpay_align_bottom = 0x7f0a0017;
		public static final int dpay_align_parent_top = 0x7f0a0018;
		public static final int dpay_btn_padding = 0x7f0a0016;
		public static final int dpay_btn_padding_left = 0x7f0a0014;
		public static final int dpay_cart_list_num = 0x7f0a0020;
		public static final int dpay_default_image = 0x7f0a0021;
		public static final int dpay_default_padding = 0x7f0a0013;
		public static final int dpay_dialog_y = 0x7f0a001e;
		public static final int dpay_form_tip = 0x7f0a0025;
		public static final int dpay_line_height = 0x7f0a0015;
		public static final int dpay_login_align_left = 0x7f0a0019;
		public static final int dpay_login_btn_align_top = 0x7f0a001d;
		public static final int dpay_login_btn_padding = 0x7f0a0026;
		public static final int dpay_login_drawable_padding = 0x7f0a0027;
		public static final int dpay_login_et_align_top = 0x7f0a001c;
		public static final int dpay_login_margin_top = 0x7f0a0028;
		public static final int dpay_login_text_margin = 0x7f0a0024;
		public static final int dpay_main_tilte_font_size = 0x7f0a0012;
		public static final int dpay_number_width = 0x7f0a0023;
		public static final int dpay_prompt_font_size = 0x7f0a0022;
		public static final int dpay_recharge_pattern_padding = 0x7f0a001a;
		public static final int dpay_rect_padding = 0x7f0a001f;
		public static final int dpay_subtitle_font_size = 0x7f0a001b;
		public static final int dpay_tip_size = 0x7f0a0029;
		public static final int j7_button_padding = 0x7f0a002d;
		public static final int j7_circleSeparation = 0x7f0a002b;
		public static final int j7_layout_space = 0x7f0a002e;
		public static final int j7_little_space = 0x7f0a002f;
		public static final int j7_main_tap_height = 0x7f0a002c;
		public static final int j7_radius = 0x7f0a002a;

		public static final int padding_large = 0x7f0a0032;
		public static final int padding_medium = 0x7f0a0031;
		public static final int padding_small = 0x7f0a0030;
		public static final int tab_host_default_height = 0x7f0a0000;

		public static final int text_size_24_dp = 0x7f0a0011;
		public static final int text_size_22_dp = 0x7f0a0010;
		public static final int text_size_20_dp = 0x7f0a000f;
		public static final int text_size_18_dp = 0x7f0a000e;
		public static final int text_size_16_dp = 0x7f0a000d;
		public static final int text_size_14_dp = 0x7f0a000c;
		public static final int text_size_12_dp = 0x7f0a000b;
		public static final int text_size_10_dp = 0x7f0a000a;
		public static final int text_size_24_sp = 0x7f0a0009;
		public static final int text_size_22_sp = 0x7f0a0008;
		public static final int text_size_20_sp = 0x7f0a0007;
		public static final int text_size_18_sp = 0x7f0a0006;
		public static final int text_size_16_sp = 0x7f0a0005;
		public static final int text_size_14_sp = 0x7f0a0004;
		public static final int text_size_12_sp = 0x7f0a0003;
		public static final int text_size_10_sp = 0x7f0a0002;
		public static final int titlebar_text_size = 0x7f0a0001;

		public static final int account_image_margin = 0x7f0a0042;
		public static final int account_label_margin = 0x7f0a0043;
		public static final int account_top_margin = 0x7f0a0041;
		public static final int large_button_height = 0x7f0a0049;
		public static final int large_margin = 0x7f0a0046;
		public static final int large_text_size = 0x7f0a0036;
		public static final int login_normal_textSize = 0x7f0a0040;
		public static final int login_width = 0x7f0a004a;
		public static final int normal_margin = 0x7f0a0048;
		public static final int normal_text_size = 0x7f0a0035;
		public static final int search_box_height = 0x7f0a0038;
		public static final int small_margin = 0x7f0a0045;
		public static final int small_text_size = 0x7f0a0034;
		public static final int text_size_big = 0x7f0a003d;
		public static final int text_size_huge = 0x7f0a003f;
		public static final int text_size_large = 0x7f0a003e;
		public static final int text_size_micro = 0x7f0a003a;
		public static final int text_size_normal = 0x7f0a003c;
		public static final int text_size_small = 0x7f0a003b;
		public static final int text_size_xmicro = 0x7f0a0039;
		public static final int xlarge_margin = 0x7f0a0047;
		public static final int xlarge_text_size = 0x7f0a0037;
		public static final int xsmall_margin = 0x7f0a0044;
		public static final int xsmall_text_size = 0x7f0a0033;
		
		public static final int payment_button_height = 0x7f0a0055;
		public static final int payment_button_margin_right = 0x7f0a0056;

		public static final int payment_button_width = 0x7f0a0054;
		public static final int payment_description_margin_bottom = 0x7f0a0059;
		public static final int payment_icon_height = 0x7f0a0053;
		public static final int payment_icon_width = 0x7f0a0052;

		public static final int payment_list_divider_margin_top = 0x7f0a005a;
		
		public static final int game_icon_height = 0x7f0a004c;
		public static final int game_icon_margin_left = 0x7f0a004e;
		public static final int game_icon_margin_top = 0x7f0a004d;
		public static final int game_icon_width = 0x7f0a004b;
		public static final int game_purchase_item_name_margin_left = 0x7f0a004f;
		public static final int game_purchase_item_name_margin_top = 0x7f0a0050;
		public static final int game_purchase_item_price_margin_bottom = 0x7f0a0051;
		
		public static final int payment_title_margin_left = 0x7f0a0057;
		public static final int payment_title_margin_top = 0x7f0a0058;
		
		public static final int wandoujia_game_card_purchase_page_margin_left = 0x7f0a0065;
		public static final int wandoujia_game_card_purchase_page_margin_right = 0x7f0a0066;
		public static final int wandoujia_game_card_selector_margin_left = 0x7f0a0064;
		public static final int wandoujia_game_card_type_label_height = 0x7f0a0063;
		public static final int wandoujia_payment_button_height = 0x7f0a006a;
		public static final int wandoujia_payment_button_width = 0x7f0a0069;
		public static final int wandoujia_payment_dialog_padding_bottom = 0x7f0a0062;
		public static final int wandoujia_payment_dialog_padding_left = 0x7f0a005f;
		public static final int wandoujia_payment_dialog_padding_right = 0x7f0a0060;
		public static final int wandoujia_payment_dialog_padding_top = 0x7f0a0061;
		public static final int wandoujia_payment_dialog_width = 0x7f0a005e;
		public static final int wandoujia_payment_list_margin_left = 0x7f0a005c;
		public static final int wandoujia_payment_list_margin_right = 0x7f0a005d;
		public static final int wandoujia_payment_prompt_height = 0x7f0a005b;
		public static final int wandoujia_recharge_card_purchase_page_margin_left = 0x7f0a0067;
		public static final int wandoujia_recharge_card_purchase_page_margin_right = 0x7f0a0068;
	}

	public static final class drawable {
		public static final int activated_background_holo_light = 0x7f020000;
		public static final int alipay = 0x7f020001;

		public static final int alipay_hdpi = 0x7f020002;
		public static final int alipay_icon = 0x7f020003;
		public static final int alipay_logo = 0x7f020004;
		public static final int alipay_logo_hdpi = 0x7f020005;
		public static final int app_icon = 0x7f020006;
		public static final int background = 0x7f020007;

		public static final int button_selector = 0x7f020008;

		public static final int circle_small = 0x7f020009;
		public static final int close_focus = 0x7f02000a;
		public static final int close_unfocus = 0x7f02000b;
		public static final int credit_card_icon = 0x7f02000c;
		
		public static final int dk_bg_ab = 0x7f02000d;
		public static final int dk_bg_ab_recharge = 0x7f02000e;
		public static final int dk_bg_accbar = 0x7f02000f;
		public static final int dk_bg_dialog = 0x7f020010;
		public static final int dk_bg_info_file = 0x7f020011;
		public static final int dk_bg_list_unfold = 0x7f020012;
		public static final int dk_bg_loading = 0x7f020013;
		public static final int dk_bg_progress_loading = 0x7f020014;
		public static final int dk_border_ic_payment = 0x7f020015;
		public static final int dk_bottom_dialog = 0x7f020016;
		public static final int dk_bottom_dialog_new = 0x7f020017;
		public static final int dk_bottom_info_file = 0x7f020018;
		public static final int dk_btn_01_normal = 0x7f020019;
		public static final int dk_btn_01_pressed = 0x7f02001a;
		public static final int dk_btn_02_disable = 0x7f02001b;
		public static final int dk_btn_02_normal = 0x7f02001c;
		public static final int dk_btn_02_pressed = 0x7f02001d;
		public static final int dk_btn_big_normal = 0x7f02001e;
		public static final int dk_btn_big_pressed = 0x7f02001f;
		public static final int dk_btn_bookstore_02_normal = 0x7f020020;
		public static final int dk_btn_bookstore_02_pressed = 0x7f020021;
		public static final int dk_btn_gray_account_focused = 0x7f020022;
		public static final int dk_btn_gray_account_normal = 0x7f020023;
		public static final int dk_btn_gray_account_pressed = 0x7f020024;
		public static final int dk_btn_small_01_dis = 0x7f020025;
		public static final int dk_btn_small_01_normal = 0x7f020026;
		public static final int dk_btn_small_01_pressed = 0x7f020027;
		public static final int dk_btn_small_02_normal = 0x7f020028;
		public static final int dk_btn_small_02_pressed = 0x7f020029;
		public static final int dk_btn_small_blue_selector = 0x7f02002a;
		public static final int dk_btn_small_gray_selector = 0x7f02002b;
		public static final int dk_btn_yellow_recharge_focused = 0x7f02002c;
		public static final int dk_btn_yellow_recharge_normal = 0x7f02002d;
		public static final int dk_btn_yellow_recharge_pressed = 0x7f02002e;
		public static final int dk_divider = 0x7f02002f;
		public static final int dk_divider_login_left = 0x7f020030;
		public static final int dk_divider_login_right = 0x7f020031;
		public static final int dk_edittext_selector = 0x7f020032;
		public static final int dk_editview_account_focused = 0x7f020033;
		public static final int dk_editview_account_normal = 0x7f020034;
		public static final int dk_editview_account_wrong = 0x7f020035;
		public static final int dk_editview_focused = 0x7f020036;
		public static final int dk_editview_normal = 0x7f020037;
		public static final int dk_editview_pay_focused = 0x7f020038;
		public static final int dk_editview_pay_normal = 0x7f020039;
		public static final int dk_editview_pay_wrong = 0x7f02003a;
		public static final int dk_editview_wrong = 0x7f02003b;
		public static final int dk_gamesdk_neterror_retrybtn_selector = 0x7f02003c;
		public static final int dk_gamesdk_orange_button_selector = 0x7f02003d;
		public static final int dk_ic_ab_pressed = 0x7f02003e;
		public static final int dk_ic_alipay_info = 0x7f02003f;
		public static final int dk_ic_amont_warning = 0x7f020040;
		public static final int dk_ic_announcement = 0x7f020041;
		public static final int dk_ic_back_ab = 0x7f020042;
		public static final int dk_ic_back_ab_recharge_normal = 0x7f020043;
		public static final int dk_ic_back_ab_recharge_pressed = 0x7f020044;
		public static final int dk_ic_baidu = 0x7f020045;
		public static final int dk_ic_baidu_gray = 0x7f020046;
		public static final int dk_ic_baidu_login_normal = 0x7f020047;
		public static final int dk_ic_baidu_login_pressed = 0x7f020048;
		public static final int dk_ic_cancel_ab_recharge_normal = 0x7f020049;
		public static final int dk_ic_cancel_ab_recharge_pressed = 0x7f02004a;
		public static final int dk_ic_check_off = 0x7f02004b;
		public static final int dk_ic_check_on = 0x7f02004c;
		public static final int dk_ic_coins = 0x7f02004d;
		public static final int dk_ic_fold_normal = 0x7f02004e;
		public static final int dk_ic_fold_pressed = 0x7f02004f;
		public static final int dk_ic_generic_webview_error = 0x7f020050;
		public static final int dk_ic_iphone = 0x7f020051;
		public static final int dk_ic_launcher = 0x7f020052;
		public static final int dk_ic_list_unfold_off_normal = 0x7f020053;
		public static final int dk_ic_list_unfold_off_pressed = 0x7f020054;
		public static final int dk_ic_network_info = 0x7f020055;
		public static final int dk_ic_off_ab = 0x7f020056;
		public static final int dk_ic_off_normal = 0x7f020057;
		public static final int dk_ic_off_pressed = 0x7f020058;
		public static final int dk_ic_push_notify = 0x7f020059;
		public static final int dk_ic_qq_login_normal = 0x7f02005a;
		public static final int dk_ic_qq_login_pressed = 0x7f02005b;
		public static final int dk_ic_req_bind_phone = 0x7f02005c;
		public static final int dk_ic_sina_login_normal = 0x7f02005d;
		public static final int dk_ic_sina_login_pressed = 0x7f02005e;
		public static final int dk_ic_unfold_normal = 0x7f02005f;
		public static final int dk_ic_unfold_pressed = 0x7f020060;
		public static final int dk_ic_user = 0x7f020061;
		public static final int dk_icon_loading = 0x7f020062;
		public static final int dk_icon_loading1 = 0x7f020063;
		public static final int dk_icon_person = 0x7f020064;
		public static final int dk_image_btn_fold = 0x7f020065;
		public static final int dk_image_btn_unfold = 0x7f020066;
		public static final int dk_img_caifutong = 0x7f020067;
		public static final int dk_img_chongzhika = 0x7f020068;
		public static final int dk_img_kubi = 0x7f020069;
		public static final int dk_img_yinhangka = 0x7f02006a;
		public static final int dk_img_youxika = 0x7f02006b;
		public static final int dk_img_zhifubao = 0x7f02006c;
		public static final int dk_landscape_bg_info = 0x7f02006d;
		public static final int dk_list_unfold_selector = 0x7f02006e;
		public static final int dk_loading_progress = 0x7f02006f;
		public static final int dk_login_btn_selector = 0x7f020070;
		public static final int dk_login_checkbox_selector = 0x7f020071;
		public static final int dk_logo = 0x7f020072;
		public static final int dk_logo_actionbar = 0x7f020073;
		public static final int dk_logo_baidu = 0x7f020074;
		public static final int dk_middle_dialog = 0x7f020075;
		public static final int dk_payment_activity_dialog_bg = 0x7f020076;
		public static final int dk_payment_amount_no_selected_bg = 0x7f020077;
		public static final int dk_payment_amount_selected_bg = 0x7f020078;
		public static final int dk_payment_bottom_dialog_bg = 0x7f020079;
		public static final int dk_payment_btn_card_big_selector = 0x7f02007a;
		public static final int dk_payment_btn_close_selector = 0x7f02007b;
		public static final int dk_payment_btn_pay_selector = 0x7f02007c;
		public static final int dk_payment_btn_retry_selector = 0x7f02007d;
		public static final int dk_payment_edittext_selector = 0x7f02007e;

		public static final int dk_pop_bg = 0x7f02007f;
		public static final int dk_progress_loading = 0x7f020080;
		public static final int dk_register_btn_selector = 0x7f020081;
	}
}
