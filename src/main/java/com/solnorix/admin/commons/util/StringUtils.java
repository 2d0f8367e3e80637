/*
 * Joins strings in order into one; a null array or no arguments gives an empty string.
 */
package com.solnorix.admin.commons.util;

public class StringUtils {
    /**
     * 简单字符串拼接 ，支持空值。传入空直接返回空字符串。
     */
    public static String concat(String... strings) {
        if (strings == null || strings.length == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(strings.length);
        for (String str : strings) {
            // Null elements are skipped: concat("a", null, "b") returns "ab".
            if (str != null) {
                buffer.append(str);
            }
        }
        return buffer.toString();
    }

}
