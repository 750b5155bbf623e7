/*
 * Drives the settings screen: once the layout is bound it shows the cache size and the installed
 * version name, and routes row clicks to three actions. Logging out posts the stored token and, on
 * success, wipes the saved credentials, clears the shared login state, broadcasts an event and
 * swaps to the login screen. Checking for updates posts a version query through the update
 * library, turns the reply into an UpdateAppBean and, when the reply marks an update, shows a
 * custom dialog whose confirm button starts the download with a progress bar. Clearing the cache
 * asks for confirmation first. Bound views are usable only between initViews and onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.LoginOutBean;
import com.renvarix.yixunwang.bean.UpdateBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.callback.OkGoUpdateHttpUtil;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.download.DownLoadUtils;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.utils.CProgressDialogUtils;
import com.renvarix.yixunwang.utils.DataCleanManager;
import com.renvarix.yixunwang.utils.HProgressDialogUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.vector.update_app.utils.AppUpdateUtils;
import com.vector.update_app.utils.ColorUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseBackFragment {
    @BindView(R.id.left_btn)
    ImageButton leftBtn;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setting_account_security)
    RelativeLayout settingAccountSecurity;
    @BindView(R.id.versions_tv)
    TextView versionsTv;
    @BindView(R.id.setting_update_rel)
    RelativeLayout settingUpdateRel;
    @BindView(R.id.setting_user_feedback)
    RelativeLayout settingUserFeedback;
    @BindView(R.id.setting_log_out)
    RelativeLayout settingLogOut;
    @BindView(R.id.setting_clear_cache)
    RelativeLayout settingClearCache;
    /**
     * Holds the binding made in initViews; onDestroyView releases it, so it has to be set before
     * the view is destroyed.
     */
    Unbinder unbinder;
    /**
     * Sent as the only field of the update query body built by checkVersionParams.
     */
    private String clientType = "00";
    /**
     * Despite its name, this label shows the total cache size, not the version; versionsTv shows
     * the version.
     */
    @BindView(R.id.version_number)
    TextView versionNumber;

    public SettingFragment() {
    }

    /**
     * Attaches an empty argument bundle, so the returned fragment has non-null arguments.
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
    protected void initViews(View view) {
        // Binding must come first, because every BindView field stays null until this call fills
        // it and wires the row clicks.
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("设置");
        initToolbarNav(toolbar);
        // The log-out row is made visible only for a logged-in session; otherwise it keeps the
        // visibility the layout gives it.
        if (Constant.ISLOGIN) {
            settingLogOut.setVisibility(View.VISIBLE);
        }
        // Cache size and version are read in separate try blocks, so a failure in one still lets
        // the other label be filled; failures are only printed.
        try {
            versionNumber.setText(DataCleanManager.getTotalCacheSize(_mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The version name is also kept in the static localVersion, where it outlives this
            // instance.
            localVersion = getVersionNumber();
            versionsTv.setText("当前版本:" + localVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the versionName of this app's own package; a failed package lookup throws, and the
     * exception passes to the caller, which here is the try block in initViews.
     */
    public String getVersionNumber() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = _mActivity.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.
                getPackageInfo(_mActivity.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected void lazyFetchData() {
    }

    /**
     * Dispatches row clicks by view id; the update, log-out and clear-cache rows each start their
     * own action.
     */
    @OnClick({R.id.setting_account_security, R.id.setting_update_rel, R.id.setting_user_feedback, R.id.setting_log_out, R.id.setting_clear_cache})
    public void setViewClick(View view) {
        switch (view.getId()) {
            case R.id.setting_update_rel:
                check();
                break;
            case R.id.setting_log_out:
                Map<String, String> params = new HashMap<String, String>();
                // The token is read from the current login bean held by Happ; the log-out row is
                // only made visible when Constant.ISLOGIN is set in initViews.
                params.put("token", Happ.getNewInstance().getLoginBean().getData().getToken());
                // Tagging the request with this fragment lets OkGo find and cancel it by tag.
                OkGo.<LoginOutBean>post(Utils.andUrl("user/logout"))
                        .tag(this)
                        .params(params)
                        .execute(new JsonCallback<LoginOutBean>() {
                            @Override
                            public void onSuccess(Response<LoginOutBean> response) {
                                // Code "100" is acted on only while still marked as logged in: the
                                // user is told the account was signed in elsewhere, listeners get
                                // a "100" event, and the screen is closed without clearing local
                                // data here.
                                if ("100".equals(response.body().getCode()) && Constant.ISLOGIN) {
                                    ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                                    EventBus.getDefault().post(new MessageDataEvent("100"));
                                    _mActivity.onBackPressed();
                                } else if ("000".equals(response.body().getCode())) {
                                    // The saved login flag, password and account are overwritten,
                                    // so the stored values no longer describe a session.
                                    PreferencesUtils.putBoolean(_mActivity, "islogin", false);
                                    PreferencesUtils.putString(_mActivity, "password", "");
                                    PreferencesUtils.putString(_mActivity, "account", "");
                                    Happ.getNewInstance().setLoginBean(null);
                                    // The shared flag is cleared before the LOGOUT event is
                                    // posted, so a subscriber that checks Constant.ISLOGIN while
                                    // handling the event already sees false.
                                    Constant.ISLOGIN = false;
                                    EventBus.getDefault().post(new MessageDataEvent("LOGOUT"));
                                    // Opens the login screen and pops this settings fragment, so
                                    // back does not return here.
                                    startWithPop(LoginFragment.newInstance());
                                }
                            }

                            @Override
                            public void onError(Response<LoginOutBean> response) {
                                super.onError(response);
                            }
                        });
                break;
            case R.id.setting_clear_cache:
                onClickCleanCache();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the update query body by string concatenation; with clientType "00" it yields
     * {clientType:"00"}, a JSON-like object whose key is not quoted.
     */
    public String checkVersionParams() {
        return "{clientType:\"" + clientType + "\"}";
    }


    private void onClickCleanCache() {
        // Nothing is deleted until the positive button is pressed; cancelling only closes the
        // dialog.
        getConfirmDialog(getActivity(), "是否清空缓存?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DataCleanManager.clearAllCache(_mActivity);
                // The label is set to a fixed 0KB instead of measuring the cache again after
                // clearing.
                versionNumber.setText("0KB");
            }
        }).show();

    }


    /**
     * Returns the builder without showing it, so callers must call show(); the message goes
     * through Html.fromHtml, so HTML tags in it are rendered rather than shown as text, and the
     * negative button has no listener, so it only closes the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(Html.fromHtml(message));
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
        unbinder.unbind();
    }

    private void check() {
        // The root of external storage is passed as the folder where the downloaded package is
        // saved.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<String, String>();
        // The whole query travels as one form field named body, holding the string from
        // checkVersionParams.
        params.put("body", checkVersionParams());
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(_mActivity)
                //当前自定义的Http（基于HttpManager）
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(Utils.andUrl("rest/getClientVersionUrl"))
                .hideDialogOnDownloading()
                .setPost(true)
                .setParams(params)
                .setTopPic(R.mipmap.yixunwang_logo)
                //为按钮，进度条设置颜色。
                .setThemeColor(ColorUtil.getRandomColor())
                //指定下载保存的文件夹
                .setTargetPath(path)
                .dismissNotificationProgress()
                .build()
                .checkNewApp(new UpdateCallback() {

                    // Maps the server reply onto the library's bean: the update flag is "Yes" only
                    // when DownLoadUtils.VersionComparison returns exactly 1 for the server
                    // version against the installed versionName, and any other return value gives
                    // "No"; version, download URL and log come straight from the reply's data
                    // object.
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        Gson gson = new Gson();
                        UpdateBean updateBean = gson.fromJson(json, UpdateBean.class);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        updateAppBean
                                .setUpdate(DownLoadUtils.VersionComparison(updateBean.getData().getVersion(), AppUpdateUtils.getVersionName(_mActivity)) == 1?"Yes":"No")
                                //（必须）是否更新Yes,No
                                .setNewVersion(updateBean.getData().getVersion())
                                //（必须）新版本号，
                                .setApkFileUrl(updateBean.getData().getUrl())
                                //（必须）下载地址
                                .setUpdateLog(updateBean.getData().getUpdateInfo())
                                //更新日志
                                .setConstraint(true);
                        //是否强制更新，可以不设置
                        return updateAppBean;
                    }

                    // onBefore shows a spinner for the length of the check and onAfter cancels it,
                    // so the two have to stay paired.
                    @Override
                    protected void onBefore() {
                        CProgressDialogUtils.showProgressDialog(_mActivity);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        CProgressDialogUtils.cancelProgressDialog(_mActivity);
                    }

                    // A reported update is presented with the custom dialog built in
                    // showDiyDialog.
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        showDiyDialog(updateApp, updateAppManager);
                    }

                    @Override
                    protected void noNewApp(String error) {
                        Toast.makeText(_mActivity, "没有新版本", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 自定义弹出框
     *
     * @param updateApp
     * @param updateAppManager
     */
    private void showDiyDialog(UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        String targetSize = updateApp.getTargetSize();
        String updateLog = updateApp.getUpdateLog();

        String msg = "";

        if (!TextUtils.isEmpty(targetSize)) {
            msg = "新版本大小：" + targetSize + "\n\n";
        }

        if (!TextUtils.isEmpty(updateLog)) {
            msg += updateLog;
        }

        // The dialog body is inflated from download_apk; the version and the update log are shown
        // with fixed prefixes.
        View view = getLayoutInflater().inflate(R.layout.download_apk, null);
        //初始化视图
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_version = (TextView) view.findViewById(R.id.tv_version);
        tv_version.setText("版本号:"+updateApp.getNewVersion());
        tv_content.setText("更新内容:"+updateApp.getUpdateLog());
        // show() comes before setContentView because an AlertDialog builds its own content when
        // first shown and would replace a view set earlier.
        final Dialog dialog = new AlertDialog.Builder(_mActivity).create();
        dialog.show();
        dialog.setContentView(view);
        // Touching outside cannot dismiss the dialog; only its two buttons close it.
        dialog.setCanceledOnTouchOutside(false);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download goes through the same manager that ran the check, so it uses the
                // URL set in parseJson; the choice dialog is dismissed right after the download is
                // requested.
                updateAppManager.download(new DownloadService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        // A horizontal progress dialog opens when the transfer starts and is
                        // closed again on both finish and error.
                        HProgressDialogUtils.showHorizontalProgressDialog(_mActivity, "下载进度",false);
                    }
                    @Override
                    public void onProgress(float progress, long total) {
                        // The fraction is scaled to a whole percentage, for example 0.456 becomes
                        // round(45.6) = 46.
                        HProgressDialogUtils.setProgress(Math.round(progress * 100));
                    }
                    //不实现
                    @Override
                    public void setMax(long total) {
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
                dialog.dismiss();
            }
        });
    }

    public static String downloadurl;
    /**
     * Set in initViews to the installed versionName; because it is static, it keeps the last value
     * after this fragment is gone.
     */
    public static String localVersion;
    public static String serverVersion;
}
