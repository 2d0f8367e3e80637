/*
 * Describes a single sign record and turns its numeric codes into display values. The status code
 * drives the rightness check and the abnormal label through AttendanceStatus, the type picks the
 * title string, and the method marks a travel sign.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.google.gson.annotations.SerializedName;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.utils.AppContextHolder;

import java.io.Serializable;

public class AttendanceInfo implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("status")
    public int status;
    @SerializedName("method")
    public int method;
    @SerializedName("time")
    public long time;
    @SerializedName("address")
    public String address;

    /**
     * True only for codes 1 and 6, which AttendanceStatus maps to NORMAL and SIGNOUT; any other
     * code, including ones no constant carries, counts as not right.
     */
    public boolean isSignRight() {
        return this.status == 1 || this.status == 6;
    }

    public String getTitle() {
        String title = "";
        // Type 1 and type 2 each pick a localized string from the app context; any other type
        // yields an empty title.
        if (this.type == 1) {
            title = AppContextHolder.getContext().getString(R.string.label_fingerprint);
        } else if (this.type == 2) {
            title = AppContextHolder.getContext().getString(R.string.label_sign_out);
        }
        return title;
    }

    public boolean isTravel() {
        return method == 1;
    }

    public String getAbnormalSign() {
        AttendanceStatus attendanceStatus = AttendanceStatus.fromCode(status);
        // A normal code also returns its label here; only a code outside 0 to 7 gives an empty
        // string.
        return attendanceStatus != null ? attendanceStatus.getName() : "";
    }
}
