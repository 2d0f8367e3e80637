/*
 * Pairs a type code with driver, consignor and enterprise record fields; unlike CustomerBean it is
 * not Serializable.
 */
package com.solnorix.plugin.employeeservice.customer.bean;

public class CustomerItem {
    /**
     * 类型
     */
    public int type;
    public DriverInfoBean driverInfo;
    public ConsignorBean consignorInfo;
    public EnterpriseBean enterpriseInfo;
}
