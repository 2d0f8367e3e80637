/*
 * Shows one tappable text row for each choice, either reported contents or day strings, and
 * returns the tapped one to the caller. Callers open it with startWithContents (request code 1) or
 * startWithDays (request code 2). The tap comes back with RESULT_OK as "content_str" (a
 * ReportedContent) or "days_str" (a String), and pressing back returns RESULT_CANCELED. The
 * is_content flag only chooses the title.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.employeeservice.entity.ReportedContent;

import java.util.ArrayList;
import java.util.List;

public class ReportContentDaysActivity extends BaseAdminPluginActivity {
    private String[] days;
    private boolean isContent;
    private List<ReportedContent> contents;
    LinearLayout contentLayout;

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_report_content_days;
    }

    @Override
    protected void setupView() {
        super.setupView();
        contentLayout = (LinearLayout) findViewById(R.id.content);

        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("is_content")) {
                isContent = intent.getBooleanExtra("is_content", false);
            }
            // When both extras are present "content" wins, and "days" is read only if there is no
            // content list.
            if (intent.hasExtra("content")) {
                contents = (ArrayList<ReportedContent>) intent.getSerializableExtra("content");
            } else if (intent.hasExtra("days")) {
                days = intent.getStringArrayExtra("days");
            }
        }

        // The title follows isContent alone, not which list was actually passed in.
        if (isContent) {
            mTitleBarWidget.setTitleText(getString(R.string.report_content));
        } else {
            mTitleBarWidget.setTitleText(getString(R.string.report_days));
        }

        // A non-null content list means days are never shown; with neither list the screen has no
        // rows.
        if (contents != null) {
            for (final ReportedContent content : contents) {
                // Each item gets its own newly inflated row, added to the layout in list order.
                TextView view = (TextView) LayoutInflater.from(this)
                        .inflate(R.layout.textview_with_bottom_margin, null);
                view.setText(content.getReportedContent());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent result = new Intent();
                        // The whole ReportedContent object is returned, not just its text.
                        result.putExtra("content_str", content);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                });
                contentLayout.addView(view);
            }
        } else {
            if (days != null) {
                for (final String day : days) {
                    TextView view = (TextView) LayoutInflater.from(this)
                            .inflate(R.layout.textview_with_bottom_margin, null);
                    view.setText(day);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent result = new Intent();
                            result.putExtra("days_str", day);
                            setResult(Activity.RESULT_OK, result);
                            finish();
                        }
                    });
                    contentLayout.addView(view);
                }
            }
        }
    }

    /**
     * Request code 1 lets the caller tell a content pick from a days pick in onActivityResult.
     */
    public static void startWithContents(Activity activity, ArrayList<ReportedContent> contents, boolean isContent) {
        Intent intent = new Intent(activity, ReportContentDaysActivity.class);
        intent.putExtra("content", contents);
        intent.putExtra("is_content", isContent);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Request code 2 marks a days pick.
     */
    public static void startWithDays(Activity activity, String[] days, boolean isContent) {
        Intent intent = new Intent(activity, ReportContentDaysActivity.class);
        intent.putExtra("days", days);
        intent.putExtra("is_content", isContent);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onBackPressed() {
        // Back sets RESULT_CANCELED explicitly, so the caller can tell that nothing was picked.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
