/*
 * Holds int constants copied from same-named R.string fields inside the nested AdminResIds class.
 * The class adds no behaviour, only another name to reach each value.
 */
package com.solnorix.admin.commons;

public final class AdminResources {

    public static final class AdminResIds {

        public static final int app_name = R.string.app_name;
        public static final int ac_format_count_down = R.string.ac_format_count_down;
        public static final int ac_reget_auth_code = R.string.ac_reget_auth_code;
        public static final int ac_file_uploading = R.string.ac_file_uploading;

        /**
         * The seven plate_type_ constants sit together, and each reads the R.string field of the
         * same name.
         */
        public static final int plate_type_black = R.string.plate_type_black;
        public static final int plate_type_blue = R.string.plate_type_blue;
        public static final int plate_type_blue_white_grad = R.string.plate_type_blue_white_grad;
        public static final int plate_type_green = R.string.plate_type_green;
        public static final int plate_type_white = R.string.plate_type_white;
        public static final int plate_type_yellow = R.string.plate_type_yellow;
        public static final int plate_type_yellow_green = R.string.plate_type_yellow_green;

    }

}
