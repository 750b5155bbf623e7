/*
 * Settings screen that shows the app version and cache size, opens account-security and feedback
 * screens for logged-in users, clears the cache after confirmation, checks the server for a newer
 * build and downloads it, and logs the user out. Login state is read fresh from the stored "token"
 * preference whenever it is needed. Views are bound in initViews and released in onDestroyView.
 * Logout goes through LoginHeloperFragment, which reports back through the LogoutView callbacks
 * implemented here, and those callbacks post EventBus events. The update check sends a POST, turns
 * the reply into an UpdateAppBean and, when there is a newer build, shows a custom dialog whose OK
 * button starts the download with a progress dialog.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.LoginStatusChangeEvent;
import com.renvarix.yixunwang.bean.UpdateBean;
import com.renvarix.yixunwang.callback.OkGoUpdateHttpUtil;
import com.renvarix.yixunwang.download.DownLoadUtils;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LogoutView;
import com.renvarix.yixunwang.ui.activity.loginregister.LoginActivity;
import com.renvarix.yixunwang.ui.fragment.AccountSecurityFragment;
import com.renvarix.yixunwang.ui.fragment.LoginHeloperFragment;
import com.renvarix.yixunwang.ui.fragment.UserFeedBackFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.updateApp.UpdateAppBean;
import com.renvarix.yixunwang.updateApp.UpdateAppManager;
import com.renvarix.yixunwang.updateApp.UpdateCallback;
import com.renvarix.yixunwang.updateApp.service.DownloadService;
import com.renvarix.yixunwang.updateApp.utils.AppUpdateUtils;
import com.renvarix.yixunwang.utils.CProgressDialogUtils;
import com.renvarix.yixunwang.utils.DataCleanManager;
import com.renvarix.yixunwang.utils.HProgressDialogUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseBackFragment implements LogoutView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.left_btn)
    ImageButton leftBtn;
    @BindView(R.id.setting_account_security)
    RelativeLayout settingAccountSecurity;
    @BindView(R.id.setting_update_rel)
    RelativeLayout settingUpdateRel;
    @BindView(R.id.versions_tv)
    TextView versionsTv;
    Unbinder unbinder;
    @BindView(R.id.setting_clear_cache)
    RelativeLayout settingClearCache;
    @BindView(R.id.version_number)
    TextView versionNumber;

    public static String serverVersion;

    public static String downloadurl;

    private LoginHeloperFragment loginHeloperFragment;
    @BindView(R.id.setting_user_feedback)
    RelativeLayout settingUserFeedback;
    @BindView(R.id.setting_log_out)
    RelativeLayout settingLogOut;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * Only value that checkVersionParams writes into the update-check request body.
     */
    private String clientType = "00";

    /**
     * Arguments are set to an empty Bundle, so the fragment carries no launch parameters.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics time each visible stretch of this page.
        MobclickAgent.onPageStart("SettingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingFragment");
    }

    @Override
    protected void initViews(View rootView) {
        // Binding must come before any bound field is touched below. The returned Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        tvToolbar.setText("设置");
        initToolbarNav(toolbar);
        // The logout row is made visible only when a token is stored, and logoutSucc hides it
        // again.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
            settingLogOut.setVisibility(View.VISIBLE);
        }
        // If the size lookup throws, the label keeps the text it has in the layout.
        try {
            versionNumber.setText(DataCleanManager.getTotalCacheSize(_mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helper is given this fragment as its LogoutView, so the result of logout comes back
        // through logoutSucc, logoutFail or onNotLogin.
        loginHeloperFragment = new LoginHeloperFragment(_mActivity, this);
        try {
            // If the package lookup fails, the version label is left as in the layout.
            String versionNumber1 = getVersionNumber();
            versionsTv.setText("当前版本:" + versionNumber1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVersionNumber() throws Exception {
        // Flags of 0 ask only for basic package info, which is enough to read versionName.
        PackageInfo packageInfo = _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0);
        return packageInfo.versionName;
    }

    @OnClick({R.id.setting_account_security, R.id.setting_update_rel, R.id.setting_clear_cache, R.id.setting_log_out, R.id.setting_user_feedback})
    public void setViewClick(View view) {
        // Read once per click and shared by all cases. A missing or empty value counts as logged
        // out.
        String token = PreferencesUtils.getString(_mActivity, "token");
        switch (view.getId()) {

            case R.id.setting_account_security:
                // Without a login, the screen opens the login page and returns instead of opening
                // the protected screen.
                if (TextUtils.isEmpty(token)) {
                    LoginActivity.openLogin(getActivity(), LoginFragment.LOGIN_DEFAULT);
                    return;
                }
                start(AccountSecurityFragment.newInstance());
                break;
            case R.id.setting_update_rel:
                check();
                break;
            case R.id.setting_clear_cache:
                onClickCleanCache();
                break;
            case R.id.setting_log_out:
                // Shows the loading state. Each LogoutView callback calls showContent to end it.
                multipleStatusView.showLoading();
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                loginHeloperFragment.logout(params);
                break;
            case R.id.setting_user_feedback:
                if (TextUtils.isEmpty(token)) {
                    LoginActivity.openLogin(getActivity(), LoginFragment.LOGIN_DEFAULT);
                    return;
                }
                start(UserFeedBackFragment.newInstance());
                break;
        }
    }

    //获取请求Api的参数
    public String checkVersionParams() {
        // Builds the body by string concatenation, giving {clientType:"<clientType>"} with the key
        // unquoted.
        return "{" +
                "clientType:\"" + clientType + "\"" +
                "}";
    }

    /**
     * clean the cache of apllication
     */
    private void onClickCleanCache() {
        // After clearing, the label is set to "0KB" directly rather than measured again.
        getConfirmDialog(getActivity(), "是否清空缓存?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataCleanManager.clearAllCache(_mActivity);
                        versionNumber.setText("0KB");
                    }
                }).show();
    }


    /**
     * Returns an unshown builder, so callers must call show. The text goes through Html.fromHtml,
     * so any markup in it is rendered. The negative button has no listener and only dismisses.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String text, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(Html.fromHtml(text));
        builder.setPositiveButton("确定", okListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder getDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initViews, after which every bound field is null.
        unbinder.unbind();
    }


    private void check() {
        // The root of external storage is passed as the download target path.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        Map<String, String> params = new HashMap<String, String>();
        // The request sends its whole payload as one "body" parameter holding the string from
        // checkVersionParams.
        params.put("body", checkVersionParams());
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(_mActivity)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(Utils.andUrl("rest/getClientVersionUrl"))
                .hideDialogOnDownloading()
                .setPost(true)
                .setParams(params)
                //文件保存路径
                .setTargetPath(path)
                .dismissNotificationProgress()
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        Gson gson = new Gson();
                        // The reply is read into UpdateBean, and the lines below read every update
                        // field through data.getData().
                        final UpdateBean data = gson.fromJson(json, UpdateBean.class);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        // The update flag is "Yes" only when VersionComparison of the server
                        // version against the installed version name returns 1. Any other result
                        // gives "No".
                        updateAppBean
                                .setUpdate(DownLoadUtils.VersionComparison(data.getData().getVersion(), AppUpdateUtils.getVersionName(_mActivity)) == 1 ? "Yes" : "No")
                                .setNewVersion(data.getData().getVersion())
                                .setApkFileUrl(data.getData().getUrl())
                                //加显示更新提示内容
                                .setUpdateLog(data.getData().getUpdateInfo())
                                .setConstraint(true);
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        showDiyDialog(updateApp, updateAppManager);
                    }

                    @Override
                    protected void noNewApp(String error) {
                        Toast.makeText(_mActivity, "没有新版本", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onBefore() {
                        // Opens a spinner before the request starts. onAfter closes it.
                        CProgressDialogUtils.showProgressDialog(_mActivity);
                    }


                    @Override
                    public void onAfter() {
                        super.onAfter();
                        CProgressDialogUtils.cancelProgressDialog(_mActivity);
                    }

                });
    }

    /**
     * 自定义对话框
     */
    private void showDiyDialog(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        String targetSize = updateApp.getTargetSize();
        String updateLog = updateApp.getUpdateLog();

        String msg = "";

        if (!TextUtils.isEmpty(targetSize)) {
            msg = "新版本大小：" + targetSize + "\n\n";
        }

        if (!TextUtils.isEmpty(updateLog)) {
            msg += updateLog;
        }
        // Inflated with no parent, so the root's layout params in the XML are not applied.
        View inflate = getLayoutInflater().inflate(R.layout.download_apk, null);
        Button cancelBtn = (Button) inflate.findViewById(R.id.btn_cancel);
        Button ok_btn = (Button) inflate.findViewById(R.id.btn_ok);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tv_version = (TextView) inflate.findViewById(R.id.tv_version);


        tv_version.setText("版本号:" + updateApp.getNewVersion());
        // The update text is read straight from updateApp, so the label shows null when the server
        // sent none.
        tv_content.setText("更新内容:" + updateApp.getUpdateLog());


        final Dialog dialog = new android.support.v7.app.AlertDialog.Builder(_mActivity).create();
        dialog.show();
        // setContentView comes after show so the inflated layout replaces the dialog's default
        // content once its window exists.
        dialog.setContentView(inflate);
        // Touching outside does not close the dialog, so the user has to pick cancel or OK.
        dialog.setCanceledOnTouchOutside(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateAppManager.download(new DownloadService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        HProgressDialogUtils.showHorizontalProgressDialog(_mActivity, "下载进度", false);
                    }

                    @Override
                    public void onProgress(float progress, long totalSize) {
                        // When progress is a fraction of one, 0.456 becomes 45.6, rounds to 46,
                        // and the bar gets 46.
                        float v = Math.round(progress * 100);
                        HProgressDialogUtils.setProgress(Math.round(v));
                    }

                    @Override
                    public void setMax(long totalSize) {
                    }

                    @Override
                    public boolean onFinish(File file) {
                        HProgressDialogUtils.cancel();
                        return true;
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public boolean onInstallAppAndAppOnForeground(File file) {
                        return false;
                    }
                });
                // The choice dialog closes as soon as the download starts, and progress then shows
                // in its own horizontal dialog.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void logoutSucc() {
        // Ends the loading state, posts the logout and login-status events, and hides the logout
        // row because no session remains.
        multipleStatusView.showContent();
        EventBus.getDefault().post(new MessageDataEvent("LOGOUT"));
        EventBus.getDefault().post(new LoginStatusChangeEvent());  //账号下线通知
        settingLogOut.setVisibility(View.GONE);
    }

    @Override
    public void logoutFail() {
        // Shows a generic error toast and leaves the logout row visible, since the session was not
        // ended.
        ToastUtils.toastS(_mActivity, "系统错误");
        multipleStatusView.showContent();
    }

    @Override
    public void onNotLogin() {
        // The helper reports that there is no login. The screen posts a login-status change and
        // opens the login page.
        multipleStatusView.showContent();
        EventBus.getDefault().post(new LoginStatusChangeEvent());  //重新登录通知
        LoginActivity.openLogin(getActivity(), LoginFragment.LOGIN_DEFAULT);
    }
}
