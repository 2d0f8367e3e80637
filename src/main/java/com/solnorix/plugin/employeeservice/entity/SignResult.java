/*
 * Serializable pairing of a sign date, kept as a raw long, with an attendance state; both fields
 * are public and are also reachable through getters and setters.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class SignResult implements Serializable {

    private static final long serialVersionUID = 2047384716442982034L;

    public long signDate;
    public AttendanceState signState;

    public long getSignDate() {
        return signDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }

    public AttendanceState getSignState() {
        return signState;
    }

    public void setSignState(AttendanceState signState) {
        this.signState = signState;
    }

    @Override
    public String toString() {
        return "SignResultVO [signDate=" + signDate + ", signState=" + signState + "]";
    }

    /**
     * getName() returns the Chinese display label, such as the word for late on Lated, while
     * name() still returns the constant's own spelling.
     */
    public enum AttendanceState {
        Abnormal("异常"),
        Normal("正常"),
        Lated("迟到"),
        leaveEarly("早退"),
        AbsentHalfDay("旷工半天"),
        AbsentFullDay("旷工一天"),
        WithoutAttendance("不需考勤");


        private String mName;

        AttendanceState(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
