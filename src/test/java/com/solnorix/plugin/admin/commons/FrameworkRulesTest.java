/*
 * Robolectric tests of three shared UI rules: SwipeMenuListView paging, the level-by-level
 * SelectDialogFragment picker, and DatePickerPopup keeping the time of day. Each test drives the
 * real view in a set-up activity, answers callbacks synchronously, and asserts both view state and
 * the order of callbacks.
 */
package com.solnorix.plugin.admin.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.solnorix.admin.commons.R;
import com.solnorix.admin.commons.url.ApiCallback;
import com.solnorix.admin.commons.url.ApiResult;
import com.solnorix.plugin.admin.commons.bean.PageResult;
import com.solnorix.plugin.admin.commons.bean.SelectItem;
import com.solnorix.plugin.admin.commons.callback.OrganizationCallback;
import com.solnorix.plugin.admin.commons.dialog.SelectDialogFragment;
import com.solnorix.plugin.admin.commons.widget.datepicker.DatePickerPopup;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.PageParams;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkRulesTest {

    @Test
    public void listPagesAdvanceStopAfterShortPageAndStayOnError() {
        // Built with no adapter and no header listener, so only the footer path and the paging
        // counters are exercised.
        SwipeMenuListView list = new SwipeMenuListView(Robolectric.setupActivity(Activity.class), null);
        final int[] loads = {0};
        list.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loads[0]++;
            }
        });
        // A page size of 2 makes a 2-row page full and a 1-row page the last one.
        list.setPage(new PageParams(1, 2, "pn", "ps"));
        assertEquals(1, list.buildRequestParams(true).get("pn"));
        // A full first page moves the next request to page 2.
        list.updatePage(2, true);
        assertEquals(2, list.buildRequestParams(false).get("pn"));
        assertTrue(list.startFooterRefresh());
        // Refused because the first load is still running.
        assertFalse(list.startFooterRefresh());
        // A failed load (-1) keeps page 2 but ends the footer load, so the same page can be asked
        // for again.
        list.updatePage(-1, false);
        assertEquals(2, list.buildRequestParams(false).get("pn"));
        assertTrue(list.startFooterRefresh());
        // A 1-row page is short: the request moves to page 3 and further loads are refused.
        list.updatePage(1, false);
        assertEquals(3, list.buildRequestParams(false).get("pn"));
        assertFalse(list.startFooterRefresh());
        // Only the two accepted starts reached the listener.
        assertEquals(2, loads[0]);
    }

    @Test
    public void pickerWalksDownBackUpAndConfirmsTheParent() {
        final Item a = new Item("A");
        final List<Item> root = Arrays.asList(a, new Item("B"));
        final List<String> calls = new ArrayList<>();
        // Every callback answers at once. The root lists A and B with no parent. Selecting an item
        // returns its one child with the item as parent, which turns on confirm through page().
        SelectDialogFragment<Item> dialog = new SelectDialogFragment<>(3, new OrganizationCallback<Item>() {
            @Override
            public void loadItems(ApiCallback<PageResult<Item>> callback) {
                callback.onResult(new ApiResult<>(true, page("All", root, null)));
            }

            @Override
            public void selectItem(Item item, ApiCallback<PageResult<Item>> callback) {
                calls.add("select " + item.name);
                callback.onResult(new ApiResult<>(true, page(item.name, Arrays.asList(new Item(item.name + "1")), item)));
            }

            // Going back from A's level reloads the root.
            @Override
            public void loadParent(Item parent, ApiCallback<PageResult<Item>> callback) {
                calls.add("parent " + parent.name);
                loadItems(callback);
            }

            @Override
            public void confirm(Item parent) {
                calls.add("confirm " + parent.name);
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        dialog.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        GridView grid = (GridView) view.findViewById(R.id.gridview);
        View back = view.findViewById(R.id.tv_return_parent);
        // At the root there is no parent to return to.
        assertEquals(View.GONE, back.getVisibility());

        // Tapping A opens its level, titled A, with the single child A1.
        tap(null, grid, 0);
        assertEquals("A", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A1", ((Item) grid.getAdapter().getItem(0)).name);
        // Back returns to the two root items.
        tap(back, null, 0);
        assertEquals(2, grid.getAdapter().getCount());
        tap(null, grid, 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_confirm).getVisibility());
        // Confirm reports the current parent A. A cancel is also expected in the call list
        // afterwards, and the dialog must be gone.
        tap(view.findViewById(R.id.btn_confirm), null, 0);
        assertEquals(Arrays.asList("select A", "parent A", "select A", "confirm A", "cancel"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void datePickerKeepsTheTimeOfDay() {
        Calendar given = Calendar.getInstance();
        given.set(2024, Calendar.MARCH, 5, 14, 37, 12);
        DatePickerPopup popup = new DatePickerPopup(Robolectric.setupActivity(Activity.class), given, "Date");
        final Calendar[] chosen = new Calendar[1];
        popup.setOnDateSelectedListener(new DatePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                chosen[0] = calendar;
            }
        });
        ((DatePicker) popup.getContentView().findViewById(R.id.dp_date)).updateDate(2024, Calendar.JANUARY, 20);
        // Only the date was changed in the picker above. Confirming must deliver that date with
        // the hour and minute that were given.
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(20, chosen[0].get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.JANUARY, chosen[0].get(Calendar.MONTH));
        assertEquals(14, chosen[0].get(Calendar.HOUR_OF_DAY));
        assertEquals(37, chosen[0].get(Calendar.MINUTE));
    }

    /** Clicks the view, or the grid's cell, after the dialog's click throttles have passed. */
    private static void tap(View view, GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (view != null) {
            view.performClick();
        } else {
            grid.performItemClick(null, position, position);
        }
        // Runs whatever the click posted before the test checks the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PageResult<Item> page(String title, List<Item> items, Item parent) {
        PageResult<Item> page = new PageResult<>();
        page.title = title;
        page.items = items;
        page.parent = parent;
        // Only a page below the root has a parent, so only such a page offers confirm.
        page.showConfirm = parent != null;
        return page;
    }

    /**
     * A minimal SelectItem that is never marked as selected.
     */
    private static class Item implements SelectItem {
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isSelect() {
            return false;
        }
    }
}
