/*
 * One page of department attendance rows, along with the pn, ps and tc page fields as sent.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;
import java.util.List;

public class DepartmentSignListBean implements Serializable {
    public List<DepartmentAttendanceInfo> datas;
    public int pn;
    public int ps;
    public int tc;
}
