/*
 * Shows the "me" tab and restores a saved login. On view creation it posts stored credentials to a
 * REST login endpoint, fetches a user signature with the returned token, and hands both to
 * LoginHelper, which reports back through loginSucc or loginFail. Later login, logout and avatar
 * events arrive as EventBus MessageDataEvent strings. Each becomes a MyThread that sends a
 * numbered Message to MyHandler, which updates the views on the handler's thread. Constant.ISLOGIN
 * is the shared flag that gates menu navigation, and EventBus registration in init is paired with
 * unregistration in onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.LiveGetUsersigBean;
import com.renvarix.yixunwang.bean.LoginBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.suixinbo.presenters.LoginHelper;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LoginView;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.mysnackbar.Prompt;
import com.renvarix.yixunwang.widget.mysnackbar.TSnackbar;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements LoginView so LoginHelper can deliver the live-service login result through loginSucc
 * and loginFail.
 */
public class MeFragment extends BaseMainFragment implements LoginView{
    @BindView(R.id.login_info)
    LinearLayout LoginInfo;
    @BindView(R.id.user_header_img)
    SimpleDraweeView head;
    @BindView(R.id.nike_name)
    TextView nikeName;
    @BindView(R.id.my_question_bank_rel)
    RelativeLayout myQuestionBankRel;

    /**
     * Read from preferences in init, where a missing key yields false; it only decides whether the
     * saved-credential login starts.
     */
    private boolean islogin;
    /**
     * Created only when a saved login exists, and getUsersig's callback calls it, so that chain
     * must start from init.
     */
    private LoginHelper mLoginHeloper;
    /**
     * Saved credentials loaded in init and serialized by toString into the login request body.
     */
    private String account;
    private String password;
    /**
     * Set from a REST login response with code "000" and read later by loginSucc, so it must be
     * assigned before the live login finishes.
     */
    LoginBean loginBean;
    private String path;
    MyHandler myHandler;
    /**
     * Holds the runnable most recently created by onViewEvebus; onDestroyView passes it to
     * removeCallbacks.
     */
    MyThread myThread;

    /**
     * Built once in init with empty text, then reused by loginSucc and loginFail with a new theme
     * and text each time.
     */
    private TSnackbar snackBar = null;
    ViewGroup viewGroup = null;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.my_message_rel)
    RelativeLayout myMessageRel;
    @BindView(R.id.login_time)
    TextView loginTime;
    @BindView(R.id.user_info)
    RelativeLayout userInfo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init so events stop reaching a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacks(myThread);
    }



    /**
     * Factory that returns a fragment with an empty argument bundle.
     */
    public static MeFragment newInstance() {

        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.me_fragment,container,false);
        init(view);
        return view;

    }

    /**
     * Views must be bound first because tvToolbar and the other bound fields are used right after.
     * The handler is built on the calling thread, and the subscriber is registered before any
     * saved login starts.
     */
    private void init(View view) {
        ButterKnife.bind(this,view);


        // Root view of the activity's content, used as the snackbar's parent.
        viewGroup = (ViewGroup) _mActivity.findViewById(android.R.id.content).getRootView();
        myHandler=new MyHandler();
        tvToolbar.setText("我的");


        snackBar = TSnackbar.make(viewGroup, "", -1, 0);
        EventBus.getDefault().register(this);

        islogin = PreferencesUtils.getBoolean(_mActivity, "islogin",false);
        if (islogin) {
            mLoginHeloper=new LoginHelper(_mActivity,this);
            account = PreferencesUtils.getString(_mActivity, "account");
            password = PreferencesUtils.getString(_mActivity, "password");
            login();
        }


    }

    /**
     * Maps event strings to handler codes: "LOGIN" to 0, "LOGOUT" to 1, "100" to 2,
     * "TO_LOGIN_VIEW" to 3 and "UPDATEHEAD" to 4; any other string is ignored. Each case starts a
     * thread whose only job is to send the code to myHandler, so the view changes happen on the
     * handler's thread whichever thread posted the event.
     */
    @Subscribe
    public void onViewEvebus(MessageDataEvent messageDataEvent) {
        switch (messageDataEvent.message) {
            case "LOGIN":
                myThread=new MyThread(0);
                new Thread(myThread).start();
                break;
            case "LOGOUT":
                myThread=new MyThread(1);
                new Thread(myThread).start();
                break;
            case "100":
                myThread=new MyThread(2);
                new Thread(myThread).start();
                break;
            case "TO_LOGIN_VIEW":
                myThread=new MyThread(3);
                new Thread(myThread).start();
                break;
            case "UPDATEHEAD":
                myThread=new MyThread(4);
                new Thread(myThread).start();
                break;
        }
    }

    /**
     * The task and question-bank rows only show a toast, and settings opens with no login check.
     * The user row opens the profile when logged in and the login screen otherwise; the rest go
     * through IsLoginStart.
     */
    @OnClick({R.id.my_live_rel, R.id.my_task_rel, R.id.my_medal_rel, R.id.my_question_bank_rel, R.id.my_head_rel,
            R.id.my_setting_rel,R.id.my_message_rel, R.id.user_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_live_rel:
                IsLoginStart(CollectListFragment.newInstance());
                break;
            case R.id.my_task_rel:
                ToastUtils.toastS(_mActivity,"暂未开放");
                break;
            case R.id.my_medal_rel:
                IsLoginStart(OrderPagerFragment.newInstance());
                break;
            case R.id.my_message_rel:
                IsLoginStart(MessageListFragment.newInstance());
                break;
            case R.id.my_question_bank_rel:
                ToastUtils.toastS(_mActivity,"暂未开放");
                break;
            case R.id.my_setting_rel:
                ((MainFragment) getParentFragment()).startBrotherFragment(SettingFragment.newInstance());
                break;
            case R.id.user_info:
                if(Constant.ISLOGIN){
                    IsLoginStart(PersonalDataFragment.newInstance());
                }else{
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
                }
                break;
        }

    }

    /**
     * Opens the target as a sibling fragment through MainFragment only when Constant.ISLOGIN is
     * true; otherwise it shows a "please log in" toast.
     */
    private void IsLoginStart(SupportFragment targetFragment){
        if(!Constant.ISLOGIN){
            ToastUtils.toastS(_mActivity,"请登录");
        }else {
            ((MainFragment) getParentFragment()).startBrotherFragment(targetFragment);
        }
    }


    /**
     * Builds the body sent by login, escaping each value with JSONObject.quote; for example,
     * account a"b becomes {account:"a\"b", password:"..."}. The keys are left unquoted.
     */
    @Override
    public String toString() {
        return "{account:" + JSONObject.quote(account) +
                ", password:" + JSONObject.quote(password) +
                '}';
    }

    /**
     * Sends the toString output as the "body" parameter. Code "000" keeps the bean and chains to
     * getUsersig with the user id and token, while codes 100, 103 and 102 each show a toast. Other
     * codes and network errors do nothing beyond the base callback.
     */
    private void login() {
        Map<String, String> params = new HashMap<>();
        params.put("body", toString());
        // Requests are tagged with this fragment so OkGo can cancel them by tag.
        OkGo.<LoginBean>post(Utils.andUrl("rest/login"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LoginBean>() {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        switch (response.body().getCode()) {
                            case "000":
                                loginBean = response.body();
                                getUsersig(response.body().getData().getUserinfo().getId(),response.body().getData().getToken());
                                break;
                            case "100":
                                ToastUtils.toastS(_mActivity, "参数异常");
                                break;
                            case "103":
                                ToastUtils.toastS(_mActivity, "密码错误");
                                break;
                            case "102":
                                ToastUtils.toastS(_mActivity, "用户不存在");
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Posts the login token and passes the user id plus the returned signature data to
     * LoginHelper.iLiveLogin. The final outcome arrives later through loginSucc or loginFail.
     */
    private void getUsersig(final String id,String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        OkGo.<LiveGetUsersigBean>post(Utils.andUrl("tls/usersig"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LiveGetUsersigBean>() {
                    @Override
                    public void onSuccess(Response<LiveGetUsersigBean> response) {
                        mLoginHeloper.iLiveLogin(id, response.body().getData());
                    }

                    @Override
                    public void onError(Response<LiveGetUsersigBean> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Sets the global flag and shares the bean through Happ before touching the views. An empty
     * latest-login time shows the bare label.
     */
    @Override
    public void loginSucc() {
        Constant.ISLOGIN = true;
        Happ.getNewInstance().setLoginBean(loginBean);
        nikeName.setText(loginBean.getData().getUserinfo().getUserName());
        loginTime.setVisibility(View.VISIBLE);
        if(StringUtils.isEmpty(loginBean.getData().getUserinfo().getLatestLoginTime())){
            loginTime.setText("上次登录时间:");
        }else{
            loginTime.setText("上次登录时间:" + loginBean.getData().getUserinfo().getLatestLoginTime());
        }

        // A null photo falls through to the success snackbar, while an empty string returns before
        // the snackbar is shown.
        if (loginBean.getData().getUserinfo().getUserPhoto() != null) {
            if (StringUtils.isEmpty(loginBean.getData().getUserinfo().getUserPhoto())) {
                return;
            } else {
                Uri uri = Uri.parse(loginBean.getData().getUserinfo().getUserPhoto());
                head.setImageURI(uri);
            }
        }
        snackBar.setPromptThemBackground(Prompt.SUCCESS).setText("登录成功").setDuration(-1).show();
    }

    /**
     * Clears the global flag and the shared bean so IsLoginStart and the user row treat the user
     * as logged out.
     */
    @Override
    public void loginFail(String module, int errCode, String errMsg) {
        Constant.ISLOGIN = false;
        Happ.getNewInstance().setLoginBean(null);
        snackBar.setPromptThemBackground(Prompt.ERROR).setText("登录失败").setDuration(-1).show();
    }

    /**
     * Built in init with the no-argument constructor, so it handles messages on the looper of the
     * thread that ran init.
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        // Updates the views for the state posted by MyThread
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 fills name, time and avatar from Happ's bean and posts "REFRESHPROGRAMME".
            // Code 1 resets to the logged-out look with a bundled avatar. Codes 2 and 3 clear the
            // flag and open LoginFragment, and 3 also posts "REFRESHPROGRAMME". Code 4 reloads
            // only the avatar.
            switch (msg.what){
                case 0:
                    // Relies on Happ already holding a login bean, such as the one loginSucc
                    // stores.
                    nikeName.setText(Happ.getNewInstance().getLoginBean().getData().getUserinfo().getUserName());
                    loginTime.setVisibility(View.VISIBLE);
                    loginTime.setText("上次登录时间:" + Happ.getNewInstance().getLoginBean().getData().getUserinfo().getLatestLoginTime());
                    path=Happ.getNewInstance().getLoginBean().getData().getUserinfo().getUserPhoto();
                    if (!StringUtils.isEmpty(path)) {
                        Uri uri = Uri.parse(path);
                        head.setImageURI(uri);
                    }
                    EventBus.getDefault().post(new MessageDataEvent("REFRESHPROGRAMME"));
                    break;
                case 1:
                    nikeName.setText("登录");
                    loginTime.setVisibility(View.GONE);
                    Constant.ISLOGIN=false;
                    Uri uri=Uri.parse("res://"+_mActivity.getPackageName()+"/2131492877");
                    head.setImageURI(uri);
                    break;
                case 2:
                    nikeName.setText("未登录");
                    loginTime.setVisibility(View.GONE);
                    Constant.ISLOGIN=false;
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
                    break;
                case 3:
                    nikeName.setText("未登录");
                    loginTime.setVisibility(View.GONE);
                    Constant.ISLOGIN=false;
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
                    EventBus.getDefault().post(new MessageDataEvent("REFRESHPROGRAMME"));
                    break;
                case 4:
                    path = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getUserPhoto();
                    if (!StringUtils.isEmpty(path)) {
                        Uri uri1 = Uri.parse(path);
                        head.setImageURI(uri1);
                    }
                    break;
            }
        }
    };

    /**
     * Runnable carrying one code, which run sends to myHandler.
     */
    class MyThread implements Runnable {

        int what ;

        public MyThread(int what) {
            this.what=what;
        }

        @Override
        public void run() {
            // The what field carries the code read by the switch in handleMessage.
            Message msg=new Message();
            msg.what=what;
            myHandler.sendMessage(msg);
        }
    };

}
