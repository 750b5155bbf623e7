/*
 * Hosts two child screens, the completed downloads and the downloads in progress, in one container
 * and switches between them with two tab labels. initViews binds the views and wires the toolbar
 * back arrow. lazyFetchData creates the two children or recovers them after a restore, then marks
 * the completed tab as selected. onViewClicked shows one child and hides the other, and flips the
 * global Constant.is_in_action_mode flag through the manage label. Each change goes to the
 * matching list through one of two static listeners, which must be registered before any tab or
 * manage click.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.listener.ControlDownloadListListener;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

public class MyDownloadFragment extends BaseBackFragment {

    /**
     * Indexes into mFragments: FIRST holds the completed list and SECOND the downloading list.
     * FIRST is also passed to loadMultipleRootFragment as the child shown at start.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.completed)
    TextView completed;
    @BindView(R.id.downloading)
    TextView downloading;
    @BindView(R.id.manage)
    TextView manage;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.fl_content_container)
    FrameLayout flContentContainer;
    /**
     * Filled only in lazyFetchData; the tab clicks in onViewClicked read both slots.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    Unbinder unbinder;

    /**
     * Static, so each field holds whichever listener was registered last, across all instances.
     * onViewClicked calls hide and show on these without a null check.
     */
    private static ControlDownloadListListener mControlDownloadCompleteListListener;
    private static ControlDownloadListListener mControlDownloadingListListener;

    public static void setControlDownloadCompleteListListener(ControlDownloadListListener controlDownloadListListener) {
        mControlDownloadCompleteListListener = controlDownloadListListener;
    }

    public static void setControlDownloadingListListener(ControlDownloadListListener controlDownloadListListener) {
        mControlDownloadingListListener = controlDownloadListListener;
    }

    /**
     * Sets an empty arguments bundle; the fragment reads nothing from it.
     */
    public static MyDownloadFragment newInstance() {

        Bundle args = new Bundle();

        MyDownloadFragment fragment = new MyDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics can match start
        // and end.
        MobclickAgent.onPageStart("MyDownloadFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyDownloadFragment");
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls hideSoftInput before passing the back press to the host activity.
                MyDownloadFragment.this.hideSoftInput();
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_download_fragment;
    }

    @Override
    protected void lazyFetchData() {
        // Reuse restored child fragments if they already exist
        SupportFragment firstFragment = findChildFragment(DownloadCompleteFragment.class);
        // On first creation both children are built and loaded, with FIRST shown. After a restore
        // the child manager already holds them, so they are looked up instead of being loaded a
        // second time.
        if (firstFragment == null) {
            mFragments[FIRST] = DownloadCompleteFragment.newInstance();
            mFragments[SECOND] = DownloadingFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_content_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND]);
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(DownloadingFragment.class);
        }
        // Both branches end with the completed tab selected. The manage button reads these
        // selection states to pick which listener to notify.
        completed.setSelected(true);
        downloading.setSelected(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound fields are cleared only once the view is being torn down.
        // It relies on initViews having set unbinder.
        unbinder.unbind();
    }

    @OnClick({R.id.back, R.id.completed, R.id.downloading, R.id.manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                _mActivity.onBackPressed();
                break;
            // Switching tabs always leaves action mode and resets the manage label. Only the newly
            // selected list's listener gets hide, and the shared flag is reset for both lists.
            case R.id.completed:
                downloading.setSelected(false);
                completed.setSelected(true);
                showHideFragment(mFragments[FIRST], mFragments[SECOND]);
                manage.setText("管理");
                Constant.is_in_action_mode = false;
                mControlDownloadCompleteListListener.hide();
                break;
            case R.id.downloading:
                completed.setSelected(false);
                downloading.setSelected(true);
                showHideFragment(mFragments[SECOND], mFragments[FIRST]);
                manage.setText("管理");
                Constant.is_in_action_mode = false;
                mControlDownloadingListListener.hide();
                break;
            // Toggles action mode for the selected tab. For example, with completed selected and
            // the flag false, the flag becomes true, the complete listener gets show and the label
            // reads "完成". A second click reverses all three. If neither tab is selected, nothing
            // changes.
            case R.id.manage:
                if (completed.isSelected()) {
                    // Constant.is_in_action_mode is static and shared, so a value set elsewhere
                    // decides which branch runs here.
                    if (Constant.is_in_action_mode) {
                        Constant.is_in_action_mode = false;
                        mControlDownloadCompleteListListener.hide();
                        manage.setText("管理");
                    } else {
                        Constant.is_in_action_mode = true;
                        mControlDownloadCompleteListListener.show();
                        manage.setText("完成");
                    }
                } else if (downloading.isSelected()) {
                    if (Constant.is_in_action_mode) {
                        Constant.is_in_action_mode = false;
                        mControlDownloadingListListener.hide();
                        manage.setText("管理");
                    } else {
                        Constant.is_in_action_mode = true;
                        mControlDownloadingListListener.show();
                        manage.setText("完成");
                    }
                }
                break;
        }
    }
}
