/*
 * Requests one user's achievements from the get-employee-achievement endpoint, passing the calling
 * Activity and the body. MosTask parses the reply as a List of EmployeeAchievement. The anonymous
 * TypeToken subclass keeps the generic element type, which a plain class literal would lose.
 */
package com.solnorix.plugin.employeeservice.achievement.request;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeAchievement;
import com.solnorix.plugin.employeeservice.task.MosTask;

import java.util.List;
import java.util.Map;

public class EmployeeAchievementByUserRequest extends MosTask<List<EmployeeAchievement>> {

    public EmployeeAchievementByUserRequest(Activity context, Map<String, Object> requestBody) {
        super(context,
                "/mobile/bi/get-employee-achievement",
                requestBody,
                new TypeToken<List<EmployeeAchievement>>() {
                }.getType());
    }
}
