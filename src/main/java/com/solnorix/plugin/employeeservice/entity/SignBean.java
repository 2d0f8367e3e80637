/*
 * One sign-in or sign-out side: an AttendanceStatus code, a method code where 1 marks travel, and
 * a time.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class SignBean implements Serializable {
    public int status;
    public int method;
    public long time;
}
