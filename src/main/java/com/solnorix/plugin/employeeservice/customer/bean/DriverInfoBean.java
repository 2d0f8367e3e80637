/*
 * Serializable driver record for customer search results: plate, truck type, position as lng/lat,
 * last upload time, identity, certification and visit status. Unlike ConsignorBean, activeDay here
 * is a nested ActiveDayBean with label, desc, name and value rather than an int, and userId is a
 * long.
 */
package com.solnorix.plugin.employeeservice.customer.bean;

import java.io.Serializable;

/**
 * 司机bean
 */
public class DriverInfoBean implements Serializable {

    public String plateNumber;
    public String address;
    public double lng;
    public double lat;
    public long lastUploadTime;
    public String truckType;
    public String realName;
    public String headFigureUrl;
    public float distance;
    public ActiveDayBean activeDay;
    public boolean authStatus;
    public boolean enabled;
    public long userId;
    public String mobile;

    /**
     * 今日拜访状态
     */
    public int visitStatus;

    public int plateNumberType;

    /**
     * 司机类型
     */
    public int driverType;

    public static class ActiveDayBean implements Serializable {
        public String label;
        public String desc;
        public String name;
        public int value;
    }
}
