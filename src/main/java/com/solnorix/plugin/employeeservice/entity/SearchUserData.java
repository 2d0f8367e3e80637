/*
 * One page of user search results for a single User kind, along with pn, ps and tc page fields.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * T is bounded by User, so each result can supply its id, name, position and phone flag.
 */
public class SearchUserData <T extends User>implements Serializable {
    public List<T> datas;
    public int pn;
    public int ps;
    public int tc;

}
