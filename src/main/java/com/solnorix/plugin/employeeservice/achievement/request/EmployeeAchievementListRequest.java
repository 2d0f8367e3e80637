/*
 * Requests the employee achievement list from the list-employee-achievement endpoint, passing the
 * calling Activity and the body. MosTask parses the reply as a List of EmployeeAchievement. The
 * anonymous TypeToken subclass keeps the generic element type that Gson needs.
 */
package com.solnorix.plugin.employeeservice.achievement.request;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeAchievement;
import com.solnorix.plugin.employeeservice.task.MosTask;

import java.util.List;
import java.util.Map;

public class EmployeeAchievementListRequest extends MosTask<List<EmployeeAchievement>> {

    public EmployeeAchievementListRequest(Activity context, Map<String, Object> requestBody) {
        super(context,
                "/mobile/bi/list-employee-achievement",
                requestBody,
                new TypeToken<List<EmployeeAchievement>>() {
                }.getType());
    }
}
