/*
 * Paged customer search result: the total count is read from the JSON key tc, followed by page
 * number, page size and the CustomerBean entries, which start as an empty list.
 */
package com.solnorix.plugin.employeeservice.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户信息返回结果
 */
public class CustomerResponse implements Serializable {
    /**
     * 总条数
     */
    @SerializedName("tc")
    public long total;
    /**
     * 页码
     */
    public int pn;
    /**
     * 每页大小
     */
    public int ps;
    public List<CustomerBean> datas = new ArrayList<>();
}
