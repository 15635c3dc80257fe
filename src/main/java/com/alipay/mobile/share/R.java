package com.alipay.mobile.share;

public final class R {
    public static final class color {
        public static final int alpha30BlueColor = 704970752;
        public static final int notify_text_disabled = 704970759;
        public static final int notify_text_enabled = 704970760;
        public static final int backgroudColor = 704970753;
        public static final int searchTextColor = 704970761;
        public static final int colorBlack = 704970754;
        public static final int colorWhite = 704970757;
        public static final int colorEnableFalse = 704970755;
        public static final int colorLightGray = 704970756;
        public static final int colorccc = 704970758;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 705036288;
        public static final int activity_vertical_margin = 705036289;

        public static final int defaultFontSize = 705036295;

        public static final int share_top_padding = 705036310;

        /** share item spacing **/
        public static final int share_vertical_spacing = 705036311;
        public static final int share_side_padding = 705036308;

        /** share item **/
        public static final int share_singleline_height = 705036309;
        
        public static final int redpoint_left_padding = 705036305;
        public static final int redpoint_top_padding = 705036306;
        
        //button toast
        public static final int buttontoast_hover = 705036292;
        public static final int buttontoast_x_padding = 705036293;
        
        //title bar

        public static final int title_bar_icon_height = 705036313;
        public static final int title_bar_icon_margin_right = 705036314;
        public static final int title_bar_icon_margin_right_generic = 705036315;
        public static final int title_bar_icon_margin_seperator = 705036316;
        
        public static final int title_bar_icon_width = 705036317;

        public static final int title_bar_ll_padding_orginial = 705036318;
        public static final int title_bar_ll_padding_top = 705036319;
        
        public static final int indicator_radius = 705036296;
        
        public static final int letters_item_fontsize = 705036300;
        public static final int letters_item_little_fontsize = 705036301;
        
        public static final int toast_hover = 705036320;
        
        public static final int list_inner_margin = 705036303;
        
        public static final int list_outer_margin = 705036304;
        
        public static final int list_action_width = 705036302;
        
        public static final int cardtoast_margin = 705036294;
        public static final int ali_list_contact_photo_size = 705036290;
        
        public static final int announcement_height = 705036291;
        
        public static final int switch_tab_line_height = 705036312;
        
        public static final int item_padding = 705036299;
        
        public static final int item_left_icon_small = 705036298;
        public static final int item_left_icon_large = 705036297;
        
        public static final int selfdraw_line_width = 705036307;
    }

    public static final class drawable {
        public static final int title_bar_btn_bg = 704774155;
        public static final int title_bar_btn_bg_press = 704774156;
        public static final int def_share_icon = 704774148;
        public static final int user_head_cover = 704774157;
        public static final int app_titlebar_bg = 704774144;
        public static final int bottom_dialog_bg = 704774145;
        public static final int btn_dialog_bg = 704774146;
        public static final int btn_dialog_bg_press = 704774147;
        public static final int dialog_button_bg = 704774149;
        public static final int dark_trans = 704774158;
        public static final int dark_trans_125 = 704774159;
        public static final int input_normal = 704774150;
        public static final int search_bar_clear_btn = 704774151;
        public static final int search_bar_unactivity_icon = 704774152;
        public static final int search_bg = 704774153;
        public static final int selector_share_item = 704774154;
    }

    public static final class id {
        public static final int arrow_down = 705167374;
        public static final int frind_list = 705167411;
        public static final int titlebar_kenel = 705167386;
        public static final int bottom = 705167362;
        public static final int btn_search_bar_clear = 705167385;
        public static final int search_bar_button = 705167381;
        public static final int search_bar_button_text = 705167382;
        public static final int search_bar_icon = 705167383;
        public static final int search_bar_inputbox = 705167384;
        public static final int search_bar_inputbox_layout = 705167380;
        public static final int search_bar_inputbox_layout_target = 705167377;
        public static final int search_bar_inputbox_target = 705167378;
        public static final int search_bar_search_btn_target = 705167379;

        public static final int dark = 705167360;
        public static final int normal = 705167361;
        public static final int center = 705167363;

        public static final int top = 705167364;
        public static final int empty = 705167365;
        public static final int network_error = 705167366;
        public static final int warning = 705167367;
        public static final int textDecimal = 705167368;
        public static final int textNormal = 705167369;
        public static final int textNumber = 705167370;
        public static final int textPassword = 705167371;
        public static final int list_item = 705167372;
        public static final int round_corner = 705167373;
        public static final int arrow_right = 705167375;
        public static final int arrow_up = 705167376;
        public static final int title_bar_title = 705167388;
        public static final int title_bar_title_second = 705167389;
        public static final int title_bar_top_ll = 705167387;
        public static final int title_bar_progress = 705167390;
        public static final int title_bar_back_button = 705167391;
        public static final int title_bar_generic_button = 705167392;
        public static final int switch_container = 705167393;
        public static final int title_bar_left_button = 705167394;
        public static final int title_bar_right_button = 705167395;
        public static final int at_urer_search_bar = 705167410;
        public static final int avatar_iv = 705167397;
        public static final int usename_tv = 705167398;
        public static final int grid_view = 705167399;
        public static final int btn_cancel = 705167400;
        public static final int layout_past = 705167396;
        public static final int edit_text_layout = 705167403;
        public static final int auth_web_page = 705167402;
        public static final int titleBar = 705167401;
        public static final int share_img = 705167405;
        public static final int share_content = 705167404;
        public static final int at_frind_view = 705167406;
		public static final int edit_text_box_notify_view = 705167407;
		public static final int layout_viewgroup = 705167408;
		public static final int title_bar = 705167409;
    }

    public static final class layout {
        public static final int activity_transparent = 704839680;

        public static final int ap_search_bar = 704839681;
        public static final int ap_title_bar = 704839682;
        public static final int footview_more_loading = 704839683;
        public static final int frind_item_view = 704839684;
        public static final int layout_share_select = 704839685;
        public static final int layout_weibo_auth = 704839686;
        public static final int layout_weibo_edit = 704839687;
        public static final int weibo_frind_list = 704839688;
    }

    public static final class string {
        public static final int warnning = 704905285;
        public static final int commit_error = 704905230;
        public static final int share_auth_fail = 704905266;
        public static final int feed_network_error = 704905244;
        public static final int tryAgin = 704905283;
        public static final int feed_screen_shot = 704905247;
        public static final int feed_add_picture = 704905236;
        public static final int feed_back_floatwindow = 704905238;
        public static final int feed_close_floatwindow = 704905239;
        public static final int feed_assistant = 704905237;
        public static final int feed_go_assistant = 704905241;
        public static final int feed_max_pics = 704905243;
        public static final int share_auth = 704905265;
        public static final int feed_completed = 704905240;
        public static final int feed_photo = 704905246;
        public static final int feed_no_photo = 704905245;
        public static final int feed_has_selected = 704905242;
        public static final int laiwang_not_install = 704905252;
        public static final int net_not_connected = 704905258;
        public static final int share_success = 704905278;
        public static final int laiwang_def_title = 704905251;
        public static final int share_name_laiwang = 704905270;
        public static final int share_name_laiwang_timeline = 704905271;
        public static final int share_name_weibo = 704905274;
        public static final int share_name_sms = 704905273;
        public static final int share_name_linkcopy = 704905272;
        public static final int share_search = 704905276;
        public static final int share_uninstall = 704905280;
        public static final int share_ok = 704905275;
        public static final int dingding_not_install = 704905232;
        public static final int share_fail = 704905267;
        public static final int weixin_not_install = 704905286;
        public static final int edit_text_box_notify = 704905290;
        public static final int multi_picture_selected_full = 704905257;
        public static final int preview = 704905264;
        public static final int total_pic = 704905281;
        public static final int imgpreview = 704905250;
        public static final int total_pic_count = 704905282;
        public static final int disk_error = 704905234;
        public static final int drawbmp = 704905235;
        public static final int weixin_not_support_api = 704905287;
        public static final int commit_success = 704905231;
        public static final int about_check_new_app = 704905216;
        public static final int about_confirm = 704905217;
        public static final int about_feedback = 704905218;
        public static final int about_feedback_cant_empty = 704905219;
        public static final int about_feedback_submit = 704905220;
        public static final int about_goto_score = 704905221;
        public static final int about_is_new_client = 704905222;
        public static final int about_update_find_new_version = 704905223;
        public static final int about_update_force_process = 704905224;
        public static final int about_update_next_time_to_choice = 704905225;
        public static final int about_update_now = 704905226;
        public static final int about_version = 704905227;
        public static final int about_version_desc = 704905228;
        public static final int cancel = 704905229;
        public static final int update_now = 704905284;
        public static final int dingding_not_support_api = 704905233;
        public static final int loading_now = 704905254;
        public static final int share_loading = 704905269;
        public static final int most_select_pic_count = 704905256;
        public static final int most_select_pic = 704905255;
        public static final int please_input_mobile_no = 704905262;
        public static final int please_input_right_mobile_no = 704905263;
        public static final int photo_is_invalid = 704905259;
        public static final int please_input_feed_back = 704905260;
        public static final int please_input_feedback_phone = 704905261;
        public static final int about_copyright1 = 704905288;
        public static final int app_name = 704905289;
        public static final int useragent = 704905291;
        public static final int share_to_weibo = 704905279;
        public static final int share_friend = 704905268;
        public static final int share_str = 704905277;
        public static final int feedback_send_ok = 704905248;
        public static final int link_copy_success = 704905253;
        public static final int flow_network_error = 704905249;
    }

    public static final class styleable {
        public static final int[] TwoTextView = {
                704708647,  704708648,  704708649,  704708650,  704708651,  704708652
        };
        public static final int TwoTextView_ttLeftText = 0;
        public static final int TwoTextView_ttRightText = 1;
        public static final int TwoTextView_ttLeftTextSize = 2;
        public static final int TwoTextView_ttRightTextSize = 3;
        public static final int TwoTextView_ttLeftTextColor = 4;
        public static final int TwoTextView_ttRightTextColor = 5;

        public static final int[] titleBar = {
                704708710,  704708711,  704708712,  704708713,  704708714,  704708715,  704708716,  704708717,  704708718,  704708719
        };
        public static final int titleBar_titleText = 0;
        public static final int titleBar_genericButtonText = 1;
        public static final int titleBar_genericButtonIcon = 2;
        public static final int titleBar_leftText = 3;
        public static final int titleBar_leftButtonIcon = 4;
        public static final int titleBar_rightText = 5;
        public static final int titleBar_rightButtonIcon = 6;
        public static final int titleBar_showSwitch = 7;
        public static final int titleBar_showGenericButton = 8;
        public static final int titleBar_showBackButton = 9;

        public static final int[] tableView = {
                704708693,  704708694, 704708695,  704708696,  704708697,  704708698,  704708699,  704708700,  704708701,  704708702,  704708703,  704708704,  704708705,  704708706,  704708707, 704708708, 704708709
        };

        public static final int tableView_tableType_share = 0;
        public static final int tableView_tableStyle_share = 1;
        public static final int tableView_show_arrow = 2;
        public static final int tableView_right_text_first = 3;
        public static final int tableView_sticky = 4;
        public static final int tableView_arrow_type = 5;
        public static final int tableView_left_text = 6;
        public static final int tableView_left_text_2 = 7;
        public static final int tableView_left_text_3 = 8;
        public static final int tableView_left_image = 9;
        public static final int tableView_left_imageWidth = 10;
        public static final int tableView_left_imageHeight = 11;
        public static final int tableView_left_largeSize = 12;
        public static final int tableView_right_text = 13;
        public static final int tableView_right_image = 14;
        public static final int tableView_show_togglebutton = 15;
        public static final int tableView_change_backgroud = 16;

        public static final int[] genericInputBox = {
                704708608,  704708661,  704708662,  704708663,  704708664,  704708665,  704708666,  704708667,  704708668, 704708669,  704708670, 704708671, 704708672, 704708673, 704708674, 704708675, 704708676, 704708677, 704708678
        };
        public static final int genericInputBox_bgGroup = 0;
        public static final int genericInputBox_inputName = 1;
        public static final int genericInputBox_inputNameTextSize = 2;
        public static final int genericInputBox_inputTextSize = 3;
        public static final int genericInputBox_inputTextColor = 4;
        public static final int genericInputBox_inputId = 5;
        public static final int genericInputBox_funcBtnBg = 6;
        public static final int genericInputBox_funcBtnVisiable = 7;
        public static final int genericInputBox_isAlwayHide = 8;
        public static final int genericInputBox_inputHint = 9;
        public static final int genericInputBox_inputHintTextColor = 10;
        public static final int genericInputBox_maxLength = 11;
        public static final int genericInputBox_isAlipayMoney = 12;
        public static final int genericInputBox_inputType_share = 13;
        public static final int genericInputBox_inputUnit = 14;
        public static final int genericInputBox_extraImgButtonBg = 15;
        public static final int genericInputBox_separateList = 16;
        public static final int genericInputBox_isBold = 17;
        public static final int genericInputBox_bgType = 18;

        public static final int[] PwdInputBox = {
            704708614
        };
        public static final int PwdInputBox_withKeyboard = 0;

        public static final int[] sixCharInputBox = {
            704708608,  704708614
        };
        public static final int sixCharInputBox_bgGroup = 0;
        public static final int sixCharInputBox_withKeyboard = 1;

        public static final int[] subSwitchTab = {
            704708683,  704708684,  704708685,  704708686,  704708687,  704708688
        };
        public static final int subSwitchTab_left_tab_text = 0;
        public static final int subSwitchTab_middle_tab_text = 1;
        public static final int subSwitchTab_right_tab_text = 2;
        public static final int subSwitchTab_left_is_pressed = 3;
        public static final int subSwitchTab_middle_is_pressed = 4;
        public static final int subSwitchTab_right_is_pressed = 5;

        public static final int[] switchTab = {
            704708689,  704708690,  704708691,  704708692
        };
        public static final int switchTab_tabCount = 0;
        public static final int switchTab_tab1Text = 1;
        public static final int switchTab_tab2Text = 2;
        public static final int switchTab_tab3Text = 3;

        public static final int[] noIconTableview = {
            704708679,  704708680,  704708681,  704708682
        };
        public static final int noIconTableview_left_tv_text = 0;
        public static final int noIconTableview_center_tv_text = 1;
        public static final int noIconTableview_right_tv_text = 2;
        public static final int noIconTableview_isClickable = 3;

        public static final int[] RoundAngleImageView = {
            704708637,  704708638,  704708639,  704708640,  704708641
        };
        public static final int RoundAngleImageView_roundWidth = 0;
        public static final int RoundAngleImageView_roundHeight = 1;
        public static final int RoundAngleImageView_showRound = 2;
        public static final int RoundAngleImageView_circlePadding = 3;
        public static final int RoundAngleImageView_circleBackground = 4;
        public static final int[] BankCardListItemView = {
            704708615,  704708616,  704708617,  704708618,  704708619,  704708620,  704708621,  704708622,  704708623,  704708624,  704708625,  704708626
        };
        public static final int BankCardListItemView_BCLI_tableType = 0;
        public static final int BankCardListItemView_BCLI_show_arrow = 1;
        public static final int BankCardListItemView_BCLI_left_text = 2;
        public static final int BankCardListItemView_BCLI_left_text_2 = 3;
        public static final int BankCardListItemView_BCLI_left_text_3 = 4;
        public static final int BankCardListItemView_BCLI_left_text_4 = 5;
        public static final int BankCardListItemView_BCLI_left_image = 6;
        public static final int BankCardListItemView_BCLI_right_bottom_image = 7;
        public static final int BankCardListItemView_BCLI_right_top_text = 8;
        public static final int BankCardListItemView_BCLI_right_image = 9;
        public static final int BankCardListItemView_BCLI_show_togglebutton = 10;
        public static final int BankCardListItemView_BCLI_change_backgroud = 11;
        
        public static final int[] RepaymentStatusView = {
            704708628,  704708629,  704708630,  704708631,  704708632,  704708633,  704708634,  704708635,  704708636
        };
        public static final int RepaymentStatusView_RS_tableType = 0;
        public static final int RepaymentStatusView_RS_show_arrow = 1;
        public static final int RepaymentStatusView_RS_left_text = 2;
        public static final int RepaymentStatusView_RS_left_text_2 = 3;
        public static final int RepaymentStatusView_RS_right_text = 4;
        public static final int RepaymentStatusView_RS_right_text_2 = 5;
        public static final int RepaymentStatusView_RS_right_text_3 = 6;
        public static final int RepaymentStatusView_RS_show_togglebutton = 7;
        public static final int RepaymentStatusView_RS_change_backgroud = 8;

        public static final int[] checkboxWithLinkText = {
            704708653,  704708654,  704708655,  704708656
        };
        public static final int checkboxWithLinkText_checkBoxText = 0;
        public static final int checkboxWithLinkText_linkText = 1;
        public static final int checkboxWithLinkText_checked = 2;
        public static final int checkboxWithLinkText_enabled = 3;

        public static final int[] TextViewWithCheckBox = {
            704708644,  704708645,  704708646
        };
        public static final int TextViewWithCheckBox_textViewWithCheckBoxleftText = 0;
        public static final int TextViewWithCheckBox_rightcheckBoxDefaultChecked = 1;
        public static final int TextViewWithCheckBox_showType = 2;

        public static final int[] checkcode_sender = {
            704708657
        };
        public static final int checkcode_sender_showInputBox = 0;

        public static final int[] SearchBar = {
            704708642,  704708643
        };
        public static final int SearchBar_maxlength = 0;
        public static final int SearchBar_showInputTarget = 1;

        public static final int FlowTipView_flow_tip_view_type = 0;
        public static final int FlowTipView[] = {
            704708627
        };

        public static final int[] framework_pullrefresh_overview = {
        	704708610,
        	704708611,
        	704708612,
        	704708613
        	};
        		
        public static final int framework_pullrefresh_overview_framework_pullrefresh_indicator_downDrawable = 0;
        public static final int framework_pullrefresh_overview_framework_pullrefresh_indicator_upDrawable = 1;
        public static final int framework_pullrefresh_overview_framework_pullrefresh_progressDrawable = 2;
        public static final int framework_pullrefresh_overview_framework_pullrefresh_textColor = 3;
        //自定义控件属性
        public static final int[] framework_keyboardEditText = {
            704708660
        };
        public static final int framework_keyboardEditText_framework_keyboardEdittext_keyboardId = 0;

        public static final int[] emojiAttr = {
            704708658, 704708659
        };
        public static final int emojiAttr_supportEmoji = 0;
        public static final int emojiAttr_emojiSize = 1;
    }
}
