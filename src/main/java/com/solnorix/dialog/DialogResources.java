/*
 * Gathers int constants copied from same-named R fields into six nested holders with no behaviour,
 * one per kind: strings, layouts, view ids, drawables, styles and colors. SingleButtonDialog and
 * TwoButtonDialog read them to inflate their layouts and to find buttons by dialog_btn. They also
 * use them to fill empty button text with default labels and to tint a highlighted button.
 */
package com.solnorix.dialog;

public final class DialogResources {

    /**
     * Default labels for the dialogs' buttons. SingleButtonDialog shows dialog_default_left_btn
     * when its text is empty. TwoButtonDialog shows dialog_default_left_btn or
     * dialog_default_right_btn when the left or right text is empty or its id is zero or below.
     */
    public static final class DialogStringIds {
        public static final int dialog_default_left_btn = R.string.dialog_default_left_btn;
        public static final int dialog_default_middle_btn = R.string.dialog_default_middle_btn;
        public static final int dialog_default_right_btn = R.string.dialog_default_right_btn;
        public static final int dialog_default_title = R.string.dialog_default_title;
        public static final int dialog_default_content = R.string.dialog_default_content;
    }

    /**
     * SingleButtonDialog inflates wlqq_dialog_single_btn and TwoButtonDialog inflates
     * wlqq_dialog_two_btn, each with a null parent, as the view returned from createContentView.
     */
    public static final class DialogLayoutIds {
        public static final int wlqq_dialog_base_layout = R.layout.wlqq_dialog_base_layout;
        public static final int wlqq_dialog_single_btn = R.layout.wlqq_dialog_single_btn;
        public static final int wlqq_dialog_three_btn = R.layout.wlqq_dialog_three_btn;
        public static final int wlqq_dialog_two_btn = R.layout.wlqq_dialog_two_btn;
    }

    /**
     * dialog_btn is found directly in the single-button layout, but inside the dialog_btn_left and
     * dialog_btn_right containers in the two-button layout. So one id can name several buttons,
     * and the container decides which is meant.
     */
    public static final class DialogViewIds {
        public static final int dialog_anchor = R.id.dialog_anchor;
        public static final int dialog_btn = R.id.dialog_btn;
        public static final int dialog_btn_left = R.id.dialog_btn_left;
        public static final int dialog_btn_middle = R.id.dialog_btn_middle;
        public static final int dialog_btn_right = R.id.dialog_btn_right;
        public static final int dialog_container = R.id.dialog_container;
        public static final int dialog_tv_content = R.id.dialog_tv_content;
        public static final int dialog_tv_title = R.id.dialog_tv_title;
        public static final int flag_view = R.id.flag_view;
        public static final int close_dialog = R.id.close_dialog;
        public static final int dialog_et_content = R.id.dialog_et_content;
    }

    /**
     * Each constant names an R.drawable entry with its name unchanged.
     */
    public static final class DialogDrawableIds {
        public static final int bg_middle = R.drawable.bg_middle;
        public static final int bg_middle_pressed = R.drawable.bg_middle_pressed;
        public static final int dialog_bg = R.drawable.dialog_bg;
        public static final int dialog_btn_disable_drawable = R.drawable.dialog_btn_disable_drawable;
        public static final int dialog_edit_bg = R.drawable.dialog_edit_bg;
        public static final int dialog_left_btn_nor_drawable = R.drawable.dialog_left_btn_nor_drawable;
        public static final int dialog_left_btn_pre_drawable = R.drawable.dialog_left_btn_pre_drawable;
        public static final int dialog_right_btn_nor_drawable = R.drawable.dialog_right_btn_nor_drawable;
        public static final int dialog_right_btn_pre_drawable = R.drawable.dialog_right_btn_pre_drawable;
        public static final int icon_close_new = R.drawable.icon_close_new;
        public static final int mid_pressed_bg = R.drawable.mid_pressed_bg;
        public static final int tint_gray_drawable = R.drawable.tint_gray_drawable;
        public static final int white_drawable = R.drawable.white_drawable;
        public static final int wlqq_dialog_btn_bg_sel = R.drawable.wlqq_dialog_btn_bg_sel;
        public static final int wlqq_dialog_btn_text_color = R.drawable.wlqq_dialog_btn_text_color;
        public static final int wlqq_dialog_left_btn_bg_sel = R.drawable.wlqq_dialog_left_btn_bg_sel;
        public static final int wlqq_dialog_right_btn_bg_sel = R.drawable.wlqq_dialog_right_btn_bg_sel;
    }

    /**
     * Besides Dialog_Style, this holder carries AppBaseTheme, AppTheme and four Wlqq text styles,
     * all read from R.style.
     */
    public static final class DialogStyleIds {
        public static final int Dialog_Style = R.style.Dialog_Style;

        public static final int AppBaseTheme = R.style.AppBaseTheme;
        public static final int AppTheme = R.style.AppTheme;
        public static final int Wlqq_First_Text_Style = R.style.Wlqq_First_Text_Style;
        public static final int Wlqq_Fourth_Text_Style = R.style.Wlqq_Fourth_Text_Style;
        public static final int Wlqq_Second_Text_Style = R.style.Wlqq_Second_Text_Style;
        public static final int Wlqq_Third_Text_Style = R.style.Wlqq_Third_Text_Style;
    }

    /**
     * wlqq_high_light_text_color is the color both dialogs resolve with getResources().getColor to
     * tint a highlighted button's text.
     */
    public static final class DialogColorIds {

        /**
         * dialog_bg exists both here and in DialogDrawableIds, reading R.color.dialog_bg and
         * R.drawable.dialog_bg respectively, so the holder chosen decides which value a caller
         * gets.
         */
        public static final int dialog_bg = R.color.dialog_bg;
        public static final int dialog_important_alert_content_color = R.color.dialog_important_alert_content_color;
        public static final int dialog_ordinary_alert_content_color = R.color.dialog_ordinary_alert_content_color;
        public static final int dialog_seperator_line = R.color.dialog_seperator_line;
        public static final int dialog_title_bg = R.color.dialog_title_bg;
        public static final int dialog_warn_alert_content_color = R.color.dialog_warn_alert_content_color;
        public static final int dialog_white = R.color.dialog_white;
        public static final int edittext_color = R.color.edittext_color;
        public static final int wlqq_first_text_color = R.color.wlqq_first_text_color;
        public static final int wlqq_fourth_text_color = R.color.wlqq_fourth_text_color;
        public static final int wlqq_high_light_text_color = R.color.wlqq_high_light_text_color;
        public static final int wlqq_second_text_color = R.color.wlqq_second_text_color;
        public static final int wlqq_third_text_color = R.color.wlqq_third_text_color;
    }
}
