/*
 * Maps the server's numeric attendance status codes 0 to 7 to localized labels. Each label is read
 * from the app context once, when the enum class initializes. fromCode walks the constants to find
 * a code, and callers fall back to an empty label when it returns null.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.utils.AppContextHolder;

public enum AttendanceStatus {

    /**
     * Labels are fetched when the enum is first touched, so AppContextHolder must already hold a
     * context by then; the stored strings do not follow a later locale change.
     */
    ABNORMAL(AppContextHolder.getContext().getString(R.string.label_abnormal), 0),

    NORMAL(AppContextHolder.getContext().getString(R.string.label_attendance_normal), 1),
    LATED(AppContextHolder.getContext().getString(R.string.label_lated), 2),
    ABSENT_HALFDAY(AppContextHolder.getContext().getString(R.string.label_absent_halfday), 3),
    ABSENT_FULLDAY(AppContextHolder.getContext().getString(R.string.label_absent_fullday), 4),
    LEAVE_EARLY(AppContextHolder.getContext().getString(R.string.label_leave_early), 5),
    /**
     * SIGNOUT reuses the normal label, so code 6 reads the same as code 1 on screen.
     */
    SIGNOUT(AppContextHolder.getContext().getString(R.string.label_attendance_normal), 6),
    NO_SIGNOUT(AppContextHolder.getContext().getString(R.string.label_no_signout), 7);

    private String mName;
    private int mCode;

    AttendanceStatus(String name, int code) {
        mName = name;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Linear scan over the 8 constants; a code none of them carries, such as 9, returns null.
     */
    public static AttendanceStatus fromCode(int code) {
        AttendanceStatus[] allStatus = values();
        for (AttendanceStatus status : allStatus) {
            if (status.mCode == code) {
                return status;
            }
        }
        return null;

    }
}
