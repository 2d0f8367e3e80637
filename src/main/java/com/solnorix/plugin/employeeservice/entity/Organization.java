/*
 * Gson-stored organization record: name, numeric id and its list of employees.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.util.List;

public class Organization {

    public String name;

    public long id;

    /**
     * 下级员工
     */
    public List<EmEntity> employees;
}
