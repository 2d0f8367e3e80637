/*
 * Persists four pieces of picker state in SharedPrefs2 as Gson JSON strings under fixed keys: the
 * chosen organization, location search keywords, customer addresses and customer history. Each
 * save serializes the whole value and overwrites its key, so callers load, modify and save the
 * full list back. Loaders treat a missing or empty string as nothing stored, returning null for
 * the organization and a new empty ArrayList for the lists.
 */
package com.solnorix.plugin.employeeservice.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.Organization;
import com.solnorix.plugin.employeeservice.entity.PoiResult;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.SharedPrefs2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryCache {
    /**
     * The whole Organization, including its employees list, goes into one JSON string that
     * replaces any earlier selection.
     */
    public static void saveOrganization(Organization organization) {
        SharedPrefs2.open(AppContextHolder.getContext())
                .putString("key_select_orgnization", new Gson().toJson(organization))
                .release();
    }

    public static Organization loadOrganization() {
        String organizationString = SharedPrefs2.open(AppContextHolder.getContext()).getString(
                "key_select_orgnization", "");
        Organization organization = null;
        // An absent key reads as the empty default, so null is returned without parsing; a stored
        // null also parses back to null.
        if (!TextUtils.isEmpty(organizationString)) {
            organization = new Gson().fromJson(organizationString, Organization.class);
        }
        return organization;
    }

    /**
     * Retrieve search keywords
     *
     * @return {@link List} object
     */
    public static List<String> loadLocationSearch() {
        String locationSearch = SharedPrefs2.open(AppContextHolder.getContext()).getString(
                "key_employee_locatio_search", "");
        List<String> list;
        if (!TextUtils.isEmpty(locationSearch)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // If a null list was saved, the stored text is null and this returns null rather than
            // an empty list.
            list = new Gson().fromJson(locationSearch, type);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Store search keywords
     *
     * @param items {@link List} object
     */
    public static void saveLocationSearch(List<String> items) {
        // Overwrites the whole stored list with the items given, keeping their order.
        SharedPrefs2.open(AppContextHolder.getContext())
                .putString("key_employee_locatio_search", new Gson().toJson
                        (items))
                .release();
    }

    /**
     * Retrieve customer addresses
     *
     * @return {@link List} object
     */
    public static List<PoiResult> loadCustomerAddress() {
        String customerAddress = SharedPrefs2.open(AppContextHolder.getContext()).getString("key_customer_address", "");
        List<PoiResult> list;
        if (!TextUtils.isEmpty(customerAddress)) {
            // The TypeToken subclass keeps List<PoiResult> at run time so Gson builds PoiResult
            // elements; a raw List type would give generic maps instead.
            Type type = new TypeToken<List<PoiResult>>() {
            }.getType();
            list = new Gson().fromJson(customerAddress, type);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Store customer addresses
     *
     * @param items {@link List} object
     */
    public static void saveCustomerAddress(List<PoiResult> items) {
        SharedPrefs2.open(AppContextHolder.getContext())
                .putString("key_customer_address", new Gson().toJson(items))
                .release();
    }

    public static List<String> loadCustomerHistory() {
        String customerHistory = SharedPrefs2.open(AppContextHolder.getContext()).getString("key_customer_history", "");
        List<String> list;
        if (!TextUtils.isEmpty(customerHistory)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            list = new Gson().fromJson(customerHistory, type);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same whole-list overwrite as the other savers, paired with loadCustomerHistory under its own
     * key.
     */
    public static void saveCustomerHistory(List<String> items) {
        SharedPrefs2.open(AppContextHolder.getContext())
                .putString("key_customer_history", new Gson().toJson(items))
                .release();
    }
}
