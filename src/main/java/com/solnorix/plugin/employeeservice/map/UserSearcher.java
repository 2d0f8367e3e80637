/*
 * Runs paged map searches for one user type and reports through two abstract callbacks. search
 * cancels any running task, builds parameters from SearchParams plus a page number and a page size
 * of 50, and picks a task class by type; each task's success passes the data and its own page
 * number to handleResult, which advances or resets the page counter before calling onSearchResult.
 * lastPage carries state between calls, so the page requested depends on the previous result.
 */
package com.solnorix.plugin.employeeservice.map;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.employeeservice.entity.ConsignorUser;
import com.solnorix.plugin.employeeservice.entity.DriverUser;
import com.solnorix.plugin.employeeservice.entity.EnterpriseUser;
import com.solnorix.plugin.employeeservice.entity.SearchUserData;
import com.solnorix.plugin.employeeservice.entity.User;
import com.solnorix.plugin.employeeservice.task.ConsignorMapListTask;
import com.solnorix.plugin.employeeservice.task.DriverMapListTask;
import com.solnorix.plugin.employeeservice.task.EnterpriseMapListTask;
import com.solnorix.plugin.employeeservice.task.SearchUserTask;

import java.util.HashMap;

public abstract class UserSearcher {
    private Activity activity;
    private SearchUserTask currentTask;
    /**
     * -1 means the next search without onlyOnline starts at page 1; a positive value is the last
     * page that came back full.
     */
    private int lastPage = -1;

    public UserSearcher(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void search(SearchParams params) {
        if (currentTask != null) {
            // Only the newest search delivers results, because the cancelled task's success
            // callback is skipped through isCancelled.
            currentTask.cancel();
        }
        HashMap<String, Object> paramMap = params.toMap();
        int pageNumber;
        if (params.isOnlyOnline()) {
            // 从第一页开始重新查询
            pageNumber = 1;
            resetPage();
        } else {
            // Example: lastPage -1 gives page 1; a full page 1 sets lastPage to 1, so the next
            // call asks for page 2; a short page 2 resets it and the call after that starts over
            // at 1.
            pageNumber = lastPage > 0 ? lastPage + 1 : 1;
        }
        paramMap.put("pn", pageNumber);
        // This size must stay equal to the 50 in handleResult, which treats a shorter list as the
        // last page.
        paramMap.put("ps", 50);
        // Type 1 uses the consignor task, 2 the enterprise task, and any other value the driver
        // task; the three bodies are otherwise identical.
        switch (params.getType()) {
            case 1:
                currentTask = new ConsignorMapListTask(activity, paramMap, params.isNearbyOnly()) {

                    @Override
                    public void onSuccess(SearchUserData<ConsignorUser> data) {
                        super.onSuccess(data);
                        if (!isCancelled()) {
                            // The page number is the one sent with this task, read from its own
                            // parameter map rather than from lastPage.
                            handleResult(data, (int) getTaskParams().get("pn"));
                        }
                    }

                    @Override
                    public void onFailure(WlqqTaskResult.Status status, String reason) {
                        super.onFailure(status, reason);
                        // Failure leaves lastPage unchanged, so the next search requests the same
                        // page again.
                        onSearchFailed();
                    }

                    @Override
                    public void onError(String responseCode, String reason) {
                        super.onError(responseCode, reason);
                        onSearchFailed();
                    }
                };
                break;
            case 2:
                currentTask = new EnterpriseMapListTask(activity, paramMap, params.isNearbyOnly()) {

                    @Override
                    public void onSuccess(SearchUserData<EnterpriseUser> data) {
                        super.onSuccess(data);
                        if (!isCancelled()) {
                            handleResult(data, (int) getTaskParams().get("pn"));
                        }
                    }

                    @Override
                    public void onFailure(WlqqTaskResult.Status status, String reason) {
                        super.onFailure(status, reason);
                        onSearchFailed();
                    }

                    @Override
                    public void onError(String responseCode, String reason) {
                        super.onError(responseCode, reason);
                        onSearchFailed();
                    }
                };
                break;
            default:
                currentTask = new DriverMapListTask(activity, paramMap, params.isNearbyOnly()) {

                    @Override
                    public void onSuccess(SearchUserData<DriverUser> data) {
                        super.onSuccess(data);
                        if (!isCancelled()) {
                            handleResult(data, (int) getTaskParams().get("pn"));
                        }
                    }

                    @Override
                    public void onFailure(WlqqTaskResult.Status status, String reason) {
                        super.onFailure(status, reason);
                        onSearchFailed();
                    }

                    @Override
                    public void onError(String responseCode, String reason) {
                        super.onError(responseCode, reason);
                        onSearchFailed();
                    }
                };
                break;
        }
        currentTask.execute();
    }

    private <T extends User> void handleResult(SearchUserData<T> data, int pn) {
        if (data == null || data.datas == null) {
            onSearchFailed();
        } else {
            // A list shorter than the page size is taken as the end, so paging restarts at 1; a
            // full list records pn as the last page.
            if (data.datas.size() < 50) {
                resetPage();
            } else {
                lastPage = pn;
            }
            onSearchResult(data);
        }
    }

    private void resetPage() {
        lastPage = -1;
    }

    abstract public <T extends User> void onSearchResult(SearchUserData<T> data);

    abstract public void onSearchFailed();
}
