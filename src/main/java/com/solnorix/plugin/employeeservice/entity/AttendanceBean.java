/*
 * Holds one attendance payload as parsed by Gson under the serialized names shown. It carries the
 * server time, the work time, the workday flag and the list of individual sign records, each an
 * AttendanceInfo.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttendanceBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("serverTime")
    public long serverTime;
    @SerializedName("workTime")
    public String workTime;
    @SerializedName("isWorkDay")
    public boolean isWorkDay;
    @SerializedName("autoLocationRate")
    public int autoLocationRate;
    /**
     * The JSON key itself is effectiveRang, so the field can be renamed but the annotation value
     * must stay as written.
     */
    @SerializedName("effectiveRang")
    public int effectiveRang;
    @SerializedName("signInRecords")
    public List<AttendanceInfo> signInRecords;
}
