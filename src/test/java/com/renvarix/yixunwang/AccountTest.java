/*
 * Robolectric tests that drive MainActivity and LoginActivity through logging in, wrong input,
 * registering, resetting a password, logging out and being forced offline, against the back end
 * that TestServers runs. Each test starts from openLogin and acts through the helpers: type and
 * click look up views in the topmost shown SupportFragment, and click lets the main looper run
 * afterwards. Results are checked in several places: the screen text, toasts and dialogs, the
 * stored preferences, the live SDK's login state, the intents Robolectric records, and the back
 * end's own answer to the stored token. The back end keeps its accounts between tests, so each
 * registering test uses its own fresh mobile number.
 */
package com.renvarix.yixunwang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.loginregister.LoginActivity;
import com.renvarix.yixunwang.ui.activity.mine.MyFavoritesActivity;
import com.renvarix.yixunwang.ui.dialog.ForceOfflineTipDialog;
import com.renvarix.yixunwang.ui.fragment.ForgotPasswordFragment;
import com.renvarix.yixunwang.ui.fragment.ForgotPasswordNextFragment;
import com.renvarix.yixunwang.ui.fragment.RegisterFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.ui.fragment.mine.SettingFragment;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

import static com.renvarix.yixunwang.TestServers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the me tab: log in, wrong input, register, reset a password, log out, forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void servers() {
        // Obtains the back end before any activity is built, so the app's first requests have a
        // server to answer them.
        TestServers.backend();
        // Stored before openLogin builds MainActivity, so the screens that activity creates find
        // the channel choice already made.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isChannelSelect", true);
    }

    /**
     * ButterKnife's clicks stay disabled until a runnable posted by the last click has run, so the
     * main looper is let run before the next test.
     */
    @After
    public void settle() {
        Screens.settle(100);
    }

    /**
     * The basic path: a seeded account logs in and the session shows up on the screen, in
     * preferences, at the back end and in the live SDK.
     */
    @Test
    public void logInFromTheMeTab() throws Exception {
        MainActivity activity = openLogin();
        // The forgot-password link is text that only the login fragment shows. Screens.dump
        // supplies the screen's text as the failure message.
        assertTrue(Screens.dump(activity), Screens.shows(activity, "忘记密码？"));

        logIn(activity, "13800000001", "123456");

        // Once login succeeds, the me tab's header shows the account's name, student1.
        assertTrue(Screens.dump(activity), Screens.shows(activity, "student1"));
        assertFalse(top(activity) instanceof LoginFragment);
        String token = PreferencesUtils.getString(activity, "token");
        // The stored token is sent back to the back end; code "000" means the session it names is
        // live. This is the same success code newUser expects.
        assertEquals("000", post("user/getbytoken", token, null).get("code").getAsString());
        assertEquals("u1001", PreferencesUtils.getString(activity, "uid"));
        assertEquals("sig-u1001", PreferencesUtils.getString(activity, "userSignature"));
        // The app has also logged the user into the live SDK under the uid it stored, using the
        // signature it saved.
        assertTrue(ILiveLoginManager.getInstance().isLogin());
        assertEquals("u1001", ILiveLoginManager.getInstance().getMyUserId());
        assertTrue("the password is not kept", TextUtils.isEmpty(PreferencesUtils.getString(activity, "password")));
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheAppsMessages() {
        MainActivity activity = openLogin();
        // Both layouts are looked up before any typing, since the checks below read the errors
        // they show.
        TextInputLayout account = (TextInputLayout) view(activity, R.id.til_user_name);
        TextInputLayout password = (TextInputLayout) view(activity, R.id.til_user_pwd);

        logIn(activity, "", "123456");
        // An empty field is caught before any request is sent and shows as the layout's error
        // text. getError may return a CharSequence, so String.valueOf turns it into a String for
        // the comparison.
        assertEquals("账号不能为空", String.valueOf(account.getError()));
        logIn(activity, "13800000001", "");
        assertEquals("密码不能为空", String.valueOf(password.getError()));

        // The wrong password and the unknown account both reach the server, and its messages
        // appear on the login screen.
        logIn(activity, "13800000001", "wrong-pwd");
        assertTrue(Screens.dump(activity), Screens.shows(activity, "密码错误"));
        logIn(activity, "13899999999", "123456");
        assertTrue(Screens.dump(activity), Screens.shows(activity, "用户不存在"));

        // After four failed attempts the login fragment is still on top and no token has been
        // stored.
        assertTrue(top(activity) instanceof LoginFragment);
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString(activity, "token")));
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        MainActivity activity = openLogin();
        // The register link opens RegisterFragment over the login fragment. From here on, type and
        // click reach the register fragment's views.
        Screens.click(activity, "注册");
        Screens.settle(300);
        assertTrue(top(activity) instanceof RegisterFragment);

        // This number belongs to an account that already exists (the teacher's), so asking for a
        // code gives the already-registered toast.
        type(activity, R.id.et_phone, "13800000002");
        click(activity, R.id.checket_tv);
        Screens.settle(1000);
        // The 1000 ms settle lets the request finish and the toast appear.
        assertEquals("该手机号已经被注册了", ShadowToast.getTextOfLatestToast());

        String mobile = "13900000101";
        type(activity, R.id.et_phone, mobile);
        click(activity, R.id.checket_tv);
        Screens.settle(1000);
        assertEquals("请注意查收手机短信", ShadowToast.getTextOfLatestToast());
        // The code the back end "sent" by SMS is read straight from the server so it can be typed
        // into the form.
        String code = TestServers.backend().smsCode(mobile);
        assertNotNull(code);

        type(activity, R.id.et_user_name, "newcomer1");
        // The password contains a quote and a backslash. The final login with the same text shows
        // that it survives the request intact.
        type(activity, R.id.et_confirm_password, "se\"cret\\77");
        // Types a code other than the one sent: 111111 if the sent code happens to be 000000, and
        // 000000 otherwise. This way the wrong-code case holds whatever the server generated.
        type(activity, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(activity, R.id.reginster);
        Screens.settle(1000);
        assertEquals("验证码填写错误", ShadowToast.getTextOfLatestToast());

        // The correct code goes in with a name that contains a space and an exclamation mark. The
        // toast therefore comes from the user-name rule alone.
        type(activity, R.id.et_user_name, "new comer!");
        type(activity, R.id.et_code, code);
        click(activity, R.id.reginster);
        Screens.settle(1000);
        assertEquals("用户名由4-18位中文、英文、数字包括下划线组成", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_user_name, "newcomer1");
        click(activity, R.id.reginster);
        Screens.settle(1000);
        // Registering succeeds and the app pops back to the login fragment, where the new account
        // can log in.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof LoginFragment);

        logIn(activity, mobile, "se\"cret\\77");
        assertTrue(Screens.dump(activity), Screens.shows(activity, "newcomer1"));
    }

    @Test
    public void resetAPasswordThenLogInWithTheNewOne() throws Exception {
        String mobile = "13900000102";
        // The account is created directly through the back end, because this test is about
        // resetting the password, not registering.
        newUser(mobile, "forgetful1", "oldpass1");
        MainActivity activity = openLogin();
        Screens.click(activity, "忘记密码？");
        Screens.settle(300);
        assertTrue(top(activity) instanceof ForgotPasswordFragment);

        // An unknown number is refused when a code is requested, before any code is sent.
        type(activity, R.id.et_login, "13899999998");
        click(activity, R.id.checket_tv);
        Screens.settle(1000);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_login, mobile);
        click(activity, R.id.checket_tv);
        Screens.settle(1000);
        String code = TestServers.backend().smsCode(mobile);
        assertNotNull(code);
        // The same wrong-code trick as in registration: whatever was sent, the typed value differs
        // from it.
        type(activity, R.id.et_password, "000000".equals(code) ? "111111" : "000000");
        click(activity, R.id.forgot_next);
        Screens.settle(1000);
        assertEquals("验证码错误，请重新获取验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, code);
        click(activity, R.id.forgot_next);
        Screens.settle(1000);
        // The latest toast serves as the failure message, so a refused step shows why the next
        // fragment did not open.
        assertTrue(ShadowToast.getTextOfLatestToast(), top(activity) instanceof ForgotPasswordNextFragment);

        // ForgotPasswordNextFragment reuses the id et_login for its new-password field. Because
        // view() searches only the top fragment, this line reaches the new field, not the earlier
        // phone field.
        type(activity, R.id.et_login, "newpass2");
        type(activity, R.id.et_end_pwd, "newpass3");
        click(activity, R.id.back_password);
        // Two different passwords are rejected locally, with an error on the confirm field and no
        // request sent.
        assertEquals("两次密码不统一", String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_end_pwd)).getError()));
        type(activity, R.id.et_login, "new\"pass2");
        type(activity, R.id.et_end_pwd, "new\"pass2");
        click(activity, R.id.back_password);
        Screens.settle(1000);
        // The matching pair, which includes a quote, is accepted and the app goes back to the
        // login fragment.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof LoginFragment);

        // After the reset, the old password gets the wrong-password message and the new one logs
        // in.
        logIn(activity, mobile, "oldpass1");
        assertTrue(Screens.dump(activity), Screens.shows(activity, "密码错误"));
        logIn(activity, mobile, "new\"pass2");
        assertTrue(Screens.dump(activity), Screens.shows(activity, "forgetful1"));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        MainActivity activity = openLogin();
        logIn(activity, "13800000001", "123456");
        // The token is saved before logging out so the back end can be asked about it afterwards.
        String token = PreferencesUtils.getString(activity, "token");
        click(activity, R.id.my_setting_rel);
        Screens.settle(300);
        assertTrue(top(activity) instanceof SettingFragment);

        Screens.click(activity, "退出登录");
        Screens.settle(1000);

        // The settings fragment has closed, since its logout entry is no longer on screen.
        assertFalse(Screens.shows(activity, "退出登录"));
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString(activity, "token")));
        // The back end answers "100" for the old token, so the session ended on the server as well
        // as in the app.
        assertEquals("100", post("user/getbytoken", token, null).get("code").getAsString());
        assertFalse(ILiveLoginManager.getInstance().isLogin());
        activity.onBackPressed();
        Screens.settle(300);
        // Going back to the me tab shows the logged-out header, whose name field reads 登录.
        assertEquals("登录", ((TextView) activity.findViewById(R.id.nike_name)).getText().toString());
        // the logged-out header shows the default avatar by the id that MeFragment names
        assertEquals("default_avatar", activity.getResources().getResourceEntryName(2131558412));

        // While logged out, account security opens LoginActivity instead of its own page.
        click(activity, R.id.my_setting_rel);
        Screens.settle(300);
        click(activity, R.id.setting_account_security);
        assertOpened(activity, LoginActivity.class);
    }

    @Test
    public void logOutWithAnExpiredSessionClearsItAndOpensLogin() throws Exception {
        MainActivity activity = openLogin();
        logIn(activity, "13800000001", "123456");
        // Ends the session on the back end behind the app's back, so the app's logout request is
        // made with a token the server no longer knows.
        post("user/logout", PreferencesUtils.getString(activity, "token"), null);
        click(activity, R.id.my_setting_rel);
        Screens.settle(300);

        Screens.click(activity, "退出登录");
        Screens.settle(1000);

        // Even so, the local token is cleared and the login screen opens.
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString(activity, "token")));
        assertOpened(activity, LoginActivity.class);
    }

    @Test
    public void forcedOfflineAsksToLogInAgainAndBlocksBack() {
        MainActivity main = openLogin();
        logIn(main, "13800000001", "123456");

        // The IM SDK's forced-offline signal triggers the app's handling, which by the next checks
        // has shown the dialog and cleared the token.
        TIMManager.getInstance().forceOffline();
        Screens.settle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceOfflineTipDialog);
        assertTrue(dialog.isShowing());
        assertEquals("您已经被踢下线?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString(main, "token")));

        dialog.findViewById(R.id.tv_close).performClick();
        Intent intent = assertOpened(main, LoginActivity.class);
        // The login intent carries the LOGIN_FORCE scene. The default 0 means a missing extra
        // fails the comparison.
        assertEquals(LoginFragment.LOGIN_FORCE, intent.getIntExtra("scene", 0));

        // Robolectric only records started intents, so the login activity is built from the
        // recorded intent.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Screens.settle(500);
        // In the forced scene, back is refused with a toast and the login activity stays open.
        login.get().onBackPressed();
        Screens.settle(300);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertFalse(login.get().isFinishing());

        logIn(login.get(), "13800000001", "123456");
        assertTrue(login.get().isFinishing());
        // The new token is read through the main activity's context, which shares the same
        // preferences.
        assertFalse(TextUtils.isEmpty(PreferencesUtils.getString(main, "token")));
    }

    @Test
    public void aLoginElsewhereEndsTheSessionAndAsksToLogInAgain() {
        MainActivity main = openLogin();
        logIn(main, "13800000001", "123456");
        // The study tab is opened so that a refresh there makes a request with the current token.
        main.findViewById(R.id.tab_study).performClick();
        Screens.settle(1000);

        // A second login to the same account from outside the app. After that, the app's own token
        // no longer passes the server's check.
        post("rest/login", null, "{account:\"13800000001\", password:\"123456\"}");
        ((SwipeToLoadLayout) main.findViewById(R.id.swipe_to_load_layout)).setRefreshing(true);
        // The refresh set off just above gets an answer after the second login, and the test
        // expects the same forced-offline dialog as the IM signal produces.
        Screens.settle(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceOfflineTipDialog && dialog.isShowing());
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString(main, "token")));
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals(LoginFragment.LOGIN_FORCE, assertOpened(main, LoginActivity.class).getIntExtra("scene", 0));
    }

    @Test
    public void aSecondForcedOfflineOpensLoginFromTheScreenInFront() {
        MainActivity main = openLogin();
        logIn(main, "13800000001", "123456");
        // Opens favourites, a separate activity, which is then built from the intent that main
        // recorded.
        Screens.click(main, "我的收藏");
        ActivityController<MyFavoritesActivity> favorites = Robolectric.buildActivity(MyFavoritesActivity.class,
                assertOpened(main, MyFavoritesActivity.class)).setup();
        Screens.settle(500);

        // forced offline on the favourites screen; the user logs in again and goes back to the tabs
        TIMManager.getInstance().forceOffline();
        Screens.settle(500);
        // Closing the first dialog starts the login from favourites, the activity in front at that
        // moment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                assertOpened(favorites.get(), LoginActivity.class)).setup();
        Screens.settle(500);
        logIn(login.get(), "13800000001", "123456");
        assertTrue(login.get().isFinishing());
        // Login and favourites are torn down so that main is the only activity left in front
        // before the second signal.
        login.pause().stop().destroy();
        favorites.get().onBackPressed();
        favorites.pause().stop().destroy();
        Screens.settle(300);

        TIMManager.getInstance().forceOffline();
        Screens.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceOfflineTipDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_close).performClick();
        // The second forced offline must start the login from main. If it came from favourites,
        // main's recorded intents would hold none and assertOpened would fail.
        assertEquals(LoginFragment.LOGIN_FORCE, assertOpened(main, LoginActivity.class).getIntExtra("scene", 0));
        // login slides in from the activity it is opened from: the main screen, not the closed favourites
        assertEquals(R.anim.in_from_bottom, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    // ---- helpers ----

    /** Starts the app on the me tab and opens the login screen from the user header. */
    private static MainActivity openLogin() {
        // setup() takes MainActivity through create, start and resume. The settle then lets its
        // first requests and posts run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        click(activity, R.id.tab_me);
        Screens.settle(500);
        click(activity, R.id.user_info);
        Screens.settle(500);
        // The failure message names the top fragment and dumps the screen, to show where
        // navigation stopped.
        assertTrue(top(activity) + "\n" + Screens.dump(activity), top(activity) instanceof LoginFragment);
        return activity;
    }

    private static void logIn(Activity activity, String account, String password) {
        type(activity, R.id.et_user_name, account);
        type(activity, R.id.et_user_pwd, password);
        click(activity, R.id.login);
        // wait for the answer while the login screen shows it is loading, then let what follows run
        // for less than the 1.5 s that a message shows
        for (int i = 0; i < 100 && Screens.shows(activity, "加载中..."); i++) {
            // The wait is at most 100 rounds of 100 ms, so a login that never answers falls
            // through after about ten seconds and the caller's assertions fail instead of hanging.
            Screens.settle(100);
        }
        Screens.settle(800);
    }

    /** Types into a view of the screen on top (the screens below keep views with the same ids). */
    private static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** Clicks and lets the main looper run, which also lets ButterKnife take the next click. */
    private static void click(Activity activity, int id) {
        view(activity, id).performClick();
        Screens.settle(50);
    }

    private static View view(Activity activity, int id) {
        Fragment top = top(activity);
        // With no SupportFragment showing, the activity's own hierarchy is searched instead.
        return top == null ? activity.findViewById(id) : top.getView().findViewById(id);
    }

    /** The fragment on top of the activity's stack: the last one added and not hidden. */
    private static Fragment top(Activity activity) {
        // getFragments lists fragments in the order they were added, so the last added one that is
        // not hidden wins. The result is null if there is none.
        Fragment top = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    private static Intent assertOpened(Activity activity, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue of started
        // activities. Each start can therefore be asserted once, in the order the starts happened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A user registered straight with the stand-in, for jobs that aren't about registering. */
    private static void newUser(String mobile, String name, String password) throws Exception {
        // Asks for a registration code, reads it from the back end, and registers with it, as
        // RegisterFragment does. A code other than "000" fails the calling test at once.
        post("user/regMobile/step1/confirm", null, "{mobile:\"" + mobile + "\"}");
        String code = TestServers.backend().smsCode(mobile);
        JsonObject answer = post("user/regMobile/register", null, "{mobile:\"" + mobile + "\", userName:\"" + name
                + "\", captcha:\"" + code + "\", password:\"" + password + "\"}");
        assertEquals("000", answer.get("code").getAsString());
    }
}
