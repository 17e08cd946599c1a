package com.dorvarel.push.blue;

public final class R {
    public static final class color {
        public static final int add_column_false_text_color = 0x7f010000;
        /** Base black */
        public static final int black = 0x7f010001;
        /** The colour of the menu bar at the bottom  */
        public static final int bottom_bar_color = 0x7f010002;
        /** Text colour of menu bar selection at the bottom  */
        public static final int bottom_text_select_color = 0x7f010003;
        public static final int center_text_color = 0x7f010004;
        public static final int center_toolbar_color = 0x7f010005;
        public static final int center_toolbar_text_color = 0x7f010006;
        public static final int center_view_bg_color = 0x7f010007;
        /** Background Colour */
        public static final int common_aty_bg_color = 0x7f010008;
        /** Secondary Text Colour */
        public static final int common_second_text_color = 0x7f010009;
        /** Main text colour */
        public static final int common_text_color = 0x7f01000a;
        public static final int common_view_bg_color = 0x7f01000b;
        /** List tag bar background colour */
        public static final int list_tab_bg_color = 0x7f01000c;
        /** List tag bar text selection colour */
        public static final int list_tab_text_select_color = 0x7f01000d;
        public static final int search_customize_text_color = 0x7f01000f;

        public static final int search_title_split_color = 0x7f010010;
        public static final int search_title_text_color = 0x7f010011;
        public static final int title_text_color = 0x7f010013;
        public static final int underline_color = 0x7f010014;
        public static final int white = 0x7f010015;
        public static final int withe_text_color = 0x7f010016;
    public static final int skin_theme = 0x7f010012;
        public static final int search_clear_text_color = 0x7f01000e;
    }
    public static final class dimen {
        public static final int fab_margin = 0x7f020000;
        public static final int fab_size_normal = 0x7f020001;
    }
    public static final class drawable {
        public static final int add_column_false = 0x7f030000;
        public static final int attachment = 0x7f030001;
        public static final int custom_i_h = 0x7f030002;
        public static final int icon_add = 0x7f030003;
        public static final int live_h = 0x7f030004;
        public static final int new_subscribe_column_item_bg = 0x7f030005;
        public static final int news_i_h = 0x7f030006;
        public static final int play_btn = 0x7f030007;
        public static final int self_i_h = 0x7f030008;
    public static final int skin_add_icon = 0x7f030009;
    public static final int skin_search_btn_bg = 0x7f03000a;
        public static final int topic_i_h = 0x7f03000b;
        public static final int vedio_i_h = 0x7f03000c;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
    }
}
