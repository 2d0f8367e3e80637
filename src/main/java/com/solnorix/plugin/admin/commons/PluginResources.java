/*
 * Holds named integer constants, sorted into nested classes whose names follow Android resource
 * kinds: Styleable, Drawable, Dimen, Color, String, Style, Layout and Id. No method or state
 * exists here; other code reads a field by its qualified name, such as
 * PluginResources.Color.white. The one link between fields is inside Styleable, where each int[]
 * table has a set of index constants sharing its prefix, and each index selects one element of
 * that table. Every other field is a standalone literal that nothing in this class ties to any
 * other field.
 */
package com.solnorix.plugin.admin.commons;

/**
 * Every int field here is a compile-time constant, because it is static, final and set from a
 * literal. Java copies such a value into each class that reads it, at the time that class is
 * compiled. A changed value therefore reaches a caller only once the caller is recompiled, while
 * the int[] tables in Styleable are read at run time. The class is final and declares only nested
 * classes, so lookups always take the form PluginResources.Kind.name.
 */
public final class PluginResources {
    /**
     * Pairs five int[] tables with index constants named Table_attribute. In each group the
     * indices cover 0 to length minus 1 exactly once, so Table[Table_attribute] always stays in
     * bounds. The index fields are listed in name order, not index order. Adding, removing or
     * reordering a table entry means renumbering every index of that group, or an index will
     * select a neighbouring element without any error.
     */
    public static final class Styleable {
        /**
         * FlatButton group: the seven indices shadowEnabled 0, buttonColor 1, shadowColor 2,
         * disableColor 3, disableShadowColor 4, shadowHeight 5 and cornerRadius 6 match the seven
         * entries of the FlatButton table.
         */
        public static final int FlatButton_buttonColor = 1;
        /**
         * Worked example: cornerRadius is 6, so FlatButton[FlatButton_cornerRadius] reads the last
         * element, 2130772031. Using 7 would throw ArrayIndexOutOfBoundsException.
         */
        public static final int FlatButton_cornerRadius = 6;
        public static final int FlatButton_disableColor = 3;
        public static final int FlatButton_disableShadowColor = 4;
        public static final int FlatButton_shadowColor = 2;
        public static final int FlatButton_shadowEnabled = 0;
        public static final int FlatButton_shadowHeight = 5;
        /**
         * FloatingActionsMenu group: eight indices from 0 to 7 with no repeats, matching the
         * eight-entry FloatingActionsMenu table. In declaration order the values are 1, 0, 3, 2,
         * 4, 7, 5, 6.
         */
        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 1;
        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 0;
        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 3;
        public static final int FloatingActionsMenu_fab_addButtonSize = 2;
        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;
        /**
         * expandDirection holds the highest index, 7, so it reads the table's final element,
         * 2130772039.
         */
        public static final int FloatingActionsMenu_fab_expandDirection = 7;
        public static final int FloatingActionsMenu_fab_labelStyle = 5;
        public static final int FloatingActionsMenu_fab_labelsPosition = 6;
        /**
         * HorizontalFlowChartView group: sixteen indices covering 0 to 15 once each, matching the
         * sixteen-entry table. circle_sum holds 0 and touchable holds 15.
         */
        public static final int HorizontalFlowChartView_big_circle_radius = 1;
        public static final int HorizontalFlowChartView_big_color = 6;
        public static final int HorizontalFlowChartView_big_line_height = 4;
        public static final int HorizontalFlowChartView_big_line_width = 3;
        public static final int HorizontalFlowChartView_circle_sum = 0;
        public static final int HorizontalFlowChartView_has_text = 8;
        /**
         * Worked example: loading_rate is 12. HorizontalFlowChartView starts at 2130772040 and
         * rises by one per slot, so slot 12 holds 2130772052.
         */
        public static final int HorizontalFlowChartView_loading_rate = 12;
        public static final int HorizontalFlowChartView_small_circle_radius = 2;
        public static final int HorizontalFlowChartView_small_color = 7;
        public static final int HorizontalFlowChartView_small_line_height = 5;
        public static final int HorizontalFlowChartView_text_color = 9;
        public static final int HorizontalFlowChartView_text_gravity = 13;
        public static final int HorizontalFlowChartView_text_offset = 14;
        public static final int HorizontalFlowChartView_text_size = 10;
        public static final int HorizontalFlowChartView_touch_circle_color = 11;
        public static final int HorizontalFlowChartView_touchable = 15;
        /**
         * RoundImageView group: six indices from 0 to 5. border_width is 1 and border_color is 2,
         * so their order in the table differs from their declaration order here.
         */
        public static final int RoundImageView_border = 0;
        public static final int RoundImageView_border_color = 2;
        public static final int RoundImageView_border_width = 1;
        public static final int RoundImageView_shadow = 3;
        public static final int RoundImageView_shadow_color = 4;
        public static final int RoundImageView_shadow_radius = 5;
        /**
         * TitleBarWidget group: thirty-two indices covering 0 to 31 once each. Slots 16 to 20, 21
         * to 25 and 26 to 30 hold the drawable settings for the left button, the title and the
         * right button. Each block runs in the order Left, Top, Right, Bottom, Padding.
         */
        public static final int TitleBarWidget_leftBtnBackground = 10;
        public static final int TitleBarWidget_leftBtnDrawableBottom = 19;
        public static final int TitleBarWidget_leftBtnDrawableLeft = 16;
        public static final int TitleBarWidget_leftBtnDrawablePadding = 20;
        public static final int TitleBarWidget_leftBtnDrawableRight = 18;
        public static final int TitleBarWidget_leftBtnDrawableTop = 17;
        public static final int TitleBarWidget_leftBtnText = 1;
        public static final int TitleBarWidget_leftBtnTextColor = 4;
        public static final int TitleBarWidget_leftBtnTextSize = 7;
        public static final int TitleBarWidget_leftBtnVisibility = 13;
        public static final int TitleBarWidget_rightBtnBackground = 12;
        public static final int TitleBarWidget_rightBtnDrawableBottom = 29;
        public static final int TitleBarWidget_rightBtnDrawableLeft = 26;
        public static final int TitleBarWidget_rightBtnDrawablePadding = 30;
        public static final int TitleBarWidget_rightBtnDrawableRight = 28;
        public static final int TitleBarWidget_rightBtnDrawableTop = 27;
        public static final int TitleBarWidget_rightBtnText = 3;
        public static final int TitleBarWidget_rightBtnTextColor = 6;
        public static final int TitleBarWidget_rightBtnTextSize = 9;
        public static final int TitleBarWidget_rightBtnVisibility = 15;
        public static final int TitleBarWidget_titleBackground = 11;
        public static final int TitleBarWidget_titleBarBackground = 0;
        public static final int TitleBarWidget_titleBarTextColor = 5;
        public static final int TitleBarWidget_titleDrawableBottom = 24;
        public static final int TitleBarWidget_titleDrawableLeft = 21;
        public static final int TitleBarWidget_titleDrawablePadding = 25;
        public static final int TitleBarWidget_titleDrawableRight = 23;
        public static final int TitleBarWidget_titleDrawableTop = 22;
        public static final int TitleBarWidget_titleText = 2;
        /**
         * titleTextBold holds 31, the last slot, so it reads 2130772123. A new entry added at the
         * end of the table would take index 32.
         */
        public static final int TitleBarWidget_titleTextBold = 31;
        public static final int TitleBarWidget_titleTextSize = 8;
        public static final int TitleBarWidget_titleVisibility = 14;
        /**
         * Each table lists its values in ascending order, rising by one per slot. The arrays are
         * built when Styleable is initialized and are not compile-time constants, unlike the index
         * fields above. Each table's length must equal the number of index constants sharing its
         * prefix.
         */
        public static final int[] FlatButton = {2130772025, 2130772026, 2130772027, 2130772028, 2130772029,
                2130772030, 2130772031};
        /**
         * Eight entries, 2130772032 to 2130772039, read through the FloatingActionsMenu_ indices 0
         * to 7.
         */
        public static final int[] FloatingActionsMenu = {2130772032, 2130772033, 2130772034, 2130772035,
                2130772036, 2130772037, 2130772038, 2130772039};
        /**
         * Sixteen entries, 2130772040 to 2130772055, read through the HorizontalFlowChartView_
         * indices 0 to 15.
         */
        public static final int[] HorizontalFlowChartView = {2130772040, 2130772041, 2130772042, 2130772043,
                2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051,
                2130772052, 2130772053, 2130772054, 2130772055};
        /**
         * Six entries, 2130772076 to 2130772081, read through the RoundImageView_ indices 0 to 5.
         */
        public static final int[] RoundImageView = {2130772076, 2130772077, 2130772078, 2130772079, 2130772080,
                2130772081};
        /**
         * Thirty-two entries, 2130772092 to 2130772123, read through the TitleBarWidget_ indices 0
         * to 31. Slot n holds 2130772092 + n, so for example titleText (2) reads 2130772094.
         */
        public static final int[] TitleBarWidget = {2130772092, 2130772093, 2130772094, 2130772095, 2130772096,
                2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104,
                2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112,
                2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120,
                2130772121, 2130772122, 2130772123};
    }

    /**
     * Drawable constants are standalone literals and are not declared in value order. Which class
     * a field sits in is set only by its enclosing class, not by its name, so names that sound
     * like colours or text here are still Drawable fields.
     */
    public static final class Drawable {
        public static final int test_shape = 2130837725;
        /**
         * car_01 to car_06 take consecutive values, 2130837569 to 2130837574, so the suffix and
         * the value rise together. Code that computes car_01 + (n - 1) still depends on that
         * spacing holding.
         */
        public static final int car_01 = 2130837569;
        public static final int car_02 = 2130837570;
        public static final int car_03 = 2130837571;
        public static final int car_04 = 2130837572;
        public static final int car_05 = 2130837573;
        public static final int car_06 = 2130837574;
        /**
         * first_in_c1 to first_in_c6 are likewise consecutive, 2130837595 to 2130837600. Each is
         * still a separate constant, and no array in this class gathers them.
         */
        public static final int first_in_c1 = 2130837595;
        public static final int first_in_c2 = 2130837596;
        public static final int first_in_c3 = 2130837597;
        public static final int first_in_c4 = 2130837598;
        public static final int first_in_c5 = 2130837599;
        public static final int first_in_c6 = 2130837600;
        public static final int icon_add = 2130837619;
        public static final int shape_blue_plate_bg = 2130837712;
        public static final int shape_green_plate_bg = 2130837716;
        public static final int shape_last_green_plate_bg = 2130837717;
        public static final int shape_white_plate_bg = 2130837723;
        public static final int shape_yellow_plate_bg = 2130837724;
        public static final int icon_blue = 2130837624;
        public static final int icon_green_right = 2130837644;
        public static final int icon_yellow_left = 2130837683;
        public static final int mid_pressed_bg = 2130837698;
        public static final int selector_blue_gray_circle_bg = 2130837710;
        public static final int item_border = 2130837687;
        public static final int item_border_selected = 2130837688;
        public static final int common_select_item_border = 2130837577;
        public static final int common_select_item_border_selected = 2130837578;
        public static final int common_select_list_item_selector = 2130837579;
        /**
         * The ac_ fields hold the five lowest values in Drawable, 2130837504 to 2130837508, in
         * name order from ac_btn_solid_blue_bg to ac_shape_blue_solid_pressed.
         */
        public static final int ac_btn_solid_blue_bg = 2130837504;
        public static final int ac_icon_photo = 2130837505;
        public static final int ac_shape_blue_solid_disabled = 2130837506;
        public static final int ac_shape_blue_solid_normal = 2130837507;
        public static final int ac_shape_blue_solid_pressed = 2130837508;
        public static final int icon_clear_text = 2130837629;
        public static final int list_selector = 2130837691;
        public static final int shape_cricle_mbutton = 2130837714;
        public static final int shape_cricle_mbutton_blue = 2130837715;
        public static final int title_btn_normal = 2130837729;
        public static final int title_btn_pressed = 2130837730;
        public static final int icon_nav_arrow_back = 2130837667;
        public static final int wb_back_btn_normal = 2130837736;
        public static final int wb_back_btn_pressed = 2130837737;
        public static final int apc_icon_blue_circle = 2130837509;
        public static final int apc_icon_del = 2130837510;
        public static final int apc_icon_gray_circle = 2130837511;
        public static final int bg_btn_bluesolid = 2130837520;
        public static final int bg_color_blue = 2130837521;
        public static final int bg_color_green_white = 2130837522;
        public static final int bg_color_yellow = 2130837523;
        public static final int bg_custom_dialog = 2130837524;
        public static final int bg_middle = 2130837538;
        public static final int bg_middle_pressed = 2130837539;
        public static final int btn_blue_solid_disable = 2130837546;
        public static final int btn_bluesolid_normal = 2130837549;
        public static final int btn_bluesolid_press = 2130837550;
        public static final int custom_progress_indeterminate = 2130837582;
        public static final int default_head_pic = 2130837583;
        public static final int dialog_bg = 2130837584;
        public static final int dialog_btn_disable_drawable = 2130837585;
        public static final int dialog_edit_bg = 2130837586;
        public static final int dialog_left_btn_nor_drawable = 2130837587;
        public static final int dialog_left_btn_pre_drawable = 2130837588;
        public static final int dialog_right_btn_nor_drawable = 2130837589;
        public static final int dialog_right_btn_pre_drawable = 2130837590;
        public static final int loading = 2130837692;
        public static final int list_error_img = 2130837690;
        public static final int icon_close_new = 2130837630;
        public static final int thumbnails = 2130837728;
        public static final int new_ac_btn_solid_blue_bg = 2130837700;
        public static final int new_ac_shape_blue_solid_normal = 2130837701;
        public static final int new_ac_shape_blue_solid_pressed = 2130837702;
        public static final int icon_location_back = 2130837646;
        public static final int text_normal = 2130837726;
        /**
         * Although its name ends in text_color, wlqq_dialog_btn_text_color is declared in
         * Drawable, so callers must reach it as
         * PluginResources.Drawable.wlqq_dialog_btn_text_color.
         */
        public static final int wlqq_dialog_btn_bg_sel = 2130837738;
        public static final int wlqq_dialog_btn_text_color = 2130837739;
        public static final int wlqq_dialog_left_btn_bg_sel = 2130837740;
        public static final int wlqq_dialog_right_btn_bg_sel = 2130837741;
        /**
         * The two highest values in Drawable are tint_gray_drawable and white_drawable, 2130837744
         * and 2130837745. mc2 below sits just under them at 2130837743.
         */
        public static final int tint_gray_drawable = 2130837744;
        public static final int white_drawable = 2130837745;
        /**
         * Color also declares a field named mc2, with a different value. Each name resolves only
         * within its own nested class, so Drawable.mc2 and Color.mc2 are two separate
         * identifiers.
         */
        public static final int mc2 = 2130837743;
    }

    /**
     * Dimen holds only int literals. No code in this class reads them as sizes, so a numeric
     * suffix such as spacing_30 does not give the field's value.
     */
    public static final class Dimen {
        public static final int activity_horizontal_margin = 2131230722;
        public static final int activity_vertical_margin = 2131230723;
        /**
         * spacing_30 holds 2131230782, above spacing_15 and spacing_20 but below spacing_40. Sort
         * by value only when the value itself matters, never by the number in the name.
         */
        public static final int spacing_30 = 2131230782;
        public static final int space_dialog = 2131230778;
        public static final int spacing_40 = 2131230783;
        public static final int spacing_15 = 2131230780;
        public static final int spacing_20 = 2131230781;
        public static final int t2 = 2131230786;
        public static final int t3 = 2131230788;
        public static final int t4 = 2131230789;
        public static final int t1 = 2131230785;
        public static final int t5 = 2131230791;
        public static final int t6 = 2131230792;
        public static final int t7 = 2131230793;
        /**
         * The fab_ fields take consecutive values in name order, from fab_actions_spacing at
         * 2131230748 to fab_stroke_width at 2131230758. fab_size_mini (756) therefore sits just
         * below fab_size_normal (757).
         */
        public static final int fab_size_normal = 2131230757;
        public static final int fab_size_mini = 2131230756;
        public static final int fab_margin = 2131230751;
        public static final int fab_plus_icon_size = 2131230752;
        public static final int fab_plus_icon_stroke = 2131230753;
        public static final int fab_stroke_width = 2131230758;
        public static final int fab_shadow_radius = 2131230755;
        public static final int fab_shadow_offset = 2131230754;
        public static final int fab_icon_size = 2131230749;
        public static final int fab_labels_margin = 2131230750;
        public static final int fab_actions_spacing = 2131230748;
        public static final int t2_dp = 2131230787;
        public static final int t4_dp = 2131230790;
        public static final int padding_center = 2131230777;
        public static final int spacing_10 = 2131230779;
        public static final int spacing_ss_huge = 2131230784;
        /**
         * The fbutton_default_ names echo the Styleable FlatButton attributes, but nothing here
         * links the two, and no FlatButton index points at these fields.
         */
        public static final int fbutton_default_conner_radius = 2131230759;
        public static final int fbutton_default_shadow_height = 2131230764;
        public static final int fbutton_default_padding_top = 2131230763;
        public static final int fbutton_default_padding_left = 2131230761;
        public static final int fbutton_default_padding_right = 2131230762;
        public static final int fbutton_default_padding_bottom = 2131230760;
        /**
         * ft_18 down to ft_11 are declared in descending order, but their values rise with the
         * suffix. ft_11 holds 2131230766, and each step adds one up to ft_18 at 2131230773.
         */
        public static final int ft_18 = 2131230773;
        public static final int ft_17 = 2131230772;
        public static final int ft_16 = 2131230771;
        public static final int ft_15 = 2131230770;
        public static final int ft_14 = 2131230769;
        public static final int ft_13 = 2131230768;
        public static final int ft_12 = 2131230767;
        public static final int ft_11 = 2131230766;
        /**
         * The wlqq_ text size fields take values in name order (first, fourth, second, third), so
         * wlqq_fourth_text_size is lower than wlqq_second_text_size.
         */
        public static final int wlqq_third_text_size = 2131230804;
        public static final int wlqq_fourth_text_size = 2131230802;
        public static final int wlqq_title_bar_height = 2131230806;
        public static final int wlqq_first_text_size = 2131230801;
        public static final int wlqq_second_text_size = 2131230803;
        public static final int title_text_size = 2131230794;
        public static final int toast_padding_horizontal = 2131230795;
        public static final int toast_padding_vertical = 2131230796;
        public static final int wlqq_bar_text_size = 2131230797;
        public static final int wlqq_title_bar_text_size = 2131230807;
        public static final int wlqq_title_bar_control_margin = 2131230805;
        public static final int wlqq_dialog_hight = 2131230799;
        public static final int wlqq_dialog_corners = 2131230798;
        public static final int wlqq_dialog_normal = 2131230800;
        public static final int ac_space_small = 2131230721;
        public static final int ac_space_normal = 2131230720;
    }

    /**
     * Color constants are standalone int literals. Families that share a prefix take values in the
     * character order of their names, not by their numeric suffix.
     */
    public static final class Color {
        /**
         * lc_12 holds 2131165257, the lowest in its family. It is followed by lc_19 (258), lc_5
         * (259) and lc_9 (260), because "lc_12" and "lc_19" sort before "lc_5" as text.
         */
        public static final int lc_12 = 2131165257;
        /**
         * c_ family worked example: c_1 is 2131165213, then c_10 to c_19 take 214 to 223, and c_2
         * only then follows at 224. So c_9 (231) has the largest value, and c_2 is greater than
         * c_19.
         */
        public static final int c_9 = 2131165231;
        public static final int c_8 = 2131165230;
        public static final int c_7 = 2131165229;
        public static final int c_6 = 2131165228;
        public static final int c_5 = 2131165227;
        public static final int c_4 = 2131165226;
        public static final int c_3 = 2131165225;
        public static final int c_2 = 2131165224;
        public static final int c_19 = 2131165223;
        public static final int c_18 = 2131165222;
        public static final int c_17 = 2131165221;
        public static final int c_16 = 2131165220;
        public static final int c_15 = 2131165219;
        public static final int c_14 = 2131165218;
        public static final int c_13 = 2131165217;
        public static final int c_12 = 2131165216;
        public static final int c_11 = 2131165215;
        public static final int c_10 = 2131165214;
        public static final int c_1 = 2131165213;
        /**
         * The bgc_ family follows the same character order. bgc_15 to bgc_18 hold 2131165200 to
         * 2131165203, and bgc_6 holds 2131165204, which is above bgc_18.
         */
        public static final int bgc_18 = 2131165203;
        public static final int bgc_17 = 2131165202;
        public static final int bgc_16 = 2131165201;
        public static final int bgc_15 = 2131165200;
        public static final int bgc_6 = 2131165204;
        /**
         * ac1 to ac7 rise with their suffix, from 2131165184 to 2131165190. ac1 is declared near
         * the end of the class, yet it holds the lowest value in Color.
         */
        public static final int ac7 = 2131165190;
        public static final int ac6 = 2131165189;
        public static final int ac5 = 2131165188;
        public static final int ac4 = 2131165187;
        public static final int ac3 = 2131165186;
        public static final int ac2 = 2131165185;
        public static final int lc_19 = 2131165258;
        public static final int lc_9 = 2131165260;
        public static final int lc_5 = 2131165259;
        public static final int text_default = 2131165285;
        public static final int tc_8 = 2131165281;
        public static final int tc_7 = 2131165280;
        public static final int tc_6 = 2131165279;
        public static final int tc_5 = 2131165278;
        public static final int tc_4 = 2131165277;
        public static final int tc_3 = 2131165276;
        public static final int tc_2 = 2131165275;
        public static final int tc_1 = 2131165274;
        /**
         * The btc_ family again sorts as text: btc_11 to btc_14 take 2131165207 to 2131165210,
         * followed by btc_6 (211) and btc_9 (212).
         */
        public static final int btc_9 = 2131165212;
        public static final int btc_6 = 2131165211;
        public static final int btc_14 = 2131165210;
        public static final int btc_13 = 2131165209;
        public static final int btc_12 = 2131165208;
        public static final int btc_11 = 2131165207;
        public static final int bg_list_header = 2131165199;
        public static final int bg_list_footer = 2131165198;
        public static final int fbutton_default_color = 2131165253;
        public static final int fbutton_default_shadow_color = 2131165256;
        public static final int fbutton_default_disable_color = 2131165254;
        public static final int fbutton_default_disable_shadow_color = 2131165255;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark hold 2131165232, 2131165233 and
         * 2131165234. Their order in this source does not match their order by value.
         */
        public static final int colorPrimaryDark = 2131165234;
        public static final int colorPrimary = 2131165233;
        public static final int list_divider = 2131165261;
        public static final int colorAccent = 2131165232;
        public static final int dialog_important_alert_content_color = 2131165245;
        public static final int dialog_ordinary_alert_content_color = 2131165246;
        public static final int dialog_warn_alert_content_color = 2131165249;
        public static final int dialog_white = 2131165250;
        public static final int dialog_title_bg = 2131165248;
        public static final int dialog_seperator_line = 2131165247;
        public static final int dialog_bg = 2131165244;
        public static final int list_select = 2131165262;
        public static final int white = 2131165290;
        public static final int select_color = 2131165301;
        public static final int select_simple_color = 2131165302;
        public static final int listpress = 2131165263;
        public static final int mc1 = 2131165264;
        public static final int mc4 = 2131165268;
        public static final int mc3 = 2131165267;
        /**
         * mc2_50f is an independent constant, one above mc2 at 2131165265. Nothing here derives it
         * from mc2 at run time.
         */
        public static final int mc2_50f = 2131165266;
        public static final int mc2 = 2131165265;
        public static final int ac1 = 2131165184;
        public static final int edittext_color = 2131165252;
        public static final int wlqq_high_light_text_color = 2131165293;
        public static final int wlqq_first_text_color = 2131165291;
        public static final int wlqq_second_text_color = 2131165294;
        public static final int wlqq_third_text_color = 2131165295;
        public static final int wlqq_fourth_text_color = 2131165292;
    }

    /**
     * Inside PluginResources and its nested classes, the simple name String refers to this nested
     * class, not to java.lang.String. Code in that scope that needs text objects must write
     * java.lang.String. A caller that imports PluginResources.String also loses the short name for
     * java.lang.String.
     */
    public static final class String {
        public static final int action_settings = 2131361797;
        public static final int return_parent = 2131362024;
        public static final int app_name = 2131361806;
        public static final int ac_file_uploading = 2131361792;
        public static final int ac_reget_auth_code = 2131361794;
        public static final int ac_format_count_down = 2131361793;
        public static final int apc_year = 2131361805;
        public static final int apc_month = 2131361804;
        /**
         * apc_choose_date, apc_day, apc_month and apc_year take consecutive values in that name
         * order, so apc_day sits below apc_month and apc_year.
         */
        public static final int apc_day = 2131361803;
        public static final int apc_choose_date = 2131361802;
        public static final int upgrade_plugin = 2131362063;
        public static final int plugin_version_low = 2131361989;
        public static final int loading_data = 2131361961;
        public static final int cancel = 2131361832;
        public static final int ok = 2131361978;
        public static final int prompt = 2131361991;
        /**
         * The plate_type_ fields run from plate_type_black at 2131361981 to
         * plate_type_yellow_green at 2131361987. They follow name order, not declaration order,
         * with blue_white_grad between blue and green.
         */
        public static final int plate_type_yellow_green = 2131361987;
        public static final int plate_type_blue_white_grad = 2131361983;
        public static final int plate_type_yellow = 2131361986;
        public static final int plate_type_white = 2131361985;
        public static final int plate_type_green = 2131361984;
        public static final int plate_type_black = 2131361981;
        public static final int plate_type_blue = 2131361982;
        public static final int empty_data_tip = 2131361883;
        public static final int dialog_default_title = 2131361850;
        /**
         * dialog_default_content to dialog_default_title hold 2131361846 to 2131361850 in name
         * order. dialog_default_title, declared first, is therefore the highest.
         */
        public static final int dialog_default_content = 2131361846;
        public static final int dialog_default_left_btn = 2131361847;
        public static final int dialog_default_middle_btn = 2131361848;
        public static final int dialog_default_right_btn = 2131361849;
        public static final int refreshing = 2131361998;
        public static final int no_more_data = 2131361971;
        public static final int pull_to_refresh = 2131361993;
        public static final int release_to_refresh = 2131362002;
        public static final int view_detail = 2131362064;
        public static final int last_update = 2131361954;
        public static final int final_update_time = 2131361892;
        public static final int listview_loading = 2131361960;
        public static final int msg_loading = 2131361967;
        public static final int msg_wait_tips = 2131361968;
        public static final int back = 2131361828;
        public static final int go_back = 2131361897;
        /**
         * bg_status_bar is a String constant despite its name, so it must be reached as
         * PluginResources.String.bg_status_bar.
         */
        public static final int bg_status_bar = 2131361830;
        public static final int no_network_tip = 2131361973;
        public static final int err_internal_error = 2131361889;
        public static final int listview_foot_loading = 2131361959;
        public static final int list_reload_refresh = 2131361958;
        public static final int search = 2131362028;
        public static final int common_release_hosts = 2131361836;
        public static final int sh_test_hosts = 2131362036;
        public static final int list_load_error = 2131361957;
        public static final int err_unknown_error = 2131361891;
        /**
         * The err_ fields take consecutive values in name order: err_cannot_connect_server 886,
         * its dns_error variant 887, err_connect_server_timeout_error 888, err_internal_error 889,
         * err_server_internal_error 890 and err_unknown_error 891, each after 2131361000.
         */
        public static final int err_cannot_connect_server = 2131361886;
        public static final int err_server_internal_error = 2131361890;
        public static final int err_cannot_connect_server_dns_error = 2131361887;
        public static final int err_connect_server_timeout_error = 2131361888;
    }

    /**
     * Style holds standalone int literals. Related names follow name order by value, for example
     * ToastContent, ToastLayout, ToastTips and ToastTitle at 2131034126 to 2131034129.
     */
    public static final class Style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AdminTitleBarStyle = 2131034113;
        public static final int AppTheme = 2131034115;
        /**
         * Wlqq_First_ to Wlqq_Third_Text_Style take 2131034130 to 2131034133 in name order: First,
         * Fourth, Second, Third. Third is the highest, though it is declared first.
         */
        public static final int Wlqq_Third_Text_Style = 2131034133;
        public static final int Wlqq_Fourth_Text_Style = 2131034131;
        public static final int Wlqq_Second_Text_Style = 2131034132;
        public static final int Wlqq_First_Text_Style = 2131034130;
        public static final int ToastTips = 2131034128;
        public static final int ToastContent = 2131034126;
        public static final int ToastLayout = 2131034127;
        public static final int ToastTitle = 2131034129;
        public static final int progress_dialog = 2131034140;
        public static final int menu_labels_style = 2131034138;
        public static final int listview_style = 2131034136;
        public static final int CustomProgressBarStyleLarge = 2131034119;
        public static final int BaseTitleBarStyle = 2131034117;
        public static final int DriverTitleBarStyle = 2131034121;
        public static final int Dialog_Style = 2131034120;
        public static final int ac_btn_blue_style = 2131034134;
        public static final int new_ac_btn_blue_style = 2131034139;
    }

    /**
     * Layout holds standalone int literals, declared neither by value nor by name. Only the
     * enclosing class separates Layout.custom_toast from same-named fields elsewhere.
     */
    public static final class Layout {
        public static final int menu_animation_button = 2130903104;
        public static final int layout_simple_select_fragment = 2130903098;
        public static final int view_plate_number = 2130903117;
        public static final int layout_select_fragment = 2130903097;
        public static final int item_simple_select = 2130903093;
        public static final int item_select = 2130903092;
        public static final int custom_toast = 2130903064;
        public static final int full_toast_layout = 2130903075;
        public static final int header = 2130903077;
        public static final int layout_list_select_fragment = 2130903094;
        public static final int layout_multi_list_select_fragment = 2130903095;
        public static final int listview_foot = 2130903102;
        public static final int listview_head = 2130903103;
        /**
         * The wlqq_dialog_ layouts take values in name order: base_layout 118, single_btn 119,
         * three_btn 120 and two_btn 121, each after 2130903000. So two_btn holds a larger value
         * than three_btn.
         */
        public static final int wlqq_dialog_base_layout = 2130903118;
        public static final int wlqq_dialog_single_btn = 2130903119;
        public static final int wlqq_dialog_two_btn = 2130903121;
        public static final int wlqq_dialog_three_btn = 2130903120;
        public static final int list_error_view_layout = 2130903100;
        public static final int list_empty_layout = 2130903099;
        public static final int list_first_in_view_layout = 2130903101;
        public static final int item_list_select = 2130903086;
        /**
         * The two datepicker_ layouts are consecutive, 2130903065 and 2130903066, directly above
         * custom_toast at 2130903064.
         */
        public static final int datepicker_item_birth_year = 2130903065;
        public static final int datepicker_view_changebirth = 2130903066;
        public static final int custom_progress_dialog = 2130903063;
        public static final int wlqq_widget_base_title_bar = 2130903122;
        public static final int wlqq_widget_network_hint = 2130903123;
    }

    /**
     * Id holds standalone int literals. Several names also appear in other nested classes with
     * different values, so the enclosing class is required to pick the right one.
     */
    public static final class Id {
        public static final int tv_name = 2131296408;
        public static final int view_space = 2131296560;
        public static final int iv_loading = 2131296561;
        public static final int lv_list = 2131296562;
        /**
         * iv_cancel here and iv_cancle further down are two separate fields with different values,
         * 2131296563 and 2131296491. A reference that uses one spelling never reaches the other.
         */
        public static final int iv_cancel = 2131296563;
        public static final int ll_opt = 2131296566;
        public static final int btn_confirm = 2131296495;
        public static final int btn_cancel = 2131296567;
        public static final int tv_return_parent = 2131296568;
        public static final int empty_img = 2131296569;
        public static final int empt_data = 2131296570;
        public static final int load_error_img = 2131296571;
        public static final int load_error_tip = 2131296572;
        public static final int listReloadBtn = 2131296573;
        public static final int firstInImg = 2131296574;
        public static final int foot_progress = 2131296575;
        public static final int foot_promt = 2131296576;
        public static final int head_contentLayout = 2131296577;
        public static final int head_arrowImageView = 2131296578;
        public static final int head_progressBar = 2131296579;
        public static final int head_tipsTextView = 2131296580;
        public static final int middle_view = 2131296581;
        public static final int left_view = 2131296582;
        public static final int right_view = 2131296583;
        public static final int tv_plate_first = 2131296627;
        public static final int tv_plate_last = 2131296628;
        public static final int flag_view = 2131296629;
        public static final int close_dialog = 2131296630;
        public static final int dialog_et_content = 2131296631;
        public static final int title_container = 2131296632;
        public static final int left_btn_container = 2131296633;
        public static final int right_btn_container = 2131296634;
        public static final int hint_text = 2131296635;
        public static final int detail_btn = 2131296636;
        /**
         * Upper-case TOP, BOTTOM and CENTER sit beside lower-case left and right. Java names are
         * case-sensitive, so references must match the spelling exactly.
         */
        public static final int TOP = 2131296297;
        public static final int left = 2131296273;
        public static final int right = 2131296274;
        public static final int BOTTOM = 2131296295;
        public static final int CENTER = 2131296296;
        public static final int gone = 2131296277;
        public static final int invisible = 2131296278;
        public static final int mini = 2131296291;
        public static final int normal = 2131296292;
        public static final int up = 2131296294;
        public static final int down = 2131296293;
        public static final int visible = 2131296343;
        public static final int gridview = 2131296369;
        /**
         * Id.no_network_tip (2131296269) and String.no_network_tip (2131361973) share a name but
         * are different constants. The class prefix decides which one is read.
         */
        public static final int no_network_tip = 2131296269;
        public static final int title_bar = 2131296270;
        /**
         * dialog_anchor to dialog_tv_title hold 2131296256 to 2131296263 in name order, the lowest
         * values in Id. They are followed by fab_expand_menu_button, fab_label and
         * id_dynamic_view_tag at 264 to 266.
         */
        public static final int dialog_anchor = 2131296256;
        public static final int dialog_btn = 2131296257;
        public static final int dialog_btn_left = 2131296258;
        public static final int dialog_btn_middle = 2131296259;
        public static final int dialog_btn_right = 2131296260;
        public static final int dialog_container = 2131296261;
        public static final int dialog_tv_content = 2131296262;
        public static final int dialog_tv_title = 2131296263;
        public static final int fab_expand_menu_button = 2131296264;
        public static final int fab_label = 2131296265;
        public static final int id_dynamic_view_tag = 2131296266;
        public static final int ll_container = 2131296363;
        /**
         * content, message and title are plain names that stand apart from the similar tv_title,
         * dialog_tv_title and dialog_tv_content, each of which has its own value.
         */
        public static final int content = 2131296438;
        public static final int divider = 2131296484;
        public static final int message = 2131296487;
        public static final int toast_text = 2131296488;
        public static final int title = 2131296520;
        public static final int tips = 2131296521;
        public static final int iv_status = 2131296542;
        public static final int tv_title = 2131296490;
        public static final int iv_cancle = 2131296491;
        public static final int tempValue = 2131296489;
        /**
         * wv_birth_year, wv_birth_month and wv_birth_day take consecutive values, 2131296492 to
         * 2131296494, in declaration order rather than name order.
         */
        public static final int wv_birth_year = 2131296492;
        public static final int wv_birth_month = 2131296493;
        public static final int wv_birth_day = 2131296494;
        /**
         * rl_container closes Id at 2131296498, a value between wv_birth_day (494) and the higher
         * fields declared earlier, such as title (520).
         */
        public static final int rl_container = 2131296498;
    }
}
