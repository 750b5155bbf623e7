/*
 * Runs the account flow against the server and the live-class SDK. login posts rest/login. On code
 * "000" it stores the LoginBean in Happ, saves the token and user fields to preferences, tells the
 * LoginView, and then requests tls/usersig with the token. That signature and the saved uid log in
 * to TICManager, and the outcome goes to two static listeners. logout posts user/logout; on "000"
 * it clears the stored login state and then calls iLiveLogout. onDestory nulls the views and
 * context so that late callbacks skip them.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.live.tic.ClassInfo;
import com.renvarix.live.tic.observer.UserStatusObservable;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.bean.LoginBean;
import com.renvarix.yixunwang.bean.LoginOutBean;
import com.renvarix.yixunwang.bean.LoginUsersig;
import com.renvarix.yixunwang.bean.UserInfoEvent;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.listener.LoginNotificationListener;
import com.renvarix.yixunwang.listener.LoginStudyNotifcationListener;
import com.renvarix.yixunwang.suixinbo.model.MySelfInfo;
import com.renvarix.yixunwang.suixinbo.presenters.Presenter;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LoginView;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LogoutView;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.UserInfosUtil;
import com.renvarix.yixunwang.utils.Utils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ticsdk.TICManager;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginHeloperFragment extends Presenter {
    private static final String TAG = LoginHeloperFragment.class.getSimpleName();
    /**
     * Both listeners are static, so every instance reports live login and logout results to
     * whichever listeners were set last. They stay set until replaced.
     */
    private static LoginNotificationListener mLoginNotificationListener;
    private static LoginStudyNotifcationListener mLoginStudyNotifcationListener;
    private LoginView mLoginView;
    private LogoutView mLogoutView;
    private Context mContext;


    /**
     * Each constructor sets at most one view; callbacks aimed at a view that was not given are
     * skipped by the null checks.
     */
    public LoginHeloperFragment(Context context) {
        this.mContext = context;
    }

    public LoginHeloperFragment(Context context, LogoutView logoutView) {
        this.mContext = context;
        this.mLogoutView = logoutView;
    }

    public LoginHeloperFragment(Context context, LoginView loginView) {
        this.mContext = context;
        this.mLoginView = loginView;
    }

    public void login(Map<String, String> params) {
        PostRequest<LoginBean> request = OkGo.<LoginBean>post(Utils.andUrl("rest/login"))
                .tag(this)//
                .params(params);
        request.execute(new JsonCallback<LoginBean>() {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                // The login screen is gone (onDestory ran): the answer is dropped, as mContext is
                // null.
                if (mContext == null) {
                    return;
                }
                LoginBean body = response.body();
                String code = body.getCode();
                // The switch throws if the code is null. Unknown codes tell the login view with the
                // server's message.
                switch (code) {
                    case "000":
                        // The whole answer is stored app-wide before the data is checked, so it is
                        // set even when getData returns null.
                        Happ.getNewInstance().setLoginBean(body);
                        LoginBean.DataBean data = body.getData();
                        if (data != null) {
                            LoginBean.DataBean.UserinfoBean userinfo = data.getUserinfo();
                            String token = data.getToken();
                            // An empty token is not saved, but getUsersig below is still called
                            // with it whenever userinfo is present.
                            if (!TextUtils.isEmpty(token)) {
                                PreferencesUtils.putString(mContext, "token", token);
                            }
                            if (userinfo != null) {
                                // Runs before getUsersig because the usersig callback reads "uid"
                                // from preferences, and it is written here.
                                saveUserInfo(userinfo);
                                if (mLoginView != null) {
                                    mLoginView.loginSucc();
                                }
                                getUsersig(token);
                            }
                            // Posted whenever data is present, even when userinfo is null and
                            // neither the view nor the usersig step ran.
                            EventBus.getDefault().post(new UserInfoEvent());
                        }

                        break;
                    case "100":
                        if (mLoginView != null){
                            // The empty first argument is the module. The numeric code matches the
                            // server code, so "100" becomes 100.
                            mLoginView.loginFail("", 100, "参数异常");
                        }

                        break;
                    case "102":
                        if (mLoginView != null){
                            mLoginView.loginFail("", 102, "用户不存在");
                        }

                        break;
                    case "103":
                        if (mLoginView != null){
                            mLoginView.loginFail("", 103, "密码错误");
                        }

                        break;
                    default:
                        if (mLoginView != null) {
                            // Unknown codes are reported as 400 with the server's own message.
                            mLoginView.loginFail("", 400, body.getMessage());
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<LoginBean> response) {
                super.onError(response);
                if ( mLoginView != null){
                    // A missing body is reported as 400 "系统错误". Otherwise the server code is
                    // parsed as an int, for example "103" gives 103; a code that is not numeric
                    // makes Integer.valueOf throw.
                    if (response.body() == null) {
                        mLoginView.loginFail("", 400, "系统错误");
                    } else {
                        mLoginView.loginFail("", Integer.valueOf(response.body().getCode()), response.body().getMessage());
                    }
                }

            }
        });
    }

    /**
     * Empty or null strings are not written, so an older stored value stays. For example, a
     * previous nickName survives a login whose userName is empty. userType is always written.
     */
    private void saveUserInfo(LoginBean.DataBean.UserinfoBean userinfo) {
        // 储存一些用户数据
        String userName = userinfo.getUserName(); // 用户昵称
        if (!TextUtils.isEmpty(userName)) {
            PreferencesUtils.putString(mContext, "nickName", userName);
        }
        String userPhoto = userinfo.getUserPhoto(); // 用户头像
        if (!TextUtils.isEmpty(userPhoto)) {
            PreferencesUtils.putString(mContext, "userAvatarUrl", userPhoto);
        }
        String birthday = userinfo.getBirthday(); // 出生日期
        if (!TextUtils.isEmpty(birthday)) {
            PreferencesUtils.putString(mContext, "birthday", birthday);
        }
        String province = userinfo.getProvince(); // 省份
        if (!TextUtils.isEmpty(province)) {
            PreferencesUtils.putString(mContext, "province", province);
        }

        String city = userinfo.getCity(); // 城市
        if (!TextUtils.isEmpty(city)) {
            PreferencesUtils.putString(mContext, "city", city);
        }
        String country = userinfo.getCountry(); // 地区
        if (!TextUtils.isEmpty(country)) {
            PreferencesUtils.putString(mContext, "country", country);
        }
        String id = userinfo.getId(); // 用户id
        if (!TextUtils.isEmpty(id)) {
            PreferencesUtils.putString(mContext, "uid", id);
        }
        int userType = userinfo.getUserType(); // 用户类型
        PreferencesUtils.putInt(mContext, "userType", userType);
    }

    public void logout(Map<String, String> params) {
        PostRequest<LoginOutBean> request = OkGo.<LoginOutBean>post(Utils.andUrl("user/logout"))
                .tag(this)//
                .params(params);
        request.execute(new JsonCallback<LoginOutBean>() {
            @Override
            public void onSuccess(Response<LoginOutBean> response) {

                LoginOutBean body = response.body();
                // A missing body and an empty code are both reported as logoutFail.
                if (body == null) {
                    if ( mLogoutView != null){
                        mLogoutView.logoutFail();
                    }
                    return;
                }
                String code = body.getCode();
                if (TextUtils.isEmpty(code)) {
                    if ( mLogoutView != null){
                        mLogoutView.logoutFail();
                    }
                    return;
                }
                switch (code) {
                    case "000": // 退出成功
                        // Full logout: islogin is set false, the saved password is blanked, the
                        // app-wide LoginBean is cleared and the stored user infos are removed, all
                        // before the view is told. The live SDK is signed out last.
                        PreferencesUtils.putBoolean(mContext, "islogin", false);
                        PreferencesUtils.putString(mContext, "password", "");
                        Happ.getNewInstance().setLoginBean(null);
                        UserInfosUtil.clearUserInfos(mContext);
                        if ( mLogoutView != null){
                            mLogoutView.logoutSucc();
                        }
                        iLiveLogout();
                        break;
                    case "100":// 未登录
                        // "Not logged in" clears only the user infos; islogin, password and the
                        // LoginBean are left as they were.
                        UserInfosUtil.clearUserInfos(mContext);
                        if ( mLogoutView != null){
                            mLogoutView.onNotLogin();
                        }
                        break;
                    default:
                        if ( mLogoutView != null){
                            mLogoutView.logoutFail();
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<LoginOutBean> response) {
                super.onError(response);
                if ( mLogoutView != null){
                    mLogoutView.logoutFail();
                }
            }
        });
    }

    private void getUsersig(String token) {
        Map<String, String> params = new HashMap();
        params.put("token", token);
        PostRequest<LoginUsersig> request = OkGo.<LoginUsersig>post(Utils.andUrl("tls/usersig"))
                .tag(this)//
                .params(params);
        request.execute(new JsonCallback<LoginUsersig>() {
            @Override
            public void onSuccess(Response<LoginUsersig> response) {
                LoginUsersig body = response.body();
                // A null body or an empty signature stops here without any live login.
                if (body != null) {
                    String data = body.getData();
                    // Uses the Happ instance as the Context instead of mContext. This callback
                    // then still works after onDestory has nulled mContext.
                    String uid = PreferencesUtils.getString(Happ.getNewInstance(), "uid");
                    if (!TextUtils.isEmpty(data)) {
                        PreferencesUtils.putString(Happ.getNewInstance(), "userSignature", data);
                        // ClassInfo gets the uid even when it is empty; the live login itself
                        // needs a non-empty uid.
                        ClassInfo.getInstance().setUserid(uid);
                        LogUtil.e(TAG,"userId:"+uid);
                        if (!TextUtils.isEmpty(uid)) {
                            iLiveLogin(uid, data);
                        }
                    }
                }
            }
        });
    }

    public static void setLoginNotificationListener(LoginNotificationListener loginNotificationListener) {
        mLoginNotificationListener = loginNotificationListener;
    }

    public static void setmLoginStudyNotifcationListener(LoginStudyNotifcationListener loginStudyNotifcationListener) {
        mLoginStudyNotifcationListener = loginStudyNotifcationListener;
    }

    /**
     * iLiveLogin 登录
     *
     * @param identifier 用户id
     * @param userSign   票据
     */
    private void iLiveLogin(final String identifier, final String userSign) {
        ILiveSDK.getInstance().setCaptureMode(1);
        try {
            TICManager.getInstance().login(identifier, userSign, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // On success, user status changes are routed to the UserStatusObservable
                    // singleton before both listeners hear loginSucceed.
                    TICManager.getInstance().setUserStatusListener(UserStatusObservable.getInstance());
                    if (mLoginNotificationListener != null) {
                        mLoginNotificationListener.loginSucceed();
                    }
                    if (mLoginStudyNotifcationListener != null) {
                        mLoginStudyNotifcationListener.loginSucceed();
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    //错误
                    LogUtil.e(TAG, "互动直播登录失败了");
                    // A failed live login clears the app-wide LoginBean, but the token and user
                    // preferences saved earlier remain.
                    Happ.getNewInstance().setLoginBean(null);
                    if (mLoginNotificationListener != null) {
                        mLoginNotificationListener.loginFailure();
                    }
                    if (mLoginStudyNotifcationListener != null) {
                        mLoginStudyNotifcationListener.loginFailure();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only this catch path sets Constant.ISLOGIN to false; the onError callback above
            // leaves it unchanged.
            Constant.ISLOGIN = false;
            LogUtil.e(TAG, "互动直播登录失败了");
            Happ.getNewInstance().setLoginBean(null);
            if (mLoginNotificationListener != null) {
                mLoginNotificationListener.loginFailure();
            }
            if (mLoginStudyNotifcationListener != null) {
                mLoginStudyNotifcationListener.loginFailure();
            }
        }
    }

    public void iLiveLogout() {
        // When the SDK reports no login, nothing runs and no listener or view is told anything.
        if (ILiveLoginManager.getInstance().isLogin()) {
            try {
                TICManager.getInstance().logout(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.e(TAG, "互动直播登出成功了");
                        // The local cache is cleared only after the SDK confirms logout. mContext
                        // is null here if onDestory already ran.
                        MySelfInfo.getInstance().clearCache(mContext);
                        if (mLoginNotificationListener != null) {
                            // Listeners hear loginSucceed here, the same call that a successful
                            // live login makes.
                            mLoginNotificationListener.loginSucceed();
                        }
                        if (mLoginStudyNotifcationListener != null) {
                            mLoginStudyNotifcationListener.loginSucceed();
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        //错误
                        LogUtil.e(TAG, "IMLogout fail ：" + module + "|" + errCode + " msg " + errMsg);
                        // A failed SDK logout reports to the logout view as well as both
                        // listeners, although the server logout has already succeeded.
                        if (mLogoutView != null) {
                            mLogoutView.logoutFail();
                        }
                        if (mLoginNotificationListener != null) {
                            mLoginNotificationListener.loginFailure();
                        }
                        if (mLoginStudyNotifcationListener != null) {
                            mLoginStudyNotifcationListener.loginFailure();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (mLogoutView != null) {
                    mLogoutView.logoutFail();
                }
                if (mLoginNotificationListener != null) {
                    mLoginNotificationListener.loginFailure();
                }
                if (mLoginStudyNotifcationListener != null) {
                    mLoginStudyNotifcationListener.loginFailure();
                }
            }
        }
    }

    /**
     * Drops the views and context so that late callbacks skip the view calls; a late login answer
     * is then dropped. The tls/usersig request that a login started is left to finish.
     */
    @Override
    public void onDestory() {
        mLoginView = null;
        mLogoutView = null;
        mContext = null;
    }
}
