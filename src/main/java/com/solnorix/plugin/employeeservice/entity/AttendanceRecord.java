/*
 * Read-only accessors for one attendance record: sign-in and sign-out times and statuses as
 * strings, paired has/no flags for each, two travel flags, department and title.
 */
package com.solnorix.plugin.employeeservice.entity;

public interface AttendanceRecord {
    public String getSignInTime();

    public String getSignInStatus();

    public boolean isHasSignIn();

    public boolean isNoSignIn();

    public String getSignOutStatus();

    public String getSignOutTime();

    public boolean isHasSignOut();

    public boolean isNoSignOut();

    public boolean isTravel();

    public boolean isOutTravel();

    public String getDepartment();

    public String getTitle();

}
