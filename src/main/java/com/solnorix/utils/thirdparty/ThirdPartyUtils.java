/*
 * Normalizes a name: null becomes an empty string, and " abc " becomes "abc".
 */
package com.solnorix.utils.thirdparty;

public final class ThirdPartyUtils {
    private ThirdPartyUtils() {
    }

    /**
     * A name fit to report to third parties: trimmed, and empty for null.
     */
    public static String formatName(String name) {
        return name == null ? "" : name.trim();
    }
}
