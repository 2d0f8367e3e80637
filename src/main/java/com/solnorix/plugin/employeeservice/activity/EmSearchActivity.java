/*
 * Lets the user search for one employee by keyword and keeps the last few keywords as a tappable
 * history. loadData reads the history from SearchHistoryCache and attaches HistoryAdapter, which
 * reads the shared historyList field directly. A search from the bar or from a history row runs
 * WorkLocationSearchTask; on success the keyword moves to the front of the history, which is
 * capped at five, saved and redrawn. The screen then shows a toast when there is no match or no
 * location, and otherwise opens EmSearchLocationActivity and closes itself.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.employeeservice.entity.EmEntity;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
import com.solnorix.plugin.employeeservice.task.WorkLocationSearchTask;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchBar;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchListener;
import com.solnorix.utils.Logger;

import java.util.List;
import java.util.Map;

public class EmSearchActivity extends BaseAdminPluginActivity {

  private static final String TAG = EmSearchActivity.class.getSimpleName();
  private SearchBar searchBar;
  private RecyclerView historyRecyclerView;
  /**
   * Shared with HistoryAdapter; after trimming it is replaced by a subList view, so the adapter
   * always reads this field rather than keeping its own copy.
   */
  private List<String> historyList;
  /**
   * Set in loadData before HistoryAdapter is built, because the adapter's constructor and inflater
   * use it.
   */
  private Context context;

  @Override
  protected int getTitleResourceId() {
    return R.string.em_loc_search_title;
  }

  @Override
  protected int getContentViewLayout() {
    return R.layout.fragment_employee_search;
  }

  @Override
  protected void setupView() {
    super.setupView();
    searchBar = (SearchBar) findViewById(R.id.em_search_view);
    historyRecyclerView = (RecyclerView) findViewById(R.id.recy_history_data);
  }

  @Override
  protected void registerListeners() {
    super.registerListeners();
    searchBar.setSearchListener(new SearchListener() {
      @Override
      public void onSearch(String keyword) {
        // The bar's current text is searched, not the keyword argument; blank text only shows a
        // hint toast.
        String text = searchBar.getSearchText();
        if (TextUtils.isEmpty(text)) {
          showToast(getString(R.string.em_loc_search_info_tip));
        } else {
          searchEmployee(text);
        }
      }

      @Override
      public void onClear() {
        Logger.logDebug(TAG, "doClear");
      }
    });
  }

  @Override
  protected void loadData(boolean isRefresh) {
    super.loadData(isRefresh);
    context = this;
    historyList = SearchHistoryCache.loadLocationSearch();
    // The constructor attaches itself to the RecyclerView, so the result is not kept; later code
    // reaches it through getAdapter().
    new HistoryAdapter(historyRecyclerView);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, EmSearchActivity.class);
    context.startActivity(intent);
  }

  private void searchEmployee(final String keyword) {
    Map<String, Object> params = WorkLocationSearchTask.buildParams(keyword);

    WorkLocationSearchTask task = new WorkLocationSearchTask(this, params) {
      @Override
      public void onSuccess(EmEntity result) {
        handleEntity(result);
      }

      public void handleEntity(EmEntity entity) {
        super.onSuccess(entity);
        // Removing first and then inserting at index 0 keeps keywords unique. Example: [a,b,c,d,e]
        // searched for "c" gives [c,a,b,d,e]; searching "f" gives six entries, trimmed to
        // [f,a,b,c,d].
        if (historyList.contains(keyword)) {
          historyList.remove(keyword);
        }
        historyList.add(0, keyword);
        if (historyList.size() > 5) {
          historyList = historyList.subList(0, 5);
        }
        // History is saved even when the search finds nobody.
        SearchHistoryCache.saveLocationSearch(historyList);
        historyRecyclerView.getAdapter().notifyDataSetChanged();

        if (entity == null) {
          showToast(getString(R.string.em_search_no_data));
        } else {
          if (!entity.hasLocation()) {
            showToast(getString(R.string.em_search_has_no_loction));
          } else {
            EmSearchLocationActivity.start(context, entity);
            // The search screen closes once the result screen is opened.
            finish();
          }
        }
      }

      @Override
      protected boolean isForceRefresh() {
        // Every search is forced, never served by the task's refresh shortcut.
        return true;
      }
    };
    task.execute();
  }


  private final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    public HistoryAdapter(RecyclerView recyclerView) {
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      recyclerView.setAdapter(this);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View layout = LayoutInflater.from(context).inflate(R.layout.item_em_search, parent, false);
      return new HistoryViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
      final String keyword = historyList.get(position);
      holder.nameView.setText(keyword);
      holder.dismissView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Removes by value and notifies at the holder's current adapter position, which stays
          // correct after earlier rows were removed.
          historyList.remove(keyword);
          notifyItemRemoved(holder.getAdapterPosition());
          SearchHistoryCache.saveLocationSearch(historyList);
        }
      });

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping a history row runs the same search again.
          searchEmployee(keyword);
        }
      });
    }

    @Override
    public int getItemCount() {
      return historyList.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
      private final TextView nameView;
      private final ImageView dismissView;

      HistoryViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        dismissView = (ImageView) itemView.findViewById(R.id.img_dismiss);
      }
    }
  }
}
