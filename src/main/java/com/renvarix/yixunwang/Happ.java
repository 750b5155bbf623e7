/*
 * Application object that starts the process-wide libraries, holds shared app state and handles a
 * forced logout. onCreate first stores this instance in static fields, so getNewInstance and
 * getContext return null until it has run. It then sets up the UI, analytics and HTTP libraries,
 * registers this object as the multi-login listener, and creates the storage directory. Only in
 * the main process does it also start the live SDK and register for user-status callbacks. Both
 * logout paths (onForceOffline, and multiporLogin posted to the main thread) clear stored user
 * data, post a LoginStatusChangeEvent and show a blocking dialog whose confirm button opens the
 * login screen.
 */
package com.renvarix.yixunwang;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.renvarix.live.tic.Constants;
import com.renvarix.live.tic.observer.UserStatusObservable;
import com.renvarix.live.util.AppManager;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.CrashHandler;
import com.renvarix.yixunwang.bean.AddressDataBean;
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.bean.LoginBean;
import com.renvarix.yixunwang.bean.LoginStatusChangeEvent;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.MultiporLoginStateListener;
import com.renvarix.yixunwang.ui.activity.loginregister.LoginActivity;
import com.renvarix.yixunwang.ui.dialog.ForceOfflineTipDialog;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.SIMCardInfo;
import com.renvarix.yixunwang.utils.UserInfosUtil;
import com.renvarix.yixunwang.utils.UserPreferenceKeys;
import com.tencent.TIMUserStatusListener;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.ticsdk.TICSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;

public class Happ extends MultiDexApplication implements TIMUserStatusListener, MultiporLoginStateListener {

    public LoginBean loginBean;
    /**
     * Assigned only in onCreate, so it is null in any code that runs before the application has
     * been created.
     */
    public static Happ happ;

    public CourseDetailsBean getCourseDetailsBean() {
        return courseDetailsBean;
    }

    public void setCourseDetailsBean(CourseDetailsBean courseDetailsBean) {
        this.courseDetailsBean = courseDetailsBean;
    }

    private CourseDetailsBean courseDetailsBean;
    public AddressDataBean getAddressDataBean() {
        return addressDataBean;
    }

    public void setAddressDataBean(AddressDataBean addressDataBean) {
        this.addressDataBean = addressDataBean;
    }

    public AddressDataBean addressDataBean;

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }


    /**
     * Returns the instance stored by onCreate; no new object is built here.
     */
    public static Happ getNewInstance(){
        return happ;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static references are set before any library is initialised, so code reached during
        // the setup below gets this instance rather than null.
        happ=this;
        context=this;
        // Exceptions passed to this handler are swallowed with no logging, and the debug stack
        // view is turned off.
        Fragmentation.builder().stackViewMode(Fragmentation.NONE). debug(false).handleException(new ExceptionHandler() {
            @Override public void onException(Exception e) { }
        }).install();
        BGASwipeBackHelper.init(this, null);
        Fresco.initialize(this);
        /**
         * 友盟
         */
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        initNetworkLibrary();
        // Without this registration, multiporLogin would never be called back.
        CommonCallback.setMultiporLoginStateListener(this);
        initDirs();
        // Guards the live SDK setup and the observer registration so they run in the app's main
        // process only; other processes started for the app skip them.
        if (MsfSdkUtils.isMainProcess(this)) {
            Constants.check(this);
            ILiveLog.setLogPrint(false);
            ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK);
            TICSDK.getInstance().initSDK(this, getResources().getInteger(R.integer.live_sdk_app_id));
            // Registers this object so the SDK's onForceOffline and onUserSigExpired callbacks
            // reach it.
            UserStatusObservable.getInstance().addObserver(this);
        }
        CrashHandler.getInstance().init(this);
    }


    {
        // An instance initializer runs while the object is constructed, so these share-platform
        // credentials are registered before onCreate.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Every OkGo request carries the common params "mid" (the device id) and "siteId". Responses
     * are never cached and a failed request is retried once. The device id is read from the
     * "deviceId" preference; on a first launch, when that preference is empty, the IMEI is used
     * and saved, so later launches reuse the stored value.
     */
    private void initNetworkLibrary(){
        //okgo
        String uuid = PreferencesUtils.getString(this, "deviceId");
        if(TextUtils.isEmpty(uuid)){
            uuid =SIMCardInfo.getInstance(this).getImei();
            PreferencesUtils.putString(this, "deviceId", uuid);
        }
        HttpParams params = new HttpParams();
        params.put("mid",uuid);
        params.put("siteId","YOUR_SITE_ID");
        OkGo.getInstance().init(this)
                .setCacheMode(CacheMode.NO_CACHE)
                .setRetryCount(1)
                .addCommonParams(params);
    }
    public static Context getContext() {
        return context;
    }
    private static Context context;

    /**
     * Returns true only when a running process has both this process's pid and a name equal to the
     * package name, that is, when the caller runs in the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private String filePath;
    /**
     * Uses external storage when it is mounted and the app's internal files directory otherwise,
     * with a "zrshiji" subfolder in either case; getFilePath returns null until this has run.
     */
    private void initDirs() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = Environment.getExternalStorageDirectory() + "/zrshiji";
        } else {
            filePath = getFilesDir().getAbsolutePath() + "/zrshiji";
        }

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public String getFilePath() {
        return filePath;
    }
    /**
     * User data is cleared and the event is posted before any UI work, so subscribers refresh even
     * when no dialog is shown. The dialog is skipped when no activity is tracked, and when the
     * login screen is already in front.
     */
    @Override
    public void onForceOffline() {
        //被其他终端踢下线
        LogUtil.e("onForceOffline");
        UserInfosUtil.clearUserInfos(this);
        EventBus.getDefault().post(new LoginStatusChangeEvent());
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null && !(activity instanceof LoginActivity)) {
            String name = activity.getClass().getSimpleName();
            showOfflineTipDialog(activity);
        }

    }
    @Override
    public void multiporLogin() {
        //账号在其它端口登录：只对已登录的用户，回到主线程同被踢下线一样处理
        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, UserPreferenceKeys.TOKEN))) {
            new Handler(Looper.getMainLooper()).post(this::onForceOffline);
        }
    }
    /**
     * An expired user signature triggers no action.
     */
    @Override
    public void onUserSigExpired() {
    }
    /**
     * Cached so that repeated force-offline signals on the same activity reuse one dialog; it is
     * reset to null on confirm.
     */
    private ForceOfflineTipDialog offlineTipDialog;
    /**
     * One dialog instance is reused while its activity stays the same; for another activity a new
     * dialog is built.
     */
    private void showOfflineTipDialog(Activity activity) {
        // A landscape screen is switched to portrait before the dialog appears.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (offlineTipDialog == null || offlineTipDialog.getOwnerActivity() != activity) {
            offlineTipDialog = new ForceOfflineTipDialog(activity,R.style.CustomDialog);
            offlineTipDialog.setOwnerActivity(activity);
            offlineTipDialog.setCancelable(false);
            offlineTipDialog.setCanceledOnTouchOutside(false);
            offlineTipDialog.show();
            Window window = offlineTipDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Leaves an 80dp margin in total: on a 1080px-wide display at density 3, 1080 - 240 =
            // 840px, about 40dp on each side.
            attributes.width = defaultDisplay.getWidth() - CommonUtils.dp2px(activity, 80);
            attributes.windowAnimations = R.style.dialogAnimation1;
            window.setAttributes(attributes);
            // Confirm dismisses the dialog and drops the cache, so the next force-offline builds a
            // fresh dialog, then opens login in LOGIN_FORCE mode from the activity passed to the
            // callback.
            offlineTipDialog.setConfirmCallback(dialogActivity -> {
                offlineTipDialog.dismiss();
                offlineTipDialog = null;
                LoginActivity.openLogin(dialogActivity, LoginFragment.LOGIN_FORCE);
            });
        } else {
            // Same activity as before: the existing dialog is shown again without being rebuilt or
            // resized.
            offlineTipDialog.show();
        }
    }
}
