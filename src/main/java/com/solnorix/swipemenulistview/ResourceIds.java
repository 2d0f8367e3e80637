/*
 * Holds fixed integer resource identifiers used by the swipe menu list view: header and footer
 * layouts, the views inside them, and the refresh status strings, grouped by kind. They are
 * compile-time literals, so they do not follow changes to the generated resource table.
 */
package com.solnorix.swipemenulistview;

public final class ResourceIds {
    /**
     * Layouts inflated as the list header and footer.
     */
    public static final class LayoutIds {

        public static final int listview_foot = 2130903102;
        public static final int listview_head = 2130903103;
    }

    /**
     * Views inside those layouts: the footer progress indicator and prompt, and the header arrow,
     * content area, progress bar and tips text.
     */
    public static final class IdRes {
        public static final int foot_progress = 2131296575;
        public static final int foot_promt = 2131296576;
        public static final int head_arrowImageView = 2131296578;
        public static final int head_contentLayout = 2131296577;
        public static final int head_progressBar = 2131296579;
        public static final int head_tipsTextView = 2131296580;
    }

    /**
     * Text shown for pull, release, refreshing, loading and update-time states.
     */
    public static final class StringIds {
        public static final int final_update_time = 2131361892;
        public static final int last_update = 2131361954;
        public static final int listview_foot_loading = 2131361959;
        public static final int loading_data = 2131361961;
        public static final int no_more_data = 2131361971;
        public static final int pull_to_refresh = 2131361993;
        public static final int refreshing = 2131361998;
        public static final int release_to_refresh = 2131362002;
    }
}
