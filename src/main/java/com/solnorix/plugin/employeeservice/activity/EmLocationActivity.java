/*
 * Shows the employees of one chosen organization on a map. On load it restores the last
 * organization from SearchHistoryCache, draws its cached employees and then fetches them again;
 * with nothing cached the map stays hidden until an organization is picked. Picking goes through a
 * SelectDialogFragment whose callbacks fetch child organizations one level at a time with
 * ManagedOrganizationListTask and drop excluded ids. Confirming an organization, or reaching one
 * with no children, builds a dash-joined path name and loads its employees with
 * WorkLocationListTask. Each successful employee load replaces the employees field, stores the
 * list in locationRecord and saves the record back to the cache.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.solnorix.admin.commons.url.ApiCallback;
import com.solnorix.admin.commons.url.ApiResult;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.bean.PageResult;
import com.solnorix.plugin.admin.commons.callback.OrganizationCallback;
import com.solnorix.plugin.admin.commons.dialog.SelectDialogFragment;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.entity.EmEntity;
import com.solnorix.plugin.employeeservice.entity.HcbOrganization;
import com.solnorix.plugin.employeeservice.entity.Organization;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
import com.solnorix.plugin.employeeservice.helper.cluster.MarkerSelectListener;
import com.solnorix.plugin.employeeservice.task.ManagedOrganizationListTask;
import com.solnorix.plugin.employeeservice.task.WorkLocationListTask;
import com.solnorix.plugin.employeeservice.view.EmployeeMapView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmLocationActivity extends MapBaseActivity implements View.OnClickListener {

  /**
   * Current employee list, used by the list dialog; replaced by each successful load.
   */
  private List<EmEntity> employees;
  /**
   * Zero means no organization is selected, and loadEmployees then does nothing.
   */
  private long organizationId;
  private EmployeeMapView mapView;
  private TextView searchContentView;
  /**
   * Not null once loadData has run; it is saved to the cache after each employee load.
   */
  private Organization locationRecord;
  private RelativeLayout mapContainer;
  private ImageView zoomInButton;
  private ImageView zoomOutButton;

  @Override
  protected int getTitleResourceId() {
    return R.string.title_em_location;
  }

  @Override
  protected int getContentViewLayout() {
    return R.layout.activity_employee_location;
  }

  @Override
  protected EmployeeMapView getMapView() {
    return mapView;
  }

  @Override
  protected void setupView() {
    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.layout_map_wrap_view);
    searchContentView = (TextView) findViewById(R.id.tv_search_content);
    mapContainer = (RelativeLayout) findViewById(R.id.fram_map_view);

    mapView = new EmployeeMapView(getBaseContext(), this);
    frameLayout.addView(mapView);

    findViewById(R.id.img_about_detail).setOnClickListener(this);
    findViewById(R.id.img_refresh_loc).setOnClickListener(this);
    searchContentView.setOnClickListener(this);
    mTitleBarWidget.setRightBtnBackground(getResources().getDrawable(R.drawable.icon_search32));

    zoomInButton = (ImageView) findViewById(R.id.iv_zoom_in);
    zoomOutButton = (ImageView) findViewById(R.id.iv_zoom_out);

    super.setupView();
    // The built-in zoom controls are turned off because the iv_zoom_in and iv_zoom_out buttons
    // animate the camera instead.
    mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
    zoomInButton.setOnClickListener(this);
    zoomOutButton.setOnClickListener(this);
  }

  @Override
  protected void loadData(boolean isRefresh) {
    super.loadData(isRefresh);
    locationRecord = SearchHistoryCache.loadOrganization();
    // Starts empty so the list dialog has a list even when nothing is cached.
    employees = new ArrayList<>();
    if (locationRecord != null) {
      employees = locationRecord.employees;
      organizationId = locationRecord.id;
      showMapView();
      // Draws the cached employees right away; showEmployeesOnMap treats a null cached list as
      // empty.
      showEmployeesOnMap(employees);
      searchContentView.setText(locationRecord.name);
      // Not forced, unlike the refresh button and a new selection, which both pass true.
      loadEmployees(organizationId, false);
    } else {
      hideMapView();
      // An empty record, so showSelectedOrganization can set id and name without a null check.
      locationRecord = new Organization();
    }
  }

  @Override
  public void onRightBtnClick(View v) {
    EmSearchActivity.start(this);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_about_detail: {
        // Picking an employee in the list selects its marker and opens the same detail dialog a
        // marker tap opens.
        EmLocListDialog.newInstance(employees).setOnEmSelectListener(new EmLocListDialog.OnEmSelectListener() {
          @Override
          public void onSelected(EmEntity entity) {
            mapView.selectEmployee(entity);
            showEmployeeDetail(entity);
          }
        }).show(getSupportFragmentManager(), getClass().getName());
      }
      break;

      case R.id.tv_search_content: {
        // The search field stays selected while the picker is open; cancel clears it.
        searchContentView.setSelected(true);
        showOrganizationPicker();
      }
      break;

      case R.id.img_refresh_loc: {
        loadEmployees(organizationId, true);
      }
      break;
      case R.id.iv_zoom_in:
        mapView.getMap().animateCamera(CameraUpdateFactory.zoomIn());
        break;
      case R.id.iv_zoom_out:
        mapView.getMap().animateCamera(CameraUpdateFactory.zoomOut());
        break;
      default:
        break;
    }
  }

  private void showOrganizationPicker() {
    SelectDialogFragment<HcbOrganization> fragment = new SelectDialogFragment<>(3, new OrganizationCallback<HcbOrganization>() {
      @Override
      public void loadItems(ApiCallback<PageResult<HcbOrganization>> callback) {
        // Starts at the top level: an empty parent whose id is not positive makes
        // loadOrganizations ask for parent id 0.
        loadOrganizations(new HcbOrganization(), callback);
      }

      @Override
      public void cancel() {
        searchContentView.setSelected(false);
      }

      @Override
      public void selectItem(HcbOrganization parent, ApiCallback<PageResult<HcbOrganization>> callback) {
        loadOrganizations(parent, callback);
      }

      @Override
      public void confirm(HcbOrganization organization) {
        showSelectedOrganization(organization);
      }

      @Override
      public void loadParent(HcbOrganization item, ApiCallback<PageResult<HcbOrganization>> callback) {
        // Rebuilds the parent's level from its cached childList without a network call; this
        // relies on item.parent, which setChildOrganizations sets on every child it shows.
        setChildOrganizations(item.parent, item.parent.childList, callback);
      }
    });
    fragment.show(getSupportFragmentManager(), getClassName());
  }

  /**
   * Builds the display path by walking up parent links and putting each name in front, joined by
   * "-", stopping before the topmost ancestor. Example: C under B under A, where A has no parent.
   * The first pass gives "C" and moves to B, whose parent A exists, so it loops; the second pass
   * gives "B-C" and moves to A, which has no parent, so it stops and A is left out. This drops the
   * empty root object the picker starts from.
   */
  public void showSelectedOrganization(final HcbOrganization organization) {
    HcbOrganization parentOrganization = organization;
    StringBuffer stringBuffer = new StringBuffer();
    boolean isLoop;
    do {
      if (!TextUtils.isEmpty(stringBuffer)) {
        stringBuffer.insert(0, "-");
      }
      stringBuffer.insert(0, parentOrganization.getName());
      parentOrganization = parentOrganization.parent;
      isLoop = parentOrganization != null && parentOrganization.parent != null;
    } while (isLoop);

    locationRecord.id = organization.id;
    locationRecord.name = stringBuffer.toString();
    searchContentView.setText(stringBuffer.toString());
    organizationId = organization.id;
    // A new selection always forces a fresh employee load.
    loadEmployees(organizationId, true);
  }

  /**
   * Wraps one level of children as a page and links each child back to its parent, which
   * loadParent and the path walk depend on. A parent with an id of 0 or less is treated as the
   * root: no back parent, the prompt title and no confirm button. With id 12 it gets a title
   * formatted with its name and a confirm button.
   */
  private void setChildOrganizations(HcbOrganization parent, List<HcbOrganization> childList, ApiCallback<PageResult<HcbOrganization>> callback) {
    PageResult<HcbOrganization> pageResult = new PageResult<>();
    pageResult.items = childList;
    parent.childList = pageResult.items;
    for (HcbOrganization item : pageResult.items) {
      item.parent = parent;
    }
    pageResult.parent = parent.id > 0 ? parent : null;
    pageResult.title = parent.id <= 0 ? getString(R.string.promt_select_org) : getString(R.string.format_selected_org, parent.getName());
    pageResult.showConfirm = parent.id > 0;
    callback.onResult(new ApiResult<>(true, pageResult));
  }

  private void loadOrganizations(final HcbOrganization organization, final ApiCallback<PageResult<HcbOrganization>> callback) {
    // A null parent or one with a non-positive id asks for the top level, parentId 0.
    final long parentId = organization == null || organization.id <= 0 ? 0 : organization.id;
    HashMap<String, Object> params = new ManagedOrganizationListTask.ParamBuilder().build(parentId);
    ManagedOrganizationListTask task = new ManagedOrganizationListTask(this, params) {

      @Override
      public void onSuccess(List<HcbOrganization> result) {
        handleOrganizations(result);
      }

      public void handleOrganizations(List<HcbOrganization> organList) {
        super.onSuccess(organList);
        List<HcbOrganization> resultList = filterExcludedOrganizations(organList);
        // No children left after filtering means the tapped organization is a leaf: it is selected
        // at once, and the picker gets a false result with no page.
        if (CollectionUtils.isEmpty(resultList)) {
          showSelectedOrganization(organization);
          callback.onResult(new ApiResult<PageResult<HcbOrganization>>(false, null));
        } else {
          setChildOrganizations(organization, resultList, callback);
        }
      }
    };
    task.execute();
  }

  /**
   * Null or empty input is returned as is; otherwise a filtered copy is returned and the input
   * list is left unchanged.
   */
  private List<HcbOrganization> filterExcludedOrganizations(List<HcbOrganization> originOrgList) {
    if (CollectionUtils.isEmpty(originOrgList)) {
      return originOrgList;
    }
    List<HcbOrganization> resultList = new ArrayList<>(originOrgList);
    Iterator<HcbOrganization> orgIterator = resultList.iterator();

    //default exclude data
    String[] excludeData = getResources().getStringArray(R.array.def_exclude_organization_data);
    try {
      // The online value is a comma-separated id list: "NON" returns the copy unfiltered, an empty
      // value keeps the resource defaults, and an exception also keeps them.
      String excludeStr = HostServiceGateway.getInstance().getOnlineConfig("exclude_organization_data", "");

      // "NON" turns the exclusion off
      if ("NON".equals(excludeStr)) {
        return resultList;
      } else {
        excludeData = TextUtils.isEmpty(excludeStr) ? excludeData : excludeStr.split(",");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    while (orgIterator.hasNext()) {
      HcbOrganization org = orgIterator.next();
      // Ids are compared as exact strings, so with config "12,40" organizations 12 and 40 are
      // removed, but an entry written as " 40" with a space would not match.
      for (String id : excludeData) {
        if (id.equals(String.valueOf(org.id))) {
          orgIterator.remove();
          break;
        }
      }
    }

    return resultList;
  }

  private void loadEmployees(long organizationId, final boolean isForceRefresh) {
    // Guards the case where nothing has been selected yet.
    if (organizationId == 0) {
      return;
    }
    Map<String, Object> params = WorkLocationListTask.buildParams(organizationId);
    WorkLocationListTask task = new WorkLocationListTask(this, params) {
      @Override
      public void onSuccess(List<EmEntity> result) {
        handleEmployees(result);
      }

      public void handleEmployees(List<EmEntity> emList) {
        // Runs the base task's success handling before the screen updates.
        super.onSuccess(emList);
        showMapView();
        employees = emList;
        locationRecord.employees = emList;
        // Saving the record with its employees lets the next launch show them before the network
        // answers.
        SearchHistoryCache.saveOrganization(locationRecord);
        showEmployeesOnMap(emList);
      }

      @Override
      protected boolean isForceRefresh() {
        return isForceRefresh;
      }
    };
    task.execute();
  }

  private void showEmployeesOnMap(List<EmEntity> emList) {
    if (emList == null) {
      emList = new ArrayList<>();
    }
    // An empty result still goes on to showEmployees below, with an empty list.
    if (emList.isEmpty()) {
      showToast(getString(R.string.em_loc_has_no_data));
    }

    // Only employees with a location get markers, while the list dialog still shows the whole
    // list.
    List<EmEntity> hasLocationList = new ArrayList<>();
    for (EmEntity entity : emList) {
      if (entity.hasLocation()) {
        hasLocationList.add(entity);
      }
    }
    mapView.showEmployees(hasLocationList, new MarkerSelectListener<EmEntity>() {
      @Override
      public void onSelect(EmEntity entity) {
        showEmployeeDetail(entity);
      }
    });
  }

  private void showEmployeeDetail(EmEntity entity) {
    EmLocInfoDialog.newInstance(entity).show(getSupportFragmentManager(), getClass().getName());
  }

  private void showMapView() {
    mapContainer.setVisibility(View.VISIBLE);
  }

  private void hideMapView() {
    // The map stays hidden until an organization has been chosen.
    mapContainer.setVisibility(View.GONE);
  }

}
