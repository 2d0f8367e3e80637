/*
 * Shows one employee's achievements for a date range, as collapsible sections with one row per
 * indicator. setupView binds the views, takes the user and the title from the launching intent,
 * sets the initial dates, then sends the request; the request's success callback rebuilds the
 * section list. The startDate, endDate and userId fields are read each time a request is built.
 * The dates change through the inline calendar or through the host's date-range picker, and a
 * picker result triggers a reload.
 */
package com.solnorix.plugin.employeeservice.achievement.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeAchievement;
import com.solnorix.plugin.employeeservice.achievement.request.EmployeeAchievementByUserRequest;
import com.solnorix.plugin.employeeservice.util.DateRanges;
import com.solnorix.utils.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeAchievementActivity extends BaseAdminPluginActivity {

    /**
     * View references filled by bindViews; they stay null until setupView runs.
     */
    LinearLayout itemContainer;
    TextView startDateView;
    TextView endDateView;
    MaterialCalendarView calendarView;
    TextView dateTitleView;
    LinearLayout dateContainer;
    RelativeLayout timeLayout;

    /**
     * Dates kept as yyyy-MM-dd strings and sent as startDate and endDate in each request.
     */
    private String startDate;
    private String endDate;
    /**
     * Decides which date a calendar selection writes; when false, a picked day goes to endDate.
     */
    private boolean startDatePicking;

    /**
     * The user whose achievements are requested. initTitle sets it from the admin profile or from
     * the launching intent.
     */
    private long userId;

    @Override
    protected int getTitleResourceId() {
        return R.string.achievement;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.achievement_of_employee;
    }

    @Override
    protected void setupView() {
        // The order matters: views must be bound before the title and dates write to them. userId
        // and the dates must also be set before loadAchievements copies them into the request.
        super.setupView();
        bindViews();
        initTitle();
        initDates();
        loadAchievements();
    }

    private void bindViews() {
        itemContainer = (LinearLayout) findViewById(R.id.ll_achievement_item_container);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        calendarView = (MaterialCalendarView) findViewById(R.id.cv_date_select);
        dateTitleView = (TextView) findViewById(R.id.tv_date_title);
        dateContainer = (LinearLayout) findViewById(R.id.ll_date_container);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
    }

    private void initDates() {
        // Both dates start as yyyy-MM-dd strings, the same format every later update uses. The
        // calendar's maximum is set to the current moment, so no future day can be picked.
        startDate = DateUtils.format(DateRanges.today(), "yyyy-MM-dd");
        endDate = DateUtils.format(DateRanges.startOfToday(), "yyyy-MM-dd");
        startDateView.setText(startDate);
        endDateView.setText(endDate);
        calendarView.state().edit().setMaximumDate(new Date()).commit();
    }

    private void initTitle() {
        // A missing extra_action is treated as home_employee, which loads the signed-in admin's
        // own achievements. Any other unknown value matches neither branch, so userId stays 0 and
        // the title is left as it was.
        String extraAction = getIntent().getStringExtra("extra_action");
        if (extraAction == null) {
            extraAction = "home_employee";
        }

        if ("home_employee".equals(extraAction)) {
            userId = HostServiceGateway.getInstance().getAdminUserProfile().id;
            String title = getString(R.string.achievement);
            mTitleBarWidget.setTitleText(title);
        } else if ("rank_employee".equals(extraAction)) {
            // Falls back to -1 when the launcher passed no userId, and that value is sent as is.
            userId = getIntent().getLongExtra("userId", -1);
            String name = getIntent().getStringExtra("userName");
            String employeeNo = getIntent().getStringExtra("employeeNo");

            // With name N and number 7 the title reads N(7); with no number, only the name shows.
            if (TextUtils.isEmpty(employeeNo)) {
                mTitleBarWidget.setTitleText(name);
            } else {
                mTitleBarWidget.setTitleText(name + "(" + employeeNo + ")");
            }
        }
    }

    private void loadAchievements() {
        // The body copies the field values at call time, so later date edits only affect the next
        // request.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("startDate", startDate);
        requestBody.put("endDate", endDate);
        requestBody.put("userId", userId);

        // onSuccess forwards to onAchievementsLoaded, which runs the base onSuccess before drawing
        // the list.
        new EmployeeAchievementByUserRequest(this, requestBody) {
            @Override
            public void onSuccess(List<EmployeeAchievement> data) {
                onAchievementsLoaded(data);
            }

            public void onAchievementsLoaded(List<EmployeeAchievement> data) {
                super.onSuccess(data);
                showAchievements(data);
            }
        }.execute();

    }


    private void showAchievements(List<EmployeeAchievement> achievements) {
        // Removes every previous section, so each successful load replaces the list rather than
        // adding to it.
        itemContainer.removeAllViews();

        // A null or empty result shows one centered line with the data_calculating text, with its
        // height taken from dimen_40.
        if (achievements == null || achievements.isEmpty()) {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.dimen_40));

            TextView view = new TextView(this);
            view.setLayoutParams(layoutParam);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(getResources().getColor(R.color.text_normal));
            view.setText(R.string.data_calculating);
            itemContainer.addView(view, layoutParam);
        } else {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each achievement becomes one inflated section: its performance name is the title,
            // and a detail container holds one row per indicator.
            for (EmployeeAchievement achievement : achievements) {

                LinearLayout achieveTypeView = (LinearLayout) LinearLayout
                        .inflate(this, R.layout.employ_achievement_detail_type, null);
                TextView title = (TextView) achieveTypeView.findViewById(R.id.tv_achievement_title);
                final LinearLayout detailContainer = (LinearLayout) achieveTypeView
                        .findViewById(R.id.ll_achievement_detail_container);
                final TextView tipView = (TextView) achieveTypeView
                        .findViewById(R.id.tv_icon_tip);
                final RelativeLayout containerLayout = (RelativeLayout) achieveTypeView
                        .findViewById(R.id.rl_container);
                title.setText(achievement.getPerformanceName());
                // The achievement is stored on the detail container, so the click handler reads
                // and flips that same achievement's isExpand flag.
                detailContainer.setTag(achievement);

                List<EmployeeAchievement.IndicatorListEntity> achIndicators = achievement
                        .getIndicatorList();

                // When an achievement's indicator list is empty, the loop body never runs. Its
                // section then gets no rows and no click listener, so it cannot be expanded.
                for (EmployeeAchievement.IndicatorListEntity indicator : achIndicators) {
                    LinearLayout achieveInfoView = (LinearLayout) LinearLayout.inflate(this,
                            R.layout.employ_achievement_detail_info_item, null);

                    TextView businessNameView = (TextView) achieveInfoView
                            .findViewById(R.id.tv_achievement_item_business_name);
                    TextView businessCountView = (TextView) achieveInfoView
                            .findViewById(R.id.tv_achievement_item_business_count);

                    businessNameView.setText(indicator.getIndicatorName());
                    businessCountView.setText(indicator.getValue());
                    detailContainer.addView(achieveInfoView, layoutParam);

                    // Each pass hides the container and sets a new listener on the section header.
                    // Setting it again replaces the earlier listener, so one listener stays active
                    // per section.
                    detailContainer.setVisibility(View.GONE);
                    containerLayout.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            EmployeeAchievement achievement = (EmployeeAchievement) detailContainer.getTag();
                            // The open or closed state lives on the bean, not on the view. Opening
                            // a section disables the tip view, and closing it enables the tip view
                            // again.
                            if (achievement.isExpand) {
                                detailContainer.setVisibility(View.GONE);
                                achievement.isExpand = false;
                                tipView.setEnabled(true);
                            } else {
                                detailContainer.setVisibility(View.VISIBLE);
                                achievement.isExpand = true;
                                tipView.setEnabled(false);
                            }
                        }
                    });
                }
                itemContainer.addView(achieveTypeView, layoutParam);
            }
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget,
                          @NonNull CalendarDay date,
                          boolean selected) {
                String dateText = DateUtils.format(date.getDate(), "yyyy-MM-dd");
                // Picking a start date narrows the calendar. The minimum becomes that date, and
                // the maximum becomes the earlier of start plus 30 days and now. For example, a
                // start on day 100 of the year caps the range at day 130, unless now comes
                // earlier. Calendar is lenient by default, so adding 30 days past year end rolls
                // the date into the next year.
                if (startDatePicking) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date.getDate());
                    calendar.get(Calendar.DAY_OF_YEAR);
                    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 30);

                    // Selectable range: from the chosen start up to 30 days later, never past today
                    MaterialCalendarView.State state = calendarView.state();
                    Calendar now = Calendar.getInstance();
                    // If now is after the cap, the 30-day cap is already in the past and is used
                    // as the maximum. Otherwise the cap would go beyond today, so now is used
                    // instead.
                    if (now.after(calendar)) {
                        state.edit().setMinimumDate(date).setMaximumDate(calendar).commit();
                    } else {
                        state.edit().setMinimumDate(date).setMaximumDate(now).commit();
                    }


                    startDate = dateText;
                    startDateView.setText(dateText);
                    // Both branches only hide the date panel and do not reload, so the new date
                    // takes effect on the next request.
                    dateContainer.setVisibility(View.GONE);
                } else {
                    endDate = dateText;
                    endDateView.setText(dateText);
                    dateContainer.setVisibility(View.GONE);
                }
            }
        });
        // Opens the host's date-range picker. Request code 85 must match the check in
        // onActivityResult.
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HostServiceGateway.getInstance().routeToForResult(
                        EmployeeAchievementActivity.this,
                        "wlqq://activity/common_date_range_picker",
                        85);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request 85 that carries data is handled.
        if (resultCode == RESULT_OK
                && requestCode == 85
                && data != null) {
            long startTimeMs = data.getLongExtra("start_time_ms", 0);
            // A missing or non-positive time keeps the previous date, so the picker can change
            // just one end of the range.
            if (startTimeMs > 0) {
                startDate = DateUtils.format(startTimeMs, "yyyy-MM-dd");
                startDateView.setText(startDate);
            }
            long endTimeMs = data.getLongExtra("end_time_ms", 0);
            if (endTimeMs > 0) {
                endDate = DateUtils.format(endTimeMs, "yyyy-MM-dd");
                endDateView.setText(endDate);
            }
            // The reload runs even when neither time was present, which repeats the last request.
            loadAchievements();
        }
    }
}
