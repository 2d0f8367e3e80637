package com.solnorix.host.client;

public final class R {

    public static final class string {

        public static final int err_cannot_connect_server;
        public static final int err_cannot_connect_server_dns_error;
        public static final int err_connect_server_timeout_error;
        public static final int err_internal_error;
        public static final int err_server_internal_error;
        public static final int err_unknown_error;

        static {
            err_cannot_connect_server = 2131361886;
            err_cannot_connect_server_dns_error = 2131361887;
            err_connect_server_timeout_error = 2131361888;
            err_internal_error = 2131361889;
            err_server_internal_error = 2131361890;
            err_unknown_error = 2131361891;
        }
    }


    public static final class style {

        public static final int AppBaseTheme = 2131034112;
    }
}
