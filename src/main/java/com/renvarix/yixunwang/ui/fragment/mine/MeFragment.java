/*
 * Shows the user's profile header (name, last login time and avatar) and sends taps on its rows to
 * other screens. Whenever no "token" preference is stored, those taps go to a login screen
 * instead. Profile data comes from a lazily created MinePresenter asked for "/user/getbytoken",
 * and onGetUserInfo fills the views and writes phone, email and user type into preferences.
 * EventBus subscriptions live from onViewCreated to onDestroyView and either repeat that request
 * or switch the header between signed-in and signed-out states. Login and logout events are
 * relayed through a short-lived thread that sends a Message to MyHandler, so the view changes run
 * on the handler's thread.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.LoginBean;
import com.renvarix.yixunwang.bean.LoginStatusChangeEvent;
import com.renvarix.yixunwang.bean.UserInfoEvent;
import com.renvarix.yixunwang.bean.mine.UpdateUserInfoEvent;
import com.renvarix.yixunwang.bean.mine.UserInfoEntity;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.presenter.Mine.MinePresenter;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LoginView;
import com.renvarix.yixunwang.ui.activity.mine.MineWalletActivity;
import com.renvarix.yixunwang.ui.activity.mine.MyCourseActivity;
import com.renvarix.yixunwang.ui.activity.mine.MyFavoritesActivity;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.MessageListFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.ui.viewinterface.mine.MineView;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.widget.mysnackbar.Prompt;
import com.renvarix.yixunwang.widget.mysnackbar.TSnackbar;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.java.lang.StringUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseMainFragment implements LoginView, MineView {

    /**
     * Created by the first initData or onBindPhone call and attached to this fragment as its view,
     * then reused by later calls.
     */
    private MinePresenter minePresenter;
    /**
     * Holds the last profile passed to onGetUserInfo and is handed to PersonalDataFragment when
     * the header is tapped, so it is still null if that tap comes before the first reply.
     */
    private UserInfoEntity mUserInfo;

    @BindView(R.id.osv)
    ObservableScrollView osv;
    @BindView(R.id.login_info)
    LinearLayout LoginInfo;
    @BindView(R.id.user_info)
    RelativeLayout userInfo;
    @BindView(R.id.user_header_img)
    SimpleDraweeView head;
    @BindView(R.id.nike_name)
    TextView nikeName;
    @BindView(R.id.login_time)
    TextView loginTime;
    @BindView(R.id.my_question_bank_rel)
    RelativeLayout myQuestionBankRel;
    @BindView(R.id.my_message_rel)
    RelativeLayout myMessageRel;
    @BindView(R.id.rl_courses)
    RelativeLayout rlCourses;
    @BindView(R.id.v_top)
    View vTop;

    /**
     * Read only by toString; nothing in this class assigns it.
     */
    private String account;
    private String password;
    /**
     * Built once in onViewCreated with empty text; loginFail sets its theme, text and duration
     * each time before showing it.
     */
    private TSnackbar snackBar = null;
    /**
     * Created in onViewCreated, which runs on the main thread, so the no-argument constructor ties
     * it to the main looper and handleMessage may touch views.
     */
    MyHandler myHandler;


    public static MeFragment newInstance() {

        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewFragment = inflater.inflate(R.layout.me_fragment, container, false);
        init(viewFragment);
        return viewFragment;
    }

    private void init(View fragmentView) {
        // Must run before any @BindView field is read, since it is what fills them from this view.
        ButterKnife.bind(this, fragmentView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroyView, so the @Subscribe methods only fire while
        // this view exists.
        EventBus.getDefault().register(this);
        myHandler = new MyHandler();
        // The snackbar is attached to the window's root view rather than to this fragment's own
        // layout.
        View parent = _mActivity.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) parent.getRootView();
        snackBar = TSnackbar.make(rootView, "", -1, 0);
        // vTop is given the status bar height so the content below it clears the bar; the cast
        // needs vTop's parent to be a LinearLayout, or it throws ClassCastException.
        ViewGroup.LayoutParams layoutParams = vTop.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
        layoutParams1.height = CommonUtils.getStatusBarHeight(_mActivity);
        initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        String path = PreferencesUtils.getString(_mActivity, "userAvatarPath");
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse("file://" + path);
            head.setImageURI(uri);
        }
        if (minePresenter == null) {
            minePresenter = new MinePresenter(_mActivity);
            minePresenter.attachView(MeFragment.this);
        }
        // Always asks again, even when a profile is already held, and the reply comes back through
        // the MineView callbacks on this fragment.
        minePresenter.makeNetworkRequest(0, "/user/getbytoken", null);
    }

    @Override
    public void onGetUserInfo(UserInfoEntity userInfo) {
        mUserInfo = userInfo;
        String latestLoginTime = userInfo.getLatestLoginTime();
        // The label is only shown here and never hidden, so an empty time keeps whatever
        // visibility it had before.
        if (!TextUtils.isEmpty(latestLoginTime)) {
            loginTime.setVisibility(View.VISIBLE);
            loginTime.setText("上次登录时间:" + latestLoginTime);
        }
        String userName = userInfo.getUserName();
        if (userName != null) {
            nikeName.setText(userName);
        }
        // The stored remote avatar URL replaces the local file image that initData may have set a
        // moment earlier.
        String path = PreferencesUtils.getString(_mActivity, "userAvatarUrl");
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(path);
            head.setImageURI(uri);
        }
        PreferencesUtils.putString(_mActivity, "phone", userInfo.getMobile());
        PreferencesUtils.putString(_mActivity, "email", userInfo.getEmail());
        // The user type decides the courses row: 2 or 3 shows it, and any other value such as 1
        // hides it with GONE.
        int userType = userInfo.getUserType();
        PreferencesUtils.putInt(_mActivity, "userType", userType);
        if (userType == 2 || userType == 3) {
            rlCourses.setVisibility(View.VISIBLE);
        } else {
            rlCourses.setVisibility(View.GONE);
        }
        // Set true only after a profile reply; handler cases 1, 2 and 3 set it back to false.
        Constant.ISLOGIN = true;
    }

    /**
     * Errors are ignored, so the header keeps its current state.
     */
    @Override
    public void onError(String methodName, String error) {

    }

    @Override
    public void loginSucc() {
        // Reads the login bean kept by Happ; the call chain needs the bean, its data and its
        // userinfo to be non-null.
        LoginBean.DataBean.UserinfoBean userinfo = Happ.getNewInstance().getLoginBean().getData().getUserinfo();
        nikeName.setText(userinfo.getUserName());
        loginTime.setVisibility(View.VISIBLE);
        // An empty time still shows the label followed only by the colon.
        if (StringUtils.isEmpty(userinfo.getLatestLoginTime())) {
            loginTime.setText("上次登录时间" + ":");
        } else {
            loginTime.setText("上次登录时间" + ":" + userinfo.getLatestLoginTime());
        }
        // A null or empty photo keeps the current image; the early return is the last step, so
        // nothing else is skipped.
        if (userinfo.getUserPhoto() != null) {
            if (StringUtils.isEmpty(userinfo.getUserPhoto())) {
                return;
            }
            Uri uri = Uri.parse(userinfo.getUserPhoto());
            head.setImageURI(uri);
        }
    }

    @Subscribe
    public void onBindPhone(UserInfoEvent userInfoEvent){
        if (minePresenter == null){
            minePresenter = new MinePresenter(_mActivity);
            minePresenter.attachView(MeFragment.this);
        }
        minePresenter.makeNetworkRequest(0, "/user/getbytoken", null);

    }

    @Override
    public void loginFail(String userId, int errCode, String errInfo) {
        // The snackbar is shown first, then the login screen is opened with argument 1.
        snackBar.setPromptThemBackground(Prompt.ERROR).setText("登录失败").setDuration(-1).show();
        ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
    }

    /**
     * One handler serves all eight rows; the ids listed here must match the views given listeners
     * in the binding class.
     */
    @OnClick({R.id.user_info, R.id.my_question_bank_rel, R.id.my_message_rel, R.id.rl_courses, R.id.my_live_rel, R.id.my_medal_rel, R.id.my_setting_rel, R.id.my_task_rel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info:
                // Passes mUserInfo as it stands, which is null before any profile reply.
                IsLoginStart(PersonalDataFragment.newInstance(mUserInfo));
                break;
            case R.id.my_question_bank_rel://题库
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.my_message_rel://消息
                IsLoginStart(MessageListFragment.newInstance());
                break;
            // The courses, favourites and wallet rows do their own token check because they start
            // Activities, while IsLoginStart only opens sibling fragments.
            case R.id.rl_courses:
                //我的课程
                if (TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                } else {
                    _mActivity.startActivity(new Intent(_mActivity, MyCourseActivity.class));
                }
                break;
            case R.id.my_live_rel://我的收藏
                if (TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                } else {
                    _mActivity.startActivity(new Intent(_mActivity, MyFavoritesActivity.class));

                }
                break;
            case R.id.my_medal_rel://订单
                IsLoginStart(OrderPagerFragment.newInstance());
                break;
            // Settings opens with no token check.
            case R.id.my_setting_rel://设置
                ((MainFragment) getParentFragment()).startBrotherFragment(SettingFragment.newInstance());
                break;
            case R.id.my_task_rel:
                if (TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                } else {
                    _mActivity.startActivity(new Intent(_mActivity,MineWalletActivity.class));
                }
                break;
        }
    }

    /**
     * An empty or missing token opens LoginFragment with argument 1, otherwise the given fragment;
     * both go through the parent, so the parent must be a MainFragment.
     */
    private void IsLoginStart(SupportFragment fragment) {
        if (TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
            ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
        } else {
            ((MainFragment) getParentFragment()).startBrotherFragment(fragment);
        }
    }

    @Override
    public String toString() {
        return "{account:" + "\"" + account + "\"" + ", password:" + "\"" + password + "\"" + "}";
    }


    @Subscribe
    public void onViewEvebus(MessageDataEvent messageDataEvent) {
        switch (messageDataEvent.message) {
            case "LOGIN":
                myThread = new MyThread(0);
                new Thread(myThread).start();
                break;
            case "LOGOUT":
                myThread = new MyThread(1);
                new Thread(myThread).start();
                break;
            case "TO_LOGIN_VIEW":
                myThread = new MyThread(3);
                new Thread(myThread).start();
                break;
            case "UPDATEHEAD":
                String path = PreferencesUtils.getString(_mActivity, "userAvatarUrl");
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse(path);
                    head.setImageURI(uri);
                }
                break;
            case "UPDATEDATA":
                initData();
                break;
        }
    }

    @Subscribe
    public void onUpdateUserInfo(UpdateUserInfoEvent updateUserInfoEvent){
        initData();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent loginStatusChangeEvent){
        initData();
    }

    /**
     * Only sends a Message carrying its code to myHandler, so the real work happens in
     * handleMessage on the handler's looper and not on the thread that runs this.
     */
    class MyThread implements Runnable {
        int what;

        public MyThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = what;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Points at the most recently created runnable; onDestroyView passes it to removeCallbacks.
     */
    MyThread myThread;

    /**
     * Code 0 shows the signed-in header, 1 the logged-out header, and 2 and 3 the "未登录" header
     * plus a login screen.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Unlike loginSucc, the label is always shown, and the avatar comes from the
                    // stored URL instead of the login bean.
                    nikeName.setText(Happ.getNewInstance().getLoginBean().getData().getUserinfo().getUserName());
                    loginTime.setVisibility(View.VISIBLE);
                    loginTime.setText("上次登录时间" + ":" + Happ.getNewInstance().getLoginBean().getData().getUserinfo().getLatestLoginTime());
                    String path = PreferencesUtils.getString(_mActivity, "userAvatarUrl");
                    if (!StringUtils.isEmpty(path)) {
                        Uri uri = Uri.parse(path);
                        head.setImageURI(uri);
                    }
                    //登录后触发发送刷新课表列表
                    EventBus.getDefault().post(new MessageDataEvent(Constant.THE_REGISTRATION_COURSE_LIST_IS_REFRESHED));
                    // Both refresh events are posted after the header update, and cases 1 and 3
                    // post the same pair.
                    EventBus.getDefault().post(new MessageDataEvent(Constant.MY_LIVE_SCHEDULE));
                    break;
                case 1:
                    // Resets the name, hides the time, clears ISLOGIN and restores the default
                    // avatar from a resource URI built from the package name and a fixed id.
                    nikeName.setText("登录");
                    loginTime.setVisibility(View.GONE);
                    Constant.ISLOGIN = false;
                    Uri uri = Uri.parse("res://" + _mActivity.getPackageName() + "/2131558412");
                    head.setImageURI(uri);
                    EventBus.getDefault().post(new MessageDataEvent(Constant.THE_REGISTRATION_COURSE_LIST_IS_REFRESHED));
                    EventBus.getDefault().post(new MessageDataEvent(Constant.MY_LIVE_SCHEDULE));
                    break;
                case 2:
                    // Same reset as case 3 but with login argument 1, no refresh events and no
                    // avatar change.
                    nikeName.setText("未登录");
                    loginTime.setVisibility(View.GONE);
                    Constant.ISLOGIN = false;
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                    break;
                case 3:
                    nikeName.setText("未登录");
                    loginTime.setVisibility(View.GONE);
                    Constant.ISLOGIN = false;
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(2));

                    EventBus.getDefault().post(new MessageDataEvent(Constant.THE_REGISTRATION_COURSE_LIST_IS_REFRESHED));
                    EventBus.getDefault().post(new MessageDataEvent(Constant.MY_LIVE_SCHEDULE));

                    Uri uri2 = Uri.parse("res://" + _mActivity.getPackageName() + "/2131558412");
                    head.setImageURI(uri2);
                    break;
            }
        }
    }

    private void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops events from reaching views that are being torn down; removeCallbacks
        // targets the last myThread.
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacks(myThread);
    }

}
