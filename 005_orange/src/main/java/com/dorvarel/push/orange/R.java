package com.dorvarel.push.orange;

public final class R {

    public static final class color {
        public static final int add_column_false_text_color = 2130771968;
        public static final int black = 2130771969;
        public static final int bottom_bar_color = 2130771970;
        public static final int bottom_text_select_color = 2130771971;
        public static final int center_text_color = 2130771972;
        public static final int center_toolbar_color = 2130771973;
        public static final int center_toolbar_text_color = 2130771974;
        public static final int center_view_bg_color = 2130771975;
        public static final int common_aty_bg_color = 2130771976;
        public static final int common_second_text_color = 2130771977;
        public static final int common_text_color = 2130771978;
        public static final int common_view_bg_color = 2130771979;
        public static final int list_tab_bg_color = 2130771980;
        public static final int list_tab_text_select_color = 2130771981;
        public static final int search_clear_text_color = 2130771982;
        public static final int search_customize_text_color = 2130771983;
        public static final int search_title_split_color = 2130771984;
        public static final int search_title_text_color = 2130771985;
        public static final int skin_theme = 2130771986;
        public static final int title_text_color = 2130771987;
        public static final int underline_color = 2130771988;
        public static final int white = 2130771989;
        public static final int withe_text_color = 2130771990;
    }

    public static final class drawable {
        public static final int add_column_false = 2130837504;
        public static final int attachment = 2130837505;
        public static final int custom_i_h = 2130837506;
        public static final int icon_add = 2130837507;
        public static final int live_h = 2130837508;
        public static final int new_subscribe_column_item_bg = 2130837509;
        public static final int news_i_h = 2130837510;
        public static final int play_btn = 2130837511;
        public static final int self_i_h = 2130837512;
        public static final int skin_add_icon = 2130837513;
        public static final int skin_search_btn_bg = 2130837514;
        public static final int topic_i_h = 2130837515;
        public static final int vedio_i_h = 2130837516;
    }

    public static final class string {
        public static final int app_name = 2130903040;
    }
}
