/*
 * Serializable result entry with a type code and three lists for driver, consignor and enterprise
 * records, each initialised empty so a freshly built instance has no null lists.
 */
package com.solnorix.plugin.employeeservice.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户bean
 */
public class CustomerBean  implements Serializable {

    /**
     * 类型
     */
    public int type;
    public List<DriverInfoBean> driverInfo = new ArrayList<>();
    public List<ConsignorBean> consignorInfo = new ArrayList<>();
    public List<EnterpriseBean> enterpriseInfo = new ArrayList<>();
}
