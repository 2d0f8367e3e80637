/*
 * Shows one employee found by search as a selected marker and opens its detail dialog straight
 * away. The employee comes as a serializable extra under "BUNDLE_ONE", read on first load and
 * again in onNewIntent when the screen receives a new intent. Back and search buttons in the
 * layout replace the title bar actions: search reopens EmSearchActivity.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.EmEntity;
import com.solnorix.plugin.employeeservice.helper.cluster.MarkerSelectListener;
import com.solnorix.plugin.employeeservice.view.EmployeeMapView;

public class EmSearchLocationActivity extends MapBaseActivity implements View.OnClickListener {

    private EmployeeMapView mapView;
    private TextView searchContentView;

    @Override
    protected EmployeeMapView getMapView() {
        return mapView;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_search_employee_location;
    }

    @Override
    protected void setupView() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.layout_map_wrap_view);
        searchContentView = (TextView) findViewById(R.id.tv_search_content);

        mapView = new EmployeeMapView(getBaseContext(), this);
        frameLayout.addView(mapView);

        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        // Called after the map view has been added to its container.
        super.setupView();
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        showIntentEmployee(getIntent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: {
                finish();
            }
            break;
            case R.id.img_search: {
                EmSearchActivity.start(this);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the new intent's employee directly; getIntent() still returns the first one,
        // because setIntent is not called.
        showIntentEmployee(intent);
    }

    private void showIntentEmployee(Intent intent) {
        EmEntity entity = (EmEntity) intent.getSerializableExtra("BUNDLE_ONE");
        // A missing extra leaves the map as it is and opens no dialog.
        if (entity != null) {
            searchContentView.setText(entity.name);
            // The entity is marked selected before it is handed to the map view.
            entity.isSelect = true;
            mapView.showEmployee(entity, new MarkerSelectListener<EmEntity>() {
                @Override
                public void onSelect(EmEntity item) {
                    showEmployeeDetail(item);
                }
            });
            // The detail dialog opens at once as well as on a later marker tap.
            showEmployeeDetail(entity);
        }
    }

    public static void start(Context context, EmEntity entity) {
        Intent intent = new Intent(context, EmSearchLocationActivity.class);
        // The key must match the one read in showIntentEmployee, and EmEntity must be serializable
        // to travel in the intent.
        intent.putExtra("BUNDLE_ONE", entity);
        context.startActivity(intent);
    }

    private void showEmployeeDetail(EmEntity entity) {
        EmLocInfoDialog.newInstance(entity).show(getSupportFragmentManager(), getClass().getName());
    }
}
