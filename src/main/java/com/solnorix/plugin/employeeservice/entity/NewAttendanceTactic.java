/*
 * Holds the attendance rules and sign state for one user. These cover the work time, the workday
 * flag, the effective range, the auto location rate, the sign-in and sign-out times with their
 * SignResult states, and the server time. Each field has a plain getter and setter with no checks.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class NewAttendanceTactic implements Serializable {

    public long userId;
    public long serverTime;
    public String workTime;
    /**
     * Unlike AttendanceBean's isWorkDay, this field is spelled isWorkday and carries no serialized
     * name annotation.
     */
    public boolean isWorkday;
    /**
     * Spelled like AttendanceBean's effectiveRang key.
     */
    public int effectiveRang;
    public int autoLocationRate;
    /**
     * Times are held as longs and stay 0 until set or parsed.
     */
    public long signInTime;
    public long signOutTime;
    /**
     * Each side's state is a SignResult.AttendanceState and stays null until set.
     */
    public SignResult.AttendanceState signInState;
    public SignResult.AttendanceState signOutState;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    /**
     * Bean-style accessor for the is-prefixed field; setWorkday and setIsWorkday below both write
     * this same field.
     */
    public boolean isWorkday() {
        return isWorkday;
    }

    public void setWorkday(boolean workday) {
        isWorkday = workday;
    }

    /**
     * Same effect as setWorkday, named after the literal field name.
     */
    public void setIsWorkday(boolean isWorkday) {
        this.isWorkday = isWorkday;
    }

    public int getEffectiveRang() {
        return effectiveRang;
    }

    public void setEffectiveRang(int effectiveRang) {
        this.effectiveRang = effectiveRang;
    }

    public int getAutoLocationRate() {
        return autoLocationRate;
    }

    public void setAutoLocationRate(int autoLocationRate) {
        this.autoLocationRate = autoLocationRate;
    }

    public long getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(long signInTime) {
        this.signInTime = signInTime;
    }

    public long getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(long signOutTime) {
        this.signOutTime = signOutTime;
    }

    public SignResult.AttendanceState getSignInState() {
        return signInState;
    }

    public void setSignInState(SignResult.AttendanceState signInState) {
        this.signInState = signInState;
    }

    public SignResult.AttendanceState getSignOutState() {
        return signOutState;
    }

    public void setSignOutState(SignResult.AttendanceState signOutState) {
        this.signOutState = signOutState;
    }

}
