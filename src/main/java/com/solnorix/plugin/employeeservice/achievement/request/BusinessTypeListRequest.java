/*
 * Declares the business-type list request: the endpoint path, the caller's body, and a Gson
 * TypeToken so MosTask can parse the reply as a List of BusinessTypeInfo. Unlike the other
 * requests here, it takes no Activity. isCacheable returns false so MosTask does not cache the
 * response.
 */
package com.solnorix.plugin.employeeservice.achievement.request;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.achievement.bean.BusinessTypeInfo;
import com.solnorix.plugin.employeeservice.task.MosTask;

import java.util.List;
import java.util.Map;

public class BusinessTypeListRequest extends MosTask<List<BusinessTypeInfo>> {

    public BusinessTypeListRequest(Map<String, Object> requestBody) {
        super("/mobile/bi/list-business-type",
                requestBody,
                new TypeToken<List<BusinessTypeInfo>>() {
                }.getType());
    }

    @Override
    protected boolean isCacheable() {
        return false;
    }
}
