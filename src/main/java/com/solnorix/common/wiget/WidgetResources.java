/*
 * Gathers int constants copied from same-named R fields into three nested holders with no
 * behaviour: WidgetStringIds reads R.string, WidgetLayoutIds reads R.layout and WidgetViewIds
 * reads R.id. CustomToast shows how the groups work together: it inflates
 * WidgetLayoutIds.custom_toast and then finds WidgetViewIds.toast_text inside it, so a layout
 * constant and a view constant must refer to matching entries.
 */
package com.solnorix.common.wiget;

public final class WidgetResources {

    /**
     * Every constant carries its R.string name unchanged. The names cover refresh labels, list
     * loading, empty and error texts, a back label and a no-network tip.
     */
    public static final class WidgetStringIds {

        public static final int action_settings = R.string.action_settings;
        /**
         * app_name is also defined in AdminResources.AdminResIds; both read an R.string field
         * named app_name.
         */
        public static final int app_name = R.string.app_name;
        public static final int last_update = R.string.last_update;
        public static final int pull_to_refresh = R.string.pull_to_refresh;
        public static final int release_to_refresh = R.string.release_to_refresh;
        public static final int refreshing = R.string.refreshing;
        public static final int final_update_time = R.string.final_update_time;
        public static final int list_load_error = R.string.list_load_error;
        public static final int list_reload_refresh = R.string.list_reload_refresh;
        public static final int loading_data = R.string.loading_data;
        public static final int view_detail = R.string.view_detail;
        public static final int empty_data_tip = R.string.empty_data_tip;
        public static final int no_more_data = R.string.no_more_data;
        public static final int listview_foot_loading = R.string.listview_foot_loading;
        public static final int listview_loading = R.string.listview_loading;
        public static final int back = R.string.back;
        public static final int no_network_tip = R.string.no_network_tip;
    }

    /**
     * Each constant names an R.layout entry. custom_toast is the one CustomToast inflates, with a
     * null parent, and it must contain the toast_text view or setMessage there has no TextView to
     * fill.
     */
    public static final class WidgetLayoutIds {

        public static final int custom_toast = R.layout.custom_toast;
        public static final int full_toast_layout = R.layout.full_toast_layout;
        public static final int list_empty_layout = R.layout.list_empty_layout;
        public static final int list_error_view_layout = R.layout.list_error_view_layout;
        public static final int list_first_in_view_layout = R.layout.list_first_in_view_layout;
        public static final int listview_foot = R.layout.listview_foot;
        public static final int listview_head = R.layout.listview_head;
        public static final int menu_animation_button = R.layout.menu_animation_button;
        public static final int wlqq_widget_base_title_bar = R.layout.wlqq_widget_base_title_bar;
        public static final int wlqq_widget_network_hint = R.layout.wlqq_widget_network_hint;
    }

    /**
     * Every constant carries its R.id name unchanged, including the uppercase BOTTOM, CENTER and
     * TOP, so callers use exactly the spelling of the R field.
     */
    public static final class WidgetViewIds {

        public static final int fab_expand_menu_button = R.id.fab_expand_menu_button;
        public static final int fab_label = R.id.fab_label;
        public static final int left = R.id.left;
        public static final int right = R.id.right;
        public static final int gone = R.id.gone;
        public static final int invisible = R.id.invisible;
        public static final int mini = R.id.mini;
        public static final int normal = R.id.normal;
        public static final int down = R.id.down;
        public static final int up = R.id.up;
        public static final int BOTTOM = R.id.BOTTOM;
        public static final int CENTER = R.id.CENTER;
        public static final int TOP = R.id.TOP;
        public static final int visible = R.id.visible;
        /**
         * The foot_ and head_ ids share prefixes with the listview_foot and listview_head layouts
         * above, but nothing in this class links a view id to its layout.
         */
        public static final int foot_progress = R.id.foot_progress;
        public static final int foot_promt = R.id.foot_promt;
        public static final int head_arrowImageView = R.id.head_arrowImageView;
        public static final int head_progressBar = R.id.head_progressBar;
        public static final int head_tipsTextView = R.id.head_tipsTextView;
        public static final int head_contentLayout = R.id.head_contentLayout;
        public static final int left_view = R.id.left_view;
        public static final int middle_view = R.id.middle_view;
        public static final int right_view = R.id.right_view;
        public static final int listReloadBtn = R.id.listReloadBtn;
        public static final int firstInImg = R.id.firstInImg;
        public static final int empty_img = R.id.empty_img;
        public static final int load_error_img = R.id.load_error_img;
        public static final int load_error_tip = R.id.load_error_tip;
        public static final int empt_data = R.id.empt_data;
        public static final int content = R.id.content;
        public static final int title = R.id.title;
        public static final int tips = R.id.tips;
        public static final int title_container = R.id.title_container;
        public static final int left_btn_container = R.id.left_btn_container;
        public static final int right_btn_container = R.id.right_btn_container;
        public static final int detail_btn = R.id.detail_btn;
        public static final int hint_text = R.id.hint_text;
        /**
         * CustomToast casts toast_text to TextView and setMessage fills it, so the view behind
         * this id must be a TextView.
         */
        public static final int toast_text = R.id.toast_text;
    }

}
