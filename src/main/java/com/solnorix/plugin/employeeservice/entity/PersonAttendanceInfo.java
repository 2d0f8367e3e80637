/*
 * Reuses the department row logic for a person's own records, titling each row by its sign date
 * and leaving the department empty.
 */
package com.solnorix.plugin.employeeservice.entity;

public class PersonAttendanceInfo extends DepartmentAttendanceInfo {

    public String signDate;


    @Override
    public String getTitle() {
        return signDate;
    }

    @Override
    public String getDepartment() {
        return "";
    }


}
