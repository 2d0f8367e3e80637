/*
 * Serializable organization record with identity, parent link, contact, location, store and region
 * fields.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Organization implements Serializable {

    /**
     * Every field starts at a non-null default (0, empty string, false or an empty list), except
     * independentStore, which starts true, so a partly filled record holds no null until a caller
     * assigns one.
     */
    public int id = 0;
    public String code = "";
    public String name = "";
    public String parentCode = "";
    public int parentId = 0;
    public int typeId = 0;
    public String address = "";
    public String tel = "";
    public String fax = "";
    public String zip = "";
    public String workTime = "";
    public String functions = "";
    public int status = 0;
    public double lat = 0d;
    public double lng = 0d;
    public int provinceId = 0;
    public int cityId = 0;
    public int countryId = 0;
    public String mType = "";
    public boolean independentStore = true;
    public String rent = "";
    public String area = "";
    public int advTV = 0;
    public int tclTV = 0;
    public int distance = 0;
    public boolean entity = false;
    public int level = 0;
    public List<String> regionIds = new ArrayList<>();

}
