/*
 * Serializable, cloneable organization tree node with its own id, parent id and child list.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganizationNode implements Serializable, Cloneable {

    public long id;
    public long parentId;
    public String address;
    public String name;
    public String level;
    public String typeId;

    public List<OrganizationNode> children = new ArrayList<>();

    @Override
    public OrganizationNode clone() throws CloneNotSupportedException {
        return (OrganizationNode) super.clone();
    }
}
