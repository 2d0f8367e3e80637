/*
 * Serializable data holder for one consignor in customer search results, with public fields for
 * name, avatar URL, distance, activity, certification, shipment volume, visit status and labels;
 * each DescLabelsBean label carries a name, label, desc and value.
 */
package com.solnorix.plugin.employeeservice.customer.bean;

import java.io.Serializable;
import java.util.List;

public class ConsignorBean implements Serializable {
    public String headFigureUrl;
    public String realName;
    // 与当前位置的距离
    public float distance;
    // 最近活跃天数
    public int activeDay;
    // 货主是否认证
    public boolean authStatus;
    // 日均发货量
    public float shipmentDensity;
    // 是否可操作
    public boolean enabled;
    // 今日拜访状态
    public int visitStatus;
    // 用户标签
    public List<DescLabelsBean> descLabels;
    // 用户ID
    public int userId;
    public String source;

    public static class DescLabelsBean implements Serializable {
        public String name;
        public String label;
        public String desc;
        public int value;
    }
}
