package com.solnorix.admin.commons.util;

import java.text.DecimalFormat;

public class DistanceFormatter {

    /**
     * At least one integer digit, exactly two decimals, no grouping. 1500 meters formats as "1.50"
     * km, and 0.5 meters as "0.50m".
     */
    private static final DecimalFormat formatter = new DecimalFormat("######0.00");

    /**
     * 格式化传入的以米为单位的距离，返回以千米为单位、保留两位小数的距离字符串。
     *
     * @param distance
     *        要格式化的以米为单位的距离
     * @return
     *        返回以千米为单位、保留两位小数的距离字符串
     */
    public static String formatKilometersValue(double distance) {
        // Divides meters by 1000 and adds no unit suffix, unlike formatKilometers.
        return formatter.format(distance / 1000);
    }

    /**
     * 格式化传入的以米为单位的距离，返回以米为计量单位、保留两位小数的距离字符串。
     *
     * @param distance
     *        要格式化的以米为单位的距离
     * @return
     *         返回以米为单位、保留两位小数的距离字符串（后面带有 m 字符）
     */
    public static String formatMeters(double distance) {
        return formatter.format(distance) + "m";
    }

    /**
     * 格式化传入的以米为单位的距离，返回以千米为单位、保留两位小数的距离字符串。
     *
     * @param distance
     *        要格式化的以米为单位的距离
     * @return
     *        返回以千米为单位、保留两位小数的距离字符串（后面带有 Km 字符）
     */
    public static String formatKilometers(double distance) {
        return formatter.format(distance / 1000) + "Km";
    }

}
