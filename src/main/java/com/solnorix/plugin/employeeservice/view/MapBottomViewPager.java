/*
 * A ViewPager of user cards shown under a map. setData copies the list and rebuilds every page.
 * Live cards are kept by position in a SparseArray, so refreshCallTime can rebind a card without
 * rebuilding the pages. Page changes reach OnVpChangeListener only when they do not come from
 * setData. A tap on a card's call button first tells OnBottomClickListener. Then, for a driver
 * with a phone number, it runs CallTimeTask; on success the driver's lastCalledTime is updated and
 * the driver is posted on EventBus under refresh_driver_call_time.
 */
package com.solnorix.plugin.employeeservice.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.DriverUser;
import com.solnorix.plugin.employeeservice.entity.User;
import com.solnorix.plugin.employeeservice.map.EventBus;
import com.solnorix.plugin.employeeservice.task.CallTimeTask;
import com.solnorix.plugin.employeeservice.util.DisplayTextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of user cards under the map. Calling a driver from a card records the call
 * (CallTimeTask) and posts the driver with its new call time as "refresh_driver_call_time".
 */
public class MapBottomViewPager extends ViewPager {

    /**
     * Told of the page selected and the user object shown on it.
     */
    public interface OnVpChangeListener {
        void onPageSelected(int position, Object user);
    }

    public interface OnBottomClickListener {
        void onItemClick(User item);

        void onCallClick(User item);
    }

    /**
     * The pager's own copy of the data; the adapter reads pages by position from it.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * Live card views by page position, kept in step by instantiateItem and destroyItem; only
     * pages the ViewPager currently holds are here.
     */
    private final SparseArray<View> cards = new SparseArray<>();
    private OnVpChangeListener vpChangeListener;
    private OnBottomClickListener clickListener;
    /**
     * True only while setData runs, so a page selection caused by the data change is not reported.
     */
    private boolean settingData;

    public MapBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new CardAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page change caused by new data is not the user's choice.
                if (!settingData && vpChangeListener != null && position < users.size()) {
                    // The size check skips a selection for a position that the current data no
                    // longer has.
                    vpChangeListener.onPageSelected(position, users.get(position));
                }
            }
        });
    }

    public void setVpChangeListener(OnVpChangeListener listener) {
        vpChangeListener = listener;
    }

    public void setMapBottomVpClickListener(OnBottomClickListener listener) {
        clickListener = listener;
    }

    public void setData(List<User> data) {
        // Any onPageSelected fired during notifyDataSetChanged sees this flag and is ignored.
        settingData = true;
        users.clear();
        // Copied, so later changes to the caller's list do not reach the pager until setData is
        // called again; a null list throws here after users was cleared.
        users.addAll(data);
        getAdapter().notifyDataSetChanged();
        settingData = false;
    }

    public void showPanel() {
        // Animates only on a real change, so repeated calls do not replay the slide-in.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in));
        }
    }

    public void hidePanel() {
        if (getVisibility() == VISIBLE) {
            // Only when visible, so hiding an already hidden panel does not start the slide-out
            // again.
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out));
            setVisibility(GONE);
        }
    }

    /**
     * Shows the driver's new call time on its card.
     */
    public void refreshCallTime(DriverUser driver) {
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            // Matched by id with equals, which needs a non-null id on each user; every matching
            // driver entry is updated.
            if (user instanceof DriverUser && user.getId().equals(driver.getId())) {
                ((DriverUser) user).lastCalledTime = driver.lastCalledTime;
                // Only a card the pager currently holds is rebound; other entries show the new
                // time when their card is next built from users.
                if (cards.get(i) != null) {
                    bindCard(cards.get(i), user);
                }
            }
        }
    }

    /**
     * Fills a card (layout item_map_user): name, plate (drivers) or address, distance, and for
     * drivers the time of the last location and of the last call.
     */
    public static void bindCard(View card, User user) {
        // Static so it can fill any view of this layout; the name falls back to no_name when it is
        // empty.
        Context context = card.getContext();
        ((TextView) card.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(user.getName())
                ? context.getString(R.string.no_name) : user.getName());
        ((TextView) card.findViewById(R.id.tv_desc)).setText(user instanceof DriverUser
                ? ((DriverUser) user).plateNumber : user.getAddress());
        ((TextView) card.findViewById(R.id.tv_distance)).setText(
                DisplayTextFormatter.getDistanceText(context, (float) user.getDistance()));
        TextView locationTime = (TextView) card.findViewById(R.id.tv_location_time);
        TextView callTime = (TextView) card.findViewById(R.id.tv_call_time);
        // The location-time and call-time rows are shown only for drivers, so a card rebound for
        // another kind of user hides them.
        boolean isDriver = user instanceof DriverUser;
        locationTime.setVisibility(isDriver ? VISIBLE : GONE);
        callTime.setVisibility(isDriver ? VISIBLE : GONE);
        if (isDriver) {
            DriverUser driver = (DriverUser) user;
            locationTime.setText(DisplayTextFormatter.getLocationTimeText(context, driver.lastUploadTime));
            callTime.setText(DisplayTextFormatter.getCallRecordTimeText(context, driver.lastCalledTime));
        }
        // The call button is hidden when the user has no phone number, which also makes the call
        // tap unreachable.
        card.findViewById(R.id.iv_call).setVisibility(user.hasTel() ? VISIBLE : GONE);
    }

    private void recordCall(final DriverUser driver) {
        // The task gets an Activity only when the pager's context is one; otherwise it gets null.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        new CallTimeTask(activity, CallTimeTask.buildParams(driver.mobile)) {
            @Override
            public void onSuccess(Long time) {
                // A null time leaves the driver unchanged and posts nothing.
                if (time != null) {
                    // Changes the same DriverUser object the card was built from, so its card
                    // shows the new time once rebound.
                    driver.lastCalledTime = time;
                    EventBus.getInstance().post("refresh_driver_call_time", driver);
                }
            }
        }.execute();
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is built again from the new data.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured per page, so the click handlers act on the user this card was built for.
            final User user = users.get(position);
            View card = View.inflate(getContext(), R.layout.item_map_user, null);
            bindCard(card, user);
            card.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(user);
                    }
                }
            });
            card.findViewById(R.id.iv_call).setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCallClick(user);
                    }
                    // Recorded after the listener is told, and only for drivers with a phone
                    // number.
                    if (user instanceof DriverUser && user.hasTel()) {
                        recordCall((DriverUser) user);
                    }
                }
            });
            container.addView(card);
            // Registers the live card for refreshCallTime.
            cards.put(position, card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removes the entry only when it still points to this view, so a card registered later
            // at the same position is kept.
            if (cards.get(position) == object) {
                cards.remove(position);
            }
        }
    }
}
