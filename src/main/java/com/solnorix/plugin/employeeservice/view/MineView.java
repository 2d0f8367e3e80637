/*
 * Builds the host's "mine" panel view once, in the constructor, inflating the plug-in's layout
 * through the app context. It then starts two tasks. CurrentUserTask fills the head image, name,
 * work number and organization. PendingPayOrderCountTask shows the count of pending pay orders.
 * Each task writes only its own views when it succeeds, so they may finish in either order.
 * getView returns the same view every time.
 */
package com.solnorix.plugin.employeeservice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.host.IPluginView;
import com.solnorix.imageloader.WuliuImageLoader;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.UserInfoBean;
import com.solnorix.plugin.employeeservice.helper.HeadImageOptions;
import com.solnorix.plugin.employeeservice.task.CurrentUserTask;
import com.solnorix.plugin.employeeservice.task.PendingPayOrderCountTask;
import com.solnorix.utils.AppContextHolder;

/**
 * The panel the host shows in its "mine" tab: the user's head picture, name, work number and
 * organization, and the number of pending pay orders. It is inflated with the plug-in's own
 * resources; both requests are silent, so an unknown user leaves the panel empty.
 */
public class MineView implements IPluginView {

    private final View mView;
    private final ImageView mHeadImage;
    private final TextView mNameText;
    private final TextView mWorkNoText;
    private final TextView mOrganizationText;
    private final TextView mPendingPayText;

    public MineView(Context context, long userId) {
        // Inflated with the context from AppContextHolder; later string lookups go through this
        // view's context.
        mView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.view_mine, null);
        mHeadImage = (ImageView) mView.findViewById(R.id.iv_mine_head);
        mNameText = (TextView) mView.findViewById(R.id.tv_mine_name);
        mWorkNoText = (TextView) mView.findViewById(R.id.tv_mine_work_no);
        mOrganizationText = (TextView) mView.findViewById(R.id.tv_mine_organization);
        mPendingPayText = (TextView) mView.findViewById(R.id.tv_mine_pending_pay);
        // Its result goes to showUser, which ignores a null user.
        new CurrentUserTask(null, userId) {
            @Override
            public void onSuccess(UserInfoBean user) {
                super.onSuccess(user);
                showUser(user);
            }
        }.execute();
        // Makes the pending-pay label visible only here, once a count arrives.
        new PendingPayOrderCountTask(null) {
            @Override
            public void onSuccess(Integer count) {
                super.onSuccess(count);
                // The count fills the mine_pending_pay_orders string resource.
                mPendingPayText.setText(mView.getContext().getString(R.string.mine_pending_pay_orders, count));
                mPendingPayText.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    private void showUser(UserInfoBean user) {
        // A null user leaves the views as they were inflated.
        if (user == null) {
            return;
        }
        // Loads the picture into the head view with the shared head-image options and no load
        // listener.
        WuliuImageLoader.getInstance().displayImage(user.picture, mHeadImage, HeadImageOptions.create(), null);
        mNameText.setText(user.name);
        mWorkNoText.setText(mView.getContext().getString(R.string.mine_work_no, user.workNo));
        mOrganizationText.setText(user.organizationFullName);
    }

    @Override
    public View getView() {
        return mView;
    }
}
