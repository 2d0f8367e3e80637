/*
 * Serializable enterprise record with location, visit and status data, region ids, a list of type
 * tags and a list of contacts. Each contact is an EnterpriseContactData that shows itself as a
 * SelectItem name, and getTypes joins the type tags into one display string.
 */
package com.solnorix.plugin.employeeservice.customer.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.bean.SelectItem;
import com.solnorix.utils.AppContextHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业bean
 */
public class EnterpriseBean implements Serializable {

    public double lat;
    public double lng;
    public String name;
    public String address;
    public float distance;
    @SerializedName("lastVisitTime")
    public long lastVisitTime;
    /**
     * 业务员业务状态
     */
    public int wayBillStatus;
    public String notice;
    public int status;
    public String statusDesc;
    public List<String> types = new ArrayList<>();
    public int cityId;
    public int provinceId;
    public int countyId;
    public int id;
    public String actionDesc;

    @SerializedName("contacts")
    public List<EnterpriseContactData> contacts;

    /**
     * Declared as a non-static inner class, so each contact instance keeps a reference to its
     * enclosing EnterpriseBean.
     */
    public class EnterpriseContactData implements SelectItem, Serializable {
        @SerializedName("contactName")
        public String contactName;

        @SerializedName("contactPhone")
        public String contactPhone;

        @SerializedName("contactType")
        public String contactType;

        @Override
        public String getName() {
            // Falls back to the phone number when the contact name is null or empty.
            String name = TextUtils.isEmpty(contactName) ? contactPhone: contactName;
            // A non-empty type is wrapped with the format_brackets string resource and appended to
            // the name; with no type the suffix is the empty string and only the name or phone
            // remains.
            String type = TextUtils.isEmpty(contactType) ? "" : String.format(
                    AppContextHolder.getContext().getString(R.string.format_brackets), contactType);
            return StringUtils.concat(name, type);
        }

        @Override
        public boolean isSelect() {
            // Contacts never report themselves as selected.
            return false;
        }
    }

    /**
     * Joins at most maxSize tags with single spaces and adds appendText only when tags were left
     * out. Example: types a, b, c with maxSize 2 give "a b" plus appendText; types a, b with
     * maxSize 2 give just "a b".
     */
    public String getTypes(int maxSize, String appendText) {
        int count = 0;
        String joined = "";
        for (String type : this.types) {
            joined = joined.concat(type + " ");
            count++;
            // The check runs after a tag is added, so maxSize counts included tags; a maxSize of
            // zero or less never matches, so every tag is joined and appendText is still added if
            // any tag exists.
            if (count == maxSize)
                break;
        }
        // 去掉末尾的空格，没有类型时为空串
        String trimmed = joined.isEmpty() ? joined : joined.substring(0, joined.length() - 1);
        // Compares against the full list size, so for maxSize of 1 or more the suffix appears
        // exactly when some tags were not joined.
        if (this.types.size() > maxSize)
            return trimmed.concat(appendText);
        return trimmed;
    }
}
