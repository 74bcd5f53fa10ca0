package com.belriren.soccer;

public final class R {
    public static final class array {
        public static final int sl_game_modes=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int sl_selector_color=0x7f070000;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int sl_bg_btn=0x7f020002;
        public static final int sl_bg_btn_pre=0x7f020003;
        public static final int sl_bg_dropdown=0x7f020004;
        public static final int sl_bg_dropdown_pre=0x7f020005;
        public static final int sl_bg_h1=0x7f020006;
        public static final int sl_bg_list=0x7f020007;
        public static final int sl_bg_list_pre=0x7f020008;
        public static final int sl_divider=0x7f020009;
        public static final int sl_divider_list=0x7f02000a;
        public static final int sl_logo=0x7f02000b;
        public static final int sl_menu_highscores=0x7f02000c;
        public static final int sl_menu_profile=0x7f02000d;
        public static final int sl_selector_btn=0x7f02000e;
        public static final int sl_selector_dropdown=0x7f02000f;
        public static final int sl_selector_list=0x7f020010;
    }
    public static final class id {
        public static final int ad_area=0x7f080003;
        public static final int ad_layout=0x7f080002;
        public static final int done_button=0x7f080008;
        public static final int email=0x7f080006;
        public static final int game_view=0x7f080000;
        public static final int login=0x7f080005;
        public static final int progress_indicator=0x7f080001;
        public static final int title_login=0x7f080004;
        public static final int update_button=0x7f080007;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int sl_profile=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f05000f;
        public static final int hello=0x7f05000e;
        public static final int sl_done=0x7f050003;
        public static final int sl_email=0x7f050005;
        public static final int sl_error_message_email_already_taken=0x7f05000c;
        public static final int sl_error_message_invalid_email_format=0x7f05000d;
        public static final int sl_error_message_name_already_taken=0x7f05000b;
        public static final int sl_error_message_network=0x7f05000a;
        public static final int sl_error_message_not_on_highscore_list=0x7f050009;
        public static final int sl_highscores=0x7f050001;
        public static final int sl_login=0x7f050004;
        public static final int sl_next=0x7f050007;
        public static final int sl_prev=0x7f050006;
        public static final int sl_profile=0x7f050000;
        public static final int sl_top=0x7f050008;
        public static final int sl_update_profile=0x7f050002;
    }
    public static final class style {
        public static final int sl_heading=0x7f060000;
        public static final int sl_normal=0x7f060002;
        public static final int sl_title_bar=0x7f060001;
    }
}
