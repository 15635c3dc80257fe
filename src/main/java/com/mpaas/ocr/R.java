package com.mpaas.ocr;

public final class R {

    public static final class id {
    
        public static final int cameraContainer = 1225195521;
    
        public static final int capture_mask = 1225195522;
    
        public static final int icon = 1225195529;
    
        public static final int img1 = 1225195526;
    
        public static final int img2 = 1225195527;
    
        public static final int left_icon = 1225195531;
    
        public static final int left_text = 1225195532;
    
        public static final int result = 1225195525;
    
        public static final int right_icon = 1225195534;
    
        public static final int root_view = 1225195520;
    
        public static final int title = 1225195533;
    
        public static final int title_ly = 1225195523;
    
        public static final int tv_rect_tip = 1225195528;
    
        public static final int txt = 1225195530;
    
        public static final int white_bottom = 1225195524;
    
    }

    public static final class string {
    
        public static final int capture_rect_tip = 1225129984;
    
        public static final int loadingview_loadingText = 1225129985;
    
        public static final int scan_card = 1225129986;
    
        public static final int scan_id_card_back = 1225129987;
    
        public static final int scan_id_card_front = 1225129988;
    
        public static final int tips_unable_to_flush = 1225129989;
    
    }

    public static final class color {
    
        public static final int AU_COLOR16 = 1224998912;
    
        public static final int AU_COLOR6 = 1224998913;
    
        public static final int AU_COLOR_BUTTON_PRESS = 1224998914;
    
        public static final int AU_COLOR_SUB_CONTENT = 1224998915;
    
        public static final int captureBlue = 1224998916;
    
        public static final int colorLandscapeBarBg = 1224998917;
    
        public static final int colorPortraitBarBg = 1224998918;
    
        public static final int colorRecordCancel = 1224998919;
    
        public static final int colorRecordNormal = 1224998920;
    
        public static final int colorRed = 1224998921;
    
        public static final int colorWhite = 1224998922;
    
        public static final int default_cover_color = 1224998923;
    
        public static final int default_drawable_color = 1224998924;
    
        public static final int effect_package_bg = 1224998925;
    
        public static final int et_hint_color = 1224998926;
    
        public static final int feed_content_user_name_color = 1224998927;
    
        public static final int feed_message_left_text_delete = 1224998928;
    
        public static final int feed_message_left_text_normal = 1224998929;
    
        public static final int feed_option_seprator = 1224998930;
    
        public static final int filter_et_bg = 1224998931;
    
        public static final int filter_genericbtn_color = 1224998932;
    
        public static final int filter_selected_color = 1224998933;
    
        public static final int filter_unselected_color = 1224998934;
    
        public static final int home_feed_name_link_pressed = 1224998935;
    
        public static final int home_feed_text_pressed = 1224998936;
    
        public static final int home_header_seprator_line = 1224998937;
    
        public static final int item_update_bg_normal = 1224998938;
    
        public static final int item_update_bg_pressed = 1224998939;
    
        public static final int life_emotion_line_color = 1224998940;
    
        public static final int life_item_text_color = 1224998941;
    
        public static final int life_item_unknown_back_color = 1224998942;
    
        public static final int life_item_unknown_text_color = 1224998943;
    
        public static final int list_background = 1224998944;
    
        public static final int list_divider = 1224998945;
    
        public static final int list_footer_normal = 1224998946;
    
        public static final int list_footer_pressed = 1224998947;
    
        public static final int list_selected = 1224998948;
    
        public static final int live_entrance_bg = 1224998949;
    
        public static final int option_menu_normal = 1224998950;
    
        public static final int option_menu_pressed = 1224998951;
    
        public static final int option_str_color = 1224998952;
    
        public static final int option_str_pressed_color = 1224998953;
    
        public static final int personal_text_type_bg_color = 1224998954;
    
        public static final int press_cover_color = 1224998955;
    
        public static final int press_personal_text_type_bg_color = 1224998956;
    
        public static final int record_btn_inside = 1224998957;
    
        public static final int record_console_bg = 1224998958;
    
        public static final int send_to_activity_name = 1224998959;
    
        public static final int send_to_activity_permissions_tip = 1224998960;
    
        public static final int send_to_activity_tip = 1224998961;
    
        public static final int send_to_bg = 1224998962;
    
        public static final int seprator_line = 1224998963;
    
        public static final int social_searchTextColor = 1224998964;
    
        public static final int social_searchTextColorHT = 1224998965;
    
        public static final int social_search_Blue = 1224998966;
    
        public static final int social_search_BlueHT = 1224998967;
    
        public static final int textBlack = 1224998968;
    
        public static final int textBlack_username_shadow = 1224998969;
    
        public static final int textColorRed = 1224998970;
    
        public static final int text_color_grey = 1224998971;
    
        public static final int text_color_red = 1224998972;
    
        public static final int title_resource_alpha = 1224998973;
    
        public static final int tl_edit_line_color = 1224998974;
    
        public static final int tl_home_background = 1224998975;
    
        public static final int tl_homeline_edit_color = 1224998976;
    
        public static final int tl_life_personal_bg = 1224998977;
    
        public static final int tl_life_personal_list_pull_bg = 1224998978;
    
        public static final int tl_reply_bg = 1224998979;
    
    }

    public static final class drawable {
    
        public static final int ic_back_normal = 1224867840;
    
        public static final int ic_back_pressed = 1224867841;
    
        public static final int ic_close = 1224867842;
    
        public static final int ic_flash_off = 1224867843;
    
        public static final int ic_flash_on = 1224867844;
    
        public static final int selector_btn_back = 1224867845;
    
    }

    public static final class layout {
    
        public static final int activity_detect = 1224933376;
    
        public static final int activity_detect_maskarea = 1224933377;
    
        public static final int common_iconview = 1224933378;
    
        public static final int common_titlebar = 1224933379;
    
    }

    public static final class dimen {
    
        public static final int AU_AMOUNT_CLEAR_ICON_SIZE = 1225064448;
    
        public static final int AU_AMOUNT_INPUT_EDIT_HEIGHT = 1225064449;
    
        public static final int AU_AMOUNT_UNIT_TEXT_SIZE = 1225064450;
    
        public static final int AU_CORNER1 = 1225064451;
    
        public static final int AU_CORNER2 = 1225064452;
    
        public static final int AU_CORNER3 = 1225064453;
    
        public static final int AU_CURSOR_WIDTH = 1225064454;
    
        public static final int AU_DEFAULT_RADIUS = 1225064455;
    
        public static final int AU_DIVIDER_SPACE1 = 1225064456;
    
        public static final int AU_DIVIDER_SPACE2 = 1225064457;
    
        public static final int AU_DIVIDER_SPACE3 = 1225064458;
    
        public static final int AU_DIVIDER_SPACE4 = 1225064459;
    
        public static final int AU_HEIGHT1 = 1225064460;
    
        public static final int AU_HEIGHT10 = 1225064461;
    
        public static final int AU_HEIGHT2 = 1225064462;
    
        public static final int AU_HEIGHT3 = 1225064463;
    
        public static final int AU_HEIGHT4 = 1225064464;
    
        public static final int AU_HEIGHT5 = 1225064465;
    
        public static final int AU_HEIGHT6 = 1225064466;
    
        public static final int AU_HEIGHT7 = 1225064467;
    
        public static final int AU_HEIGHT8 = 1225064468;
    
        public static final int AU_HEIGHT9 = 1225064469;
    
        public static final int AU_HOTSPACE1 = 1225064470;
    
        public static final int AU_HOTSPACE2 = 1225064471;
    
        public static final int AU_HOTSPACE3 = 1225064472;
    
        public static final int AU_ICONSIZE1 = 1225064473;
    
        public static final int AU_ICONSIZE2 = 1225064474;
    
        public static final int AU_ICONSIZE3 = 1225064475;
    
        public static final int AU_ICONSIZE4 = 1225064476;
    
        public static final int AU_ICONSIZE5 = 1225064477;
    
        public static final int AU_ICONSIZE6 = 1225064478;
    
        public static final int AU_ICONSIZE7 = 1225064479;
    
        public static final int AU_ICONSIZE8 = 1225064480;
    
        public static final int AU_ICONSIZE9 = 1225064481;
    
        public static final int AU_INPUT_MIN_HEIGHT = 1225064482;
    
        public static final int AU_MARGIN_ARROW_RIGHT = 1225064483;
    
        public static final int AU_MARGIN_UNIVERSAL = 1225064484;
    
        public static final int AU_SPACE1 = 1225064485;
    
        public static final int AU_SPACE10 = 1225064486;
    
        public static final int AU_SPACE11 = 1225064487;
    
        public static final int AU_SPACE12 = 1225064488;
    
        public static final int AU_SPACE13 = 1225064489;
    
        public static final int AU_SPACE14 = 1225064490;
    
        public static final int AU_SPACE15 = 1225064491;
    
        public static final int AU_SPACE16 = 1225064492;
    
        public static final int AU_SPACE17 = 1225064493;
    
        public static final int AU_SPACE18 = 1225064494;
    
        public static final int AU_SPACE19 = 1225064495;
    
        public static final int AU_SPACE2 = 1225064496;
    
        public static final int AU_SPACE20 = 1225064497;
    
        public static final int AU_SPACE3 = 1225064498;
    
        public static final int AU_SPACE4 = 1225064499;
    
        public static final int AU_SPACE5 = 1225064500;
    
        public static final int AU_SPACE6 = 1225064501;
    
        public static final int AU_SPACE7 = 1225064502;
    
        public static final int AU_SPACE8 = 1225064503;
    
        public static final int AU_SPACE9 = 1225064504;
    
        public static final int AU_TEXTSIZE1 = 1225064505;
    
        public static final int AU_TEXTSIZE2 = 1225064506;
    
        public static final int AU_TEXTSIZE3 = 1225064507;
    
        public static final int AU_TEXTSIZE4 = 1225064508;
    
        public static final int AU_TEXTSIZE5 = 1225064509;
    
        public static final int AU_TEXTSIZE6 = 1225064510;
    
        public static final int AU_TEXTSIZE7 = 1225064511;
    
        public static final int AU_TEXTSIZE8 = 1225064512;
    
        public static final int AU_TEXTSIZE9 = 1225064513;
    
        public static final int amount_space_size_1 = 1225064514;
    
        public static final int amount_space_size_2 = 1225064515;
    
        public static final int amount_space_size_3 = 1225064516;
    
        public static final int amount_space_size_4 = 1225064517;
    
        public static final int assistant_text_size = 1225064518;
    
        public static final int back_icon_size = 1225064519;
    
        public static final int border_arrow_height = 1225064520;
    
        public static final int border_arrow_width = 1225064521;
    
        public static final int common_dimen_118dp = 1225064522;
    
        public static final int common_dimen_4px = 1225064523;
    
        public static final int coupons_assist_text_height = 1225064524;
    
        public static final int coupons_assist_text_size = 1225064525;
    
        public static final int coupons_card_height = 1225064526;
    
        public static final int dialog_min_height = 1225064527;
    
        public static final int dialog_padding_top = 1225064528;
    
        public static final int filer_15 = 1225064529;
    
        public static final int flag_left_margin = 1225064530;
    
        public static final int flag_top_margin = 1225064531;
    
        public static final int flow_step_line_width = 1225064532;
    
        public static final int flow_step_view_lengthen_margin_top = 1225064533;
    
        public static final int flow_step_view_normal_margin_top = 1225064534;
    
        public static final int image_dialog_img_width = 1225064535;
    
        public static final int list_dialog_max_height = 1225064536;
    
        public static final int menu_margin_vertical = 1225064537;
    
        public static final int menu_min_width = 1225064538;
    
        public static final int net_error_icon_size = 1225064539;
    
        public static final int notice_max_button_width = 1225064540;
    
        public static final int notice_size = 1225064541;
    
        public static final int operation_divider_margin_top = 1225064542;
    
        public static final int operation_title_margin_top = 1225064543;
    
        public static final int qr_code_bg_corner = 1225064544;
    
        public static final int qr_code_bg_padding = 1225064545;
    
        public static final int qr_code_bg_padding_bottom = 1225064546;
    
        public static final int search_bar_hint_icon_space = 1225064547;
    
        public static final int search_inputbox_line_margin = 1225064548;
    
        public static final int switch_tab_line_height = 1225064549;
    
        public static final int titlebar_icon_special_size = 1225064550;
    
        public static final int titlebar_segment_width = 1225064551;
    
        public static final int toast_min_width = 1225064552;
    
    }

    public static final class attr {
    
        public static final int detectAreaHeightWidthRatio = 1224802308;
    
        public static final int detectAreaMarginTop = 1224802309;
    
        public static final int detectAreaWidthPercent = 1224802307;
    
        public static final int detectCornerColor = 1224802313;
    
        public static final int detectCornerHeight = 1224802315;
    
        public static final int detectCornerLength = 1224802314;
    
        public static final int detectEdgeColor = 1224802311;
    
        public static final int detectEdgeWidth = 1224802312;
    
        public static final int lefticon = 1224802304;
    
        public static final int lefttext = 1224802305;
    
        public static final int lefttextcolor = 1224802306;
    
        public static final int lefttextsize = 1224802316;
    
        public static final int maskBackgroundColor = 1224802310;
    
        public static final int righticon = 1224802317;
    
    }

    public static final class styleable {
    
        public static final int[] CaptureMaskView = {1224802307, 1224802308, 1224802309, 1224802310, 1224802311, 1224802312, 1224802313, 1224802314, 1224802315};
    
        public static final int CaptureMaskView_detectAreaHeightWidthRatio = 1;
    
        public static final int CaptureMaskView_detectAreaMarginTop = 2;
    
        public static final int CaptureMaskView_detectAreaWidthPercent = 0;
    
        public static final int CaptureMaskView_detectCornerColor = 6;
    
        public static final int CaptureMaskView_detectCornerHeight = 8;
    
        public static final int CaptureMaskView_detectCornerLength = 7;
    
        public static final int CaptureMaskView_detectEdgeColor = 4;
    
        public static final int CaptureMaskView_detectEdgeWidth = 5;
    
        public static final int CaptureMaskView_maskBackgroundColor = 3;
    
        public static final int[] CommonTitleBar = {1224802304, 1224802305, 1224802306, 1224802316, 1224802317};
    
        public static final int CommonTitleBar_lefticon = 0;
    
        public static final int CommonTitleBar_lefttext = 1;
    
        public static final int CommonTitleBar_lefttextcolor = 2;
    
        public static final int CommonTitleBar_lefttextsize = 3;
    
        public static final int CommonTitleBar_righticon = 4;
    
    }

}
