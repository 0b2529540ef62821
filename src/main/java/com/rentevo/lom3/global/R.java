package com.rentevo.lom3.global;

public final class R {

    public static final class anim {
        public static final int fade = 2130968576;
        public static final int hold = 2130968577;
        public static final int slide_down = 2130968578;
        public static final int slide_up = 2130968579;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int live_background = 2131099668;
        public static final int live_background_gray = 2131099669;
        public static final int live_background_lite_gray = 2131099670;
        public static final int live_button_background = 2131099671;
        public static final int live_cell_background = 2131099672;
        public static final int live_cell_press = 2131099661;
        public static final int live_dark_36 = 2131099660;
        public static final int live_gray_4d = 2131099652;
        public static final int live_gray_60 = 2131099659;
        public static final int live_gray_63 = 2131099650;
        public static final int live_gray_6e = 2131099649;
        public static final int live_gray_70 = 2131099658;
        public static final int live_gray_94 = 2131099653;
        public static final int live_gray_a1 = 2131099655;
        public static final int live_gray_b1 = 2131099657;
        public static final int live_gray_c7 = 2131099656;
        public static final int live_gray_e3 = 2131099648;
        public static final int live_gray_f2 = 2131099651;
        public static final int live_gray_list_header = 2131099654;
        public static final int live_green = 2131099662;
        public static final int live_text_black = 2131099673;
        public static final int live_text_gray = 2131099674;
        public static final int live_text_lite_gray = 2131099675;
        public static final int solid_blue = 2131099664;
        public static final int solid_green = 2131099665;
        public static final int solid_red = 2131099663;
        public static final int solid_white = 2131099667;
        public static final int solid_yellow = 2131099666;
    }

    public static final class drawable {
        public static final int bi_button = 2130837504;
        public static final int blue = 2130837525;
        public static final int bottom_bar = 2130837505;
        public static final int bottom_bg = 2130837506;
        public static final int green = 2130837526;
        public static final int icon = 2130837507;
        public static final int live_button_a_selector = 2130837508;
        public static final int live_button_b_selector = 2130837509;
        public static final int live_button_c_selector = 2130837510;
        public static final int live_button_d_selector = 2130837511;
        public static final int live_button_friends1 = 2130837512;
        public static final int live_button_friends2 = 2130837513;
        public static final int live_button_games1 = 2130837514;
        public static final int live_button_games2 = 2130837515;
        public static final int live_button_home1 = 2130837516;
        public static final int live_button_home2 = 2130837517;
        public static final int live_button_mypage1 = 2130837518;
        public static final int live_button_mypage2 = 2130837519;
        public static final int live_login_base = 2130837520;
        public static final int more_zen_points = 2130837521;
        public static final int privacy = 2130837522;
        public static final int red = 2130837524;
        public static final int screen_background_black = 2130837528;
        public static final int title = 2130837523;
        public static final int translucent_background = 2130837529;
        public static final int transparent2_background = 2130837531;
        public static final int transparent_background = 2130837530;
        public static final int yellow = 2130837527;
    }

    public static final class id {
        public static final int FrameWelcomback = 2131296274;
        public static final int IconWelcomback = 2131296275;
        public static final int LiveLayout = 2131296258;
        public static final int LiveLoginWeb = 2131296256;
        public static final int LiveWeb = 2131296259;
        public static final int MAINVIEW = 2131296272;
        public static final int WelcomText = 2131296276;
        public static final int b_cpi_reward = 2131296267;
        public static final int b_full_banner = 2131296270;
        public static final int b_rentevo_live_only = 2131296268;
        public static final int b_hide_show = 2131296269;
        public static final int b_local_push = 2131296266;
        public static final int b_push_onoff = 2131296271;
        public static final int buttonA = 2131296261;
        public static final int buttonB = 2131296262;
        public static final int buttonC = 2131296263;
        public static final int buttonD = 2131296264;
        public static final int buttonLive = 2131296273;
        public static final int frameLayout1 = 2131296257;
        public static final int mainLayout = 2131296265;
        public static final int progressBar1 = 2131296277;
        public static final int radioGroupMain = 2131296260;
    }

    public static final class layout {
        public static final int live_login = 2130903040;
        public static final int live_main = 2130903041;
        public static final int main = 2130903042;
        public static final int progressbar = 2130903043;
        public static final int wait = 2130903044;
    }

    public static final class raw {
        public static final int snd0 = 2131034112;
        public static final int snd1 = 2131034113;
        public static final int snd10 = 2131034114;
        public static final int snd100 = 2131034115;
        public static final int snd101 = 2131034116;
        public static final int snd102 = 2131034117;
        public static final int snd103 = 2131034118;
        public static final int snd104 = 2131034119;
        public static final int snd105 = 2131034120;
        public static final int snd106 = 2131034121;
        public static final int snd107 = 2131034122;
        public static final int snd108 = 2131034123;
        public static final int snd109 = 2131034124;
        public static final int snd11 = 2131034125;
        public static final int snd110 = 2131034126;
        public static final int snd111 = 2131034127;
        public static final int snd112 = 2131034128;
        public static final int snd113 = 2131034129;
        public static final int snd114 = 2131034130;
        public static final int snd115 = 2131034131;
        public static final int snd116 = 2131034132;
        public static final int snd117 = 2131034133;
        public static final int snd12 = 2131034134;
        public static final int snd13 = 2131034135;
        public static final int snd14 = 2131034136;
        public static final int snd15 = 2131034137;
        public static final int snd16 = 2131034138;
        public static final int snd17 = 2131034139;
        public static final int snd18 = 2131034140;
        public static final int snd19 = 2131034141;
        public static final int snd2 = 2131034142;
        public static final int snd20 = 2131034143;
        public static final int snd21 = 2131034144;
        public static final int snd22 = 2131034145;
        public static final int snd23 = 2131034146;
        public static final int snd24 = 2131034147;
        public static final int snd25 = 2131034148;
        public static final int snd26 = 2131034149;
        public static final int snd27 = 2131034150;
        public static final int snd28 = 2131034151;
        public static final int snd29 = 2131034152;
        public static final int snd3 = 2131034153;
        public static final int snd30 = 2131034154;
        public static final int snd31 = 2131034155;
        public static final int snd32 = 2131034156;
        public static final int snd33 = 2131034157;
        public static final int snd34 = 2131034158;
        public static final int snd35 = 2131034159;
        public static final int snd36 = 2131034160;
        public static final int snd37 = 2131034161;
        public static final int snd38 = 2131034162;
        public static final int snd39 = 2131034163;
        public static final int snd4 = 2131034164;
        public static final int snd40 = 2131034165;
        public static final int snd41 = 2131034166;
        public static final int snd42 = 2131034167;
        public static final int snd43 = 2131034168;
        public static final int snd44 = 2131034169;
        public static final int snd45 = 2131034170;
        public static final int snd46 = 2131034171;
        public static final int snd47 = 2131034172;
        public static final int snd48 = 2131034173;
        public static final int snd49 = 2131034174;
        public static final int snd5 = 2131034175;
        public static final int snd50 = 2131034176;
        public static final int snd51 = 2131034177;
        public static final int snd52 = 2131034178;
        public static final int snd53 = 2131034179;
        public static final int snd54 = 2131034180;
        public static final int snd55 = 2131034181;
        public static final int snd56 = 2131034182;
        public static final int snd57 = 2131034183;
        public static final int snd58 = 2131034184;
        public static final int snd59 = 2131034185;
        public static final int snd6 = 2131034186;
        public static final int snd60 = 2131034187;
        public static final int snd61 = 2131034188;
        public static final int snd62 = 2131034189;
        public static final int snd63 = 2131034190;
        public static final int snd7 = 2131034191;
        public static final int snd8 = 2131034192;
        public static final int snd9 = 2131034193;
    }

    public static final class string {
        public static final int app_label = 2131165195;
        public static final int app_label_kt = 2131165196;
        public static final int app_label_lgu = 2131165197;
        public static final int app_name = 2131165185;
        public static final int app_name_kt = 2131165193;
        public static final int app_name_lgu = 2131165194;
        public static final int billing_not_supported_message = 2131165211;
        public static final int billing_not_supported_title = 2131165210;
        public static final int buy = 2131165217;
        public static final int cannot_connect_message = 2131165213;
        public static final int cannot_connect_title = 2131165212;
        public static final int gc_cancel = 2131165201;
        public static final int gc_certification = 2131165202;
        public static final int gc_close = 2131165205;
        public static final int gc_no = 2131165198;
        public static final int gc_ok = 2131165200;
        public static final int gc_sms = 2131165204;
        public static final int gc_start = 2131165203;
        public static final int gc_yes = 2131165199;
        public static final int hello = 2131165184;
        public static final int help_url = 2131165216;
        public static final int learn_more = 2131165215;
        public static final int live_close_message = 2131165190;
        public static final int live_close_no = 2131165188;
        public static final int live_close_title = 2131165189;
        public static final int live_close_yes = 2131165187;
        public static final int live_image_limit = 2131165191;
        public static final int live_info_net = 2131165186;
        public static final int live_welcom = 2131165192;
        public static final int perchase_complete = 2131165219;
        public static final int perchase_complete_title = 2131165218;
        public static final int restoring_transactions = 2131165214;
        public static final int terms_confirm = 2131165208;
        public static final int terms_continue = 2131165209;
        public static final int terms_info = 2131165206;
        public static final int terms_label = 2131165207;
        public static final int txt_confirm = 2131165226;
        public static final int txt_info = 2131165225;
        public static final int txt_info_error = 2131165223;
        public static final int txt_info_net = 2131165221;
        public static final int txt_label = 2131165224;
        public static final int txt_label_error = 2131165222;
        public static final int txt_label_net = 2131165220;
        public static final int txt_retry = 2131165227;
        public static final int txt_sim_error = 2131165229;
        public static final int txt_sim_error_label = 2131165228;
    }

    public static final class style {
        public static final int Transparent = 2131230720;
    }
}
