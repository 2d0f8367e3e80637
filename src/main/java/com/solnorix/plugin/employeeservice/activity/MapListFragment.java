/*
 * Runs a paged user search around a map point and lists the results. The MapListBean from the
 * arguments supplies type, radius, centre and the user's position. search builds SearchParams from
 * it, and the UserSearcher callback replaces or appends the adapter's rows according to the
 * refreshing flag, then reports the row count to the list so its footer can load the next page.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.MapListBean;
import com.solnorix.plugin.employeeservice.entity.SearchUserData;
import com.solnorix.plugin.employeeservice.entity.User;
import com.solnorix.plugin.employeeservice.map.SearchParams;
import com.solnorix.plugin.employeeservice.map.UserSearcher;
import com.solnorix.plugin.employeeservice.view.MapBottomViewPager;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.PageParams;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The map search as a list: the users of the bean's type within its radius of its centre, 50 a
 * page. closeSelf removes it and gives the map screen its title back.
 */
public class MapListFragment extends Fragment {

    private static final String KEY_BEAN = "map_list_bean";

    private MapListBean bean;
    private SwipeMenuListView listView;
    private UserAdapter adapter;
    private UserSearcher searcher;
    /**
     * Set by each search call and read by the callback that answers it, so it holds the mode of
     * the most recent search.
     */
    private boolean refreshing;

    public static MapListFragment newInstance(MapListBean bean) {
        MapListFragment fragment = new MapListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_BEAN, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bean = (MapListBean) getArguments().getSerializable(KEY_BEAN);
        View root = inflater.inflate(R.layout.fragment_map_list, container, false);
        ((TextView) root.findViewById(R.id.tv_list_address)).setText(bean.address);
        ((TextView) root.findViewById(R.id.tv_list_radius)).setText(bean.searchRadiusDes);
        root.findViewById(R.id.iv_list_back).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                closeSelf();
            }
        });
        listView = (SwipeMenuListView) root.findViewById(R.id.lv_map_users);
        // Starts at page 1 with 50 rows a page; only the footer loads more, as header refresh is
        // turned off next.
        listView.setPage(new PageParams(1, 50, "pn", "ps"));
        listView.setHeaderRefreshEnable(false);
        listView.setEmpty(getString(R.string.map_list_empty));
        adapter = new UserAdapter();
        listView.setAdapter(adapter);
        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                search(false);
            }
        });
        searcher = new UserSearcher(getActivity()) {
            // Rows are copied into a List of User because the result is typed by T. A refresh
            // replaces the rows and a footer load appends them, and the row count goes to
            // updatePage with the same flag.
            @Override
            public <T extends User> void onSearchResult(SearchUserData<T> data) {
                if (refreshing) {
                    adapter.setItems(new ArrayList<User>(data.datas));
                } else {
                    adapter.addItems(new ArrayList<User>(data.datas));
                }
                listView.updatePage(data.datas.size(), refreshing);
            }

            @Override
            public void onSearchFailed() {
                // -1 is passed in place of a row count when the search fails.
                listView.updatePage(-1, refreshing);
            }
        };
        // The first load runs as a refresh, so it replaces the adapter's rows, empty at this
        // point.
        search(true);
        return root;
    }

    /**
     * The first search, with refresh true, also asks for online users only; footer loads pass
     * false to setOnlyOnline.
     */
    private void search(boolean refresh) {
        refreshing = refresh;
        searcher.search(new SearchParams(bean.userType)
                .setLocation(bean.userPosLat, bean.userPosLng)
                .setAddressLocation(bean.mapCenterLat, bean.mapCenterLng)
                .setDistance(bean.searchRadius)
                .setOnlyOnline(refresh));
    }

    /**
     * Only a MapSearchUserActivity host gets its title bar back; any other host just loses the
     * fragment.
     */
    public void closeSelf() {
        getFragmentManager().beginTransaction().remove(this).commit();
        if (getActivity() instanceof MapSearchUserActivity) {
            ((MapSearchUserActivity) getActivity()).showTitleBar();
        }
    }

    private class UserAdapter extends BaseListAdapter<User> {

        UserAdapter() {
            super(getActivity(), R.layout.item_map_user, new ArrayList<User>());
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder holder) {
            // Reuses the map's bottom-card binding so list rows look like the map cards, then
            // hides the call button for list rows.
            MapBottomViewPager.bindCard(convertView, items.get(position));
            convertView.findViewById(R.id.iv_call).setVisibility(View.GONE);
            return convertView;
        }
    }
}
