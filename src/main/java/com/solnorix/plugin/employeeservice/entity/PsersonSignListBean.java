/*
 * One page of a person's attendance rows, along with pn and ps page fields.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;
import java.util.List;

public class PsersonSignListBean implements Serializable {
    public List<PersonAttendanceInfo> datas;
    public int pn;
    public int ps;
}
