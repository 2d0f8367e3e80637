/*
 * Turns one person's sign-in and sign-out record into display strings for a list row through
 * AttendanceRecord. Each side is an optional SignBean. A null side yields empty text and counts as
 * missing. Status codes become labels through AttendanceStatus, and times are formatted as hours
 * and minutes.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.date.DateUtils;

import java.io.Serializable;

public class DepartmentAttendanceInfo implements AttendanceRecord, Serializable {
    public String name;
    public String orgName;
    /**
     * Either bean may be null when the record lacks that side; every getter checks for this before
     * reading it.
     */
    public SignBean signInInfo;
    public SignBean signOutInfo;


    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getDepartment() {
        return orgName;
    }

    @Override
    public String getSignInTime() {
        if (signInInfo != null) {
            // Code 0 with a time of 0 means no sign-in happened, so a placeholder label is shown
            // instead of formatting a time of 0.
            if (signInInfo.status == AttendanceStatus.ABNORMAL.getCode() && signInInfo.time == 0) {
                return AppContextHolder.getContext().getString(R.string.label_no_attendance_time);
            }
            return DateUtils.format(signInInfo.time, "HH:mm");

        }
        return "";
    }

    @Override
    public String getSignOutTime() {
        if (signOutInfo != null) {

            // The sign-out side looks for NO_SIGNOUT (7) rather than ABNORMAL (0). A status of 7
            // with a nonzero time is still formatted as a time.
            if (signOutInfo.status == AttendanceStatus.NO_SIGNOUT.getCode() && signOutInfo.time == 0) {
                return AppContextHolder.getContext().getString(R.string.label_no_attendance_time);
            }
            return DateUtils.format(signOutInfo.time, "HH:mm");
        }

        return "";
    }

    @Override
    public String getSignInStatus() {
        if (signInInfo != null) {
            // A code that no constant carries gives an empty status rather than a label.
            AttendanceStatus status = AttendanceStatus.fromCode(signInInfo.status);
            if (status != null) {
                return status.getName();
            }
        }
        return "";

    }

    @Override
    public String getSignOutStatus() {
        if (signOutInfo != null) {
            AttendanceStatus status = AttendanceStatus.fromCode(signOutInfo.status);
            if (status != null) {
                return status.getName();
            }
        }
        return "";

    }

    @Override
    public boolean isTravel() {
        // Method 1 marks the sign-in as travel; isOutTravel applies the same test to the sign-out
        // side.
        return signInInfo != null && signInInfo.method == 1;
    }

    @Override
    public boolean isOutTravel() {
        return signOutInfo != null && signOutInfo.method == 1;
    }

    @Override
    public boolean isHasSignIn() {
        return signInInfo != null;
    }

    @Override
    public boolean isHasSignOut() {
        return signOutInfo != null;
    }

    @Override
    public boolean isNoSignIn() {
        // A missing bean and an ABNORMAL status count alike. A sign-in with status 0 and a nonzero
        // time is therefore reported here as no sign-in, while getSignInTime still shows its time.
        return signInInfo == null || signInInfo.status == AttendanceStatus.ABNORMAL.getCode();

    }

    @Override
    public boolean isNoSignOut() {
        // Mirrors isNoSignIn but tests for code 7 instead of code 0.
        return signOutInfo == null || signOutInfo.status == AttendanceStatus.NO_SIGNOUT.getCode();

    }

}
