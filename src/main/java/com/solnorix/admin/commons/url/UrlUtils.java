/*
 * Builds request URLs by appending query parameters to a base URL through Uri.Builder, which
 * percent-encodes the keys and values.
 */
package com.solnorix.admin.commons.url;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The url with each param appended as an encoded query parameter; null values are left out.
     */
    public static String buildUrl(String url, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            // The order follows HashMap iteration, so the parameter order in the result is not
            // fixed. A query already in url is kept and added to.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
