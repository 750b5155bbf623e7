/*
 * Shows which phone number and e-mail are bound and opens the screen to change each. initViews
 * finds the views, sets the title and back arrow, routes both rows through one click handler,
 * registers for events and fills the rows from preferences. onDestroyView unregisters, so the
 * event subscription matches the view's lifetime. lazyFetchData does nothing because everything
 * shown comes from local preferences.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.BindPhoneEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * 账号安全: the bound phone and e-mail (saved in the "phone"/"email" prefs); each row opens its
 * bind screen, and a BindPhoneEvent from them refreshes the rows.
 */
public class AccountSecurityFragment extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvToolbar;
    private RelativeLayout rlBindPhone;
    private TextView tvBindPhone;
    private RelativeLayout rlBindEmail;
    private TextView tvBindEmail;

    public static AccountSecurityFragment newInstance() {
        Bundle args = new Bundle();
        AccountSecurityFragment fragment = new AccountSecurityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_security_fragment;
    }

    @Override
    protected void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tvToolbar = (TextView) view.findViewById(R.id.tv_toolbar);
        rlBindPhone = (RelativeLayout) view.findViewById(R.id.rl_bind_phone);
        tvBindPhone = (TextView) view.findViewById(R.id.tv_bind_phone);
        rlBindEmail = (RelativeLayout) view.findViewById(R.id.rl_bind_email);
        tvBindEmail = (TextView) view.findViewById(R.id.tv_bind_email);
        tvToolbar.setText("账号安全");
        initToolbarNav(toolbar);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        rlBindPhone.setOnClickListener(listener);
        rlBindEmail.setOnClickListener(listener);
        // Must stay paired with the unregister in onDestroyView: EventBus throws if the same
        // object is registered a second time.
        EventBus.getDefault().register(this);
        showBindings();
    }

    @Override
    protected void lazyFetchData() {
    }

    private void showBindings() {
        String phone = PreferencesUtils.getString(_mActivity, "phone");
        String email = PreferencesUtils.getString(_mActivity, "email");
        // A missing or empty value shows 未绑定 instead of the stored text.
        tvBindPhone.setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        tvBindEmail.setText(TextUtils.isEmpty(email) ? "未绑定" : email);
    }

    private void onViewClicked(View view) {
        // Only the two rows use this handler, so any other id means the e-mail row.
        if (view.getId() == R.id.rl_bind_phone) {
            start(PhoneBindFragment.newInstance());
        } else {
            start(EmailBindFragment.newInstance());
        }
    }

    /**
     * With the default thread mode this runs on the posting thread, and it touches views, so the
     * event must be posted from the main thread.
     */
    @Subscribe
    public void onBindPhoneEvent(BindPhoneEvent event) {
        // Skips the refresh if the views were never found.
        if (tvBindPhone != null) {
            showBindings();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
