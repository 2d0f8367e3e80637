/*
 * Request task for the /customer/search endpoint that, through CrmopTask, parses its reply as a
 * CustomerResponse. The createSearchParams helper builds the parameter map the constructor takes.
 */
package com.solnorix.plugin.employeeservice.customer.task;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.customer.bean.CustomerResponse;
import com.solnorix.plugin.employeeservice.task.CrmopTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索客户或司机
 */
public class CustomerSearchTask extends CrmopTask<CustomerResponse> {

    public CustomerSearchTask(Activity activity, Map<String, Object> parameters) {
        // Fixes the endpoint path and result type; the parameter map is passed through as given.
        super(activity, "/customer/search", parameters, CustomerResponse.class);
    }


    /**
     * 创建查询参数
     *
     * @param latitude   纬度
     * @param longitude  经度
     * @param page       页码
     * @param pageSize   分页大小
     * @param keyword    查询关键字
     * @return 查询参数
     */
    public static Map<String, Object> createSearchParams(double latitude, double longitude, int page, int pageSize, String keyword) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // Page number and size go under pn and ps, the same names CustomerResponse uses for its
        // paging fields.
        params.put("pn", page);
        params.put("ps", pageSize);
        // A null keyword is stored as is, since HashMap accepts null values.
        params.put("keyword", keyword);
        return params;
    }
}
