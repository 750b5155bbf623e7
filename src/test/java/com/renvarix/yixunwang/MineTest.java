/*
 * Exercises the me tab of MainActivity under Robolectric against the test backend. Most tests
 * first log in by posting to the login route and writing the token and profile into preferences as
 * the app would; tests without logIn run logged out. They then click by visible text, wait with
 * Screens.settle, and check both the screen and the server's current record through userInfo.
 * Navigation is checked through the topmost visible fragment, which is also where typed text goes.
 * The editors and the favourites screen start as separate activities, so the test takes the
 * recorded intent and builds that activity itself.
 */
package com.renvarix.yixunwang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvarix.stub.MineRoutes;
import com.renvarix.yixunwang.adapter.mine.TopicFavoriteAdapter;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.mine.MyFavoritesActivity;
import com.renvarix.yixunwang.ui.activity.mine.ZipCodeEditActivity;
import com.renvarix.yixunwang.ui.fragment.AccountSecurityFragment;
import com.renvarix.yixunwang.ui.fragment.EmailBindFragment;
import com.renvarix.yixunwang.ui.fragment.MessageListFragment;
import com.renvarix.yixunwang.ui.fragment.PhoneBindFragment;
import com.renvarix.yixunwang.ui.fragment.UserFeedBackFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.ui.fragment.mine.PersonalDataFragment;
import com.renvarix.yixunwang.ui.fragment.mine.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

import static com.renvarix.yixunwang.TestServers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: profile header, personal data, account security, settings, favourite questions. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private Context ctx;

    @Before
    public void servers() {
        TestServers.backend();
        ctx = RuntimeEnvironment.getApplication();
        // Marks the channel as chosen, so every MainActivity opens on the tabs instead of the
        // channel chooser.
        PreferencesUtils.putBoolean(ctx, "isChannelSelect", true);
    }

    // ---- job 1: the profile header ----

    @Test
    public void headerShowsTheTeacherFromTheServer() {
        // The account decides which server user is returned; the checks below expect its name,
        // contact fields and userType 2.
        logIn("13900008102");
        MainActivity a = openMeTab();
        assertTrue(Screens.dump(a), Screens.shows(a, "mine_tch"));
        // The expected login time is read from the server, so the check follows whatever the
        // server reports.
        assertTrue(Screens.dump(a), Screens.shows(a, "上次登录时间:" + userInfo().get("latestLoginTime").getAsString()));
        assertTrue(Screens.shows(a, "我的课程"));
        // logIn stores no phone or email, so these two values show the app saved the profile it
        // fetched for the header.
        assertEquals("13900008102", PreferencesUtils.getString(ctx, "phone"));
        assertEquals("tch@example.org", PreferencesUtils.getString(ctx, "email"));
        assertEquals(2, PreferencesUtils.getInt(ctx, "userType"));
    }

    @Test
    public void studentHasNoCoursesEntry() {
        logIn("13900008101");
        MainActivity a = openMeTab();
        assertTrue(Screens.dump(a), Screens.shows(a, "mine_stu"));
        assertFalse(Screens.shows(a, "我的课程"));
    }

    @Test
    public void loggedOutHeaderOpensLogin() {
        // Nothing is logged in here, so no token is stored and the header offers login.
        MainActivity out = openMeTab();
        assertTrue(Screens.dump(out), Screens.shows(out, "登录/注册"));
        Screens.click(out, "登录/注册");
        Screens.settle(500);
        assertOnTop(out, LoginFragment.class);
    }

    // ---- job 2: personal data ----

    @Test
    public void editsZipCodeAndUserName() {
        logIn("13900008103");
        MainActivity a = openMeTab();
        Screens.click(a, "mine_edit");
        Screens.settle(500);
        assertOnTop(a, PersonalDataFragment.class);
        for (String text : new String[]{"编辑资料", "mine_edit", "13900008103", "310000", "女"}) {
            assertTrue(text + "\n" + Screens.dump(a), Screens.shows(a, text));
        }

        // The shadow only records the started intent; startedEditor builds the editor activity
        // from it.
        Screens.click(a, "310000");
        ZipCodeEditActivity zip = startedEditor(a);
        assertTrue(Screens.dump(zip), Screens.shows(zip, "编辑邮编"));
        // A rejected value must leave the editor open with a toast before the accepted value is
        // sent.
        saveEditor(zip, "012345");
        assertEquals("请输入正确的邮政编码", ShadowToast.getTextOfLatestToast());
        saveEditor(zip, "518000");
        assertTrue(zip.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The personal data screen behind the editor already shows the new value, and the server
        // holds it as well.
        assertTrue(Screens.dump(a), Screens.shows(a, "518000"));
        assertEquals("518000", userInfo().get("zipcode").getAsString());

        // The same editor activity handles the user name; the intent it is started with decides
        // which field it edits.
        Screens.click(a, "mine_edit");
        ZipCodeEditActivity name = startedEditor(a);
        assertTrue(Screens.shows(name, "编辑用户名"));
        saveEditor(name, "mine_stu");   // another user's name
        // A name the server refuses leaves the editor open.
        assertFalse(name.isFinishing());
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        saveEditor(name, "小编");
        assertTrue(name.isFinishing());
        assertTrue(Screens.shows(a, "小编"));
        assertEquals("小编", userInfo().get("userName").getAsString());

        // Going back to the header must show the new name there too.
        a.onBackPressed();
        Screens.settle(1000);
        assertTrue(Screens.dump(a), Screens.shows(a, "小编"));
    }

    @Test
    public void choosesGender() {
        // Logging in by user name rather than by phone number.
        logIn("mine_bind");
        MainActivity a = openMeTab();
        openPersonalData(a);
        assertTrue(Screens.dump(a), Screens.shows(a, "男"));
        Screens.click(a, "性别");
        // The latest dialog is the gender chooser; its option is found inside the dialog's own
        // decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.find(dialog.getWindow().getDecorView(), "女").performClick();
        Screens.settle(800);
        assertFalse(dialog.isShowing());
        assertTrue(Screens.dump(a), Screens.shows(a, "女"));
        // The server records the choice as the code "01".
        assertEquals("01", userInfo().get("sex").getAsString());
    }

    @Test
    public void uploadsAvatar() throws IOException {
        logIn("13900008103");
        MainActivity a = openMeTab();
        openPersonalData(a);
        Screens.click(a, "头像");
        // The tap starts a picker with ACTION_GET_CONTENT; the shadow records it so the test can
        // answer it.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A blank 400×400 PNG written to the cache directory is handed back as the picked file.
        File picture = new File(ctx.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the file URI to the activity as if the picker had returned it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.settle(1000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String photo = userInfo().get("userPhoto").getAsString();
        // The uploaded photo URL includes the user's id, and the app stores the same URL in
        // preferences.
        assertTrue(photo, photo.contains("/static/avatar/u8103-"));
        assertEquals(photo, PreferencesUtils.getString(ctx, "userAvatarUrl"));
    }

    // ---- job 3: account security ----

    @Test
    public void bindsAnotherPhone() {
        logIn("mine_bind");
        MainActivity a = openMeTab();
        openAccountSecurity(a);
        // This account starts with that phone number and no email bound.
        assertTrue(Screens.dump(a), Screens.shows(a, "13900008104"));
        assertTrue(Screens.shows(a, "未绑定"));

        Screens.click(a, "13900008104");
        Screens.settle(300);
        assertOnTop(a, PhoneBindFragment.class);
        // type writes into the topmost fragment's field, so the id resolves to the bind page's
        // field.
        type(a, R.id.edit_content, "13900008102");   // the teacher's number
        Screens.click(a, "下一步");
        Screens.settle(800);
        // A number already bound to another account is refused with a toast.
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edit_content, "13900009104");
        Screens.click(a, "下一步");
        Screens.settle(800);
        assertTrue(Screens.dump(a), Screens.shows(a, "验证码已发送至手机13900009104"));
        // The real code is read from the backend. The wrong one is built so it always differs: if
        // the real code is 000000 the test types 111111, otherwise it types 000000.
        String code = TestServers.backend().smsCode("13900009104");
        type(a, R.id.email_code, code.equals("000000") ? "111111" : "000000");
        Screens.click(a, "提交");
        Screens.settle(800);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.email_code, code);
        Screens.click(a, "提交");
        Screens.settle(800);
        // With no submit button on screen, the bind page has closed.
        assertFalse(Screens.shows(a, "提交"));
        assertEquals("13900009104", userInfo().get("mobile").getAsString());

        // Back leads to account security, which must now list the new number.
        a.onBackPressed();
        Screens.settle(500);
        assertOnTop(a, AccountSecurityFragment.class);
        assertTrue(Screens.dump(a), Screens.shows(a, "13900009104"));
    }

    @Test
    public void resendAsksForANewCodeAndBackToStepOneLetsNextBeTapped() {
        logIn("mine_bind");
        MainActivity a = openMeTab();
        openAccountSecurity(a);
        Screens.click(a, "手机绑定");
        Screens.settle(300);
        assertOnTop(a, PhoneBindFragment.class);
        type(a, R.id.edit_content, "13900009105");
        Screens.click(a, "下一步");
        Screens.settle(800);
        assertTrue(Screens.dump(a), Screens.shows(a, "验证码已发送至手机13900009105"));
        String first = TestServers.backend().smsCode("13900009105");

        // Advancing the main looper's clock by 62 s runs every delayed countdown tick in that span
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));   // the resend countdown ends
        Screens.click(a, "重新获取验证码");
        Screens.settle(800);
        // A resend must make the backend issue a code different from the first one.
        assertNotEquals("no new code was sent", first, TestServers.backend().smsCode("13900009105"));

        // Back from the code step stays in PhoneBindFragment, on its first step.
        a.onBackPressed();
        Screens.settle(300);
        assertOnTop(a, PhoneBindFragment.class);
        assertTrue("next stays disabled", topFragment(a).getView().findViewById(R.id.next).isEnabled());
    }

    @Test
    public void bindsEmail() {
        logIn("13900008101");
        MainActivity a = openMeTab();
        openAccountSecurity(a);
        Screens.click(a, "未绑定");
        Screens.settle(300);
        assertOnTop(a, EmailBindFragment.class);
        // A malformed address is met with a toast.
        type(a, R.id.edit_content, "stu-at-example.org");
        Screens.click(a, "下一步");
        Screens.settle(800);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edit_content, "stu@example.org");
        Screens.click(a, "下一步");
        Screens.settle(800);
        assertTrue(Screens.dump(a), Screens.shows(a, "验证码已发送至邮箱stu@example.org"));
        // Email codes are looked up through the same smsCode call, keyed by the address.
        type(a, R.id.email_code, TestServers.backend().smsCode("stu@example.org"));
        Screens.click(a, "提交");
        Screens.settle(800);
        assertEquals("stu@example.org", userInfo().get("email").getAsString());

        a.onBackPressed();
        Screens.settle(500);
        assertTrue(Screens.dump(a), Screens.shows(a, "stu@example.org"));
    }

    // ---- job 4: settings ----

    @Test
    public void clearsTheCache() throws IOException {
        // 300 × 1024 bytes under cache/images, so settings reads 300 × 1024 / 1024 = 300.00 KB.
        File cached = new File(ctx.getCacheDir(), "images/cached.bin");
        cached.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        MainActivity a = openMeTab();
        Screens.click(a, "设置");
        Screens.settle(300);
        assertOnTop(a, SettingFragment.class);
        assertTrue(Screens.dump(a), Screens.shows(a, "300.00KB"));
        // Logged out, so there is no logout entry.
        assertFalse(Screens.shows(a, "退出登录"));

        Screens.click(a, "清除缓存");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the file, and the size then reads 0KB.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(300);
        assertFalse(cached.exists());
        assertTrue(Screens.shows(a, "0KB"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        MainActivity a = openMeTab();
        Screens.click(a, "设置");
        Screens.settle(300);
        // The version shown comes from the installed package; currentVersionHasNoUpdate raises it.
        assertTrue(Screens.dump(a), Screens.shows(a, "当前版本:1.0.0"));
        Screens.click(a, "检查更新");
        Screens.settle(1000);
        Dialog offer = ShadowDialog.getLatestDialog();
        View content = offer.getWindow().getDecorView();
        // The offer's text is searched inside the dialog's window, not the activity.
        assertNotNull(Screens.find(content, "版本号:1.2.0"));
        assertNotNull(Screens.find(content, "更新内容:1.修复已知问题 2.题库支持收藏练习"));

        Screens.find(content, "确定").performClick();
        Screens.settle(1500);
        // Confirming downloads a 204800-byte file (200 KB) named after the new version to external
        // storage, then starts a view intent with the package-archive MIME type.
        File apk = new File(Environment.getExternalStorageDirectory(), "yixunwang-1.2.0.apk");
        assertTrue(apk.exists());
        assertEquals(204800, apk.length());
        // The install intent is read from the application's shadow, not the activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void currentVersionHasNoUpdate() {
        // Setting the package version to the server's newest before launch leaves nothing newer to
        // offer.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "1.2.0";
        MainActivity a = openMeTab();
        Screens.click(a, "设置");
        Screens.settle(300);
        Screens.click(a, "检查更新");
        Screens.settle(1000);
        assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsFeedback() {
        logIn("13900008102");
        MainActivity a = openMeTab();
        Screens.click(a, "设置");
        Screens.settle(300);
        Screens.click(a, "用户反馈");
        Screens.settle(300);
        assertOnTop(a, UserFeedBackFragment.class);
        // Input made only of spaces is refused, and the server records no feedback for u8102.
        type(a, R.id.content, "   ");
        Screens.click(a, "提交");
        Screens.settle(500);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), MineRoutes.feedback(TestServers.backend(), "u8102"));

        type(a, R.id.content, "题库能否增加夜间模式？");
        Screens.click(a, "提交");
        Screens.settle(800);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the feedback page back to settings.
        assertOnTop(a, SettingFragment.class);
        assertEquals(Collections.singletonList("题库能否增加夜间模式？"), MineRoutes.feedback(TestServers.backend(), "u8102"));
    }

    // ---- job 5: favourite questions ----

    @Test
    public void listsFavouriteQuestions() {
        logIn("13900008101");
        MyFavoritesActivity fav = openFavorites(openMeTab());
        assertTrue(Screens.dump(fav), Screens.shows(fav, "题目"));
        // newest first; the list shows the first row, the second is below it
        RecyclerView list = fav.findViewById(R.id.rcv_favorite_topic);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_topic_trunk);
        // All whitespace is stripped first, so spacing or line breaks in the rendered trunk do not
        // matter.
        assertEquals("1、会计分期的前提是（）。", first.getText().toString().replaceAll("\\s", ""));
        assertTrue(Screens.shows(fav, "持续经营"));
        // The second row is checked through the adapter's data rather than the screen.
        List<TopicModel> rows = ((TopicFavoriteAdapter) list.getAdapter()).getData();
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).getTopicTrunk(), rows.get(1).getTopicTrunk().contains("会计的基本职能是"));
    }

    @Test
    public void noFavouritesShowsTheEmptyState() {
        logIn("13900008102");
        MyFavoritesActivity fav = openFavorites(openMeTab());
        assertTrue(Screens.dump(fav), Screens.shows(fav, "暂无数据"));
    }

    // ---- job 6: messages and the question bank entry ----

    @Test
    public void messagesNeedLoginAndQuestionBankIsNotOpenYet() {
        // Logged out, so the messages entry leads to login.
        MainActivity out = openMeTab();
        Screens.click(out, "我的消息");
        Screens.settle(500);
        assertOnTop(out, LoginFragment.class);

        logIn("13900008101");
        // A new activity is built after logIn, so the tab is laid out with the stored token.
        MainActivity a = openMeTab();
        Screens.click(a, "我的题库");
        Screens.settle(300);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        Screens.click(a, "我的消息");
        Screens.settle(800);
        assertOnTop(a, MessageListFragment.class);
    }

    // ---- helpers ----

    /** Logs in (by phone number or user name) at the stand-in and keeps what LoginHeloperFragment keeps. */
    private void logIn(String account) {
        // The body is lenient JSON with unquoted keys and a fixed password. The account is joined
        // in by plain concatenation, so a quote in it would break the body.
        JsonObject answer = post("rest/login", null, "{account:\"" + account + "\", password:\"123456\"}");
        // "000" means success; any other code fails the test before data is read.
        assertEquals("000", answer.get("code").getAsString());
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject info = data.getAsJsonObject("userinfo");
        // Only these five keys are stored; the app fills in other profile fields such as phone and
        // email itself.
        PreferencesUtils.putString(ctx, "token", data.get("token").getAsString());
        PreferencesUtils.putString(ctx, "uid", info.get("id").getAsString());
        PreferencesUtils.putString(ctx, "nickName", info.get("userName").getAsString());
        PreferencesUtils.putString(ctx, "userAvatarUrl", info.get("userPhoto").getAsString());
        PreferencesUtils.putInt(ctx, "userType", info.get("userType").getAsInt());
    }

    /** The logged-in user as the server now holds it. */
    private JsonObject userInfo() {
        // Sends the stored token with no body and returns a new read each call, so it reflects
        // writes made during the test.
        return post("user/getbytoken", PreferencesUtils.getString(ctx, "token"), null).getAsJsonObject("data");
    }

    private static MainActivity openMeTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(800);
        a.findViewById(R.id.tab_me).performClick();
        Screens.settle(800);
        return a;
    }

    private static void openPersonalData(MainActivity a) {
        // Opened by view id, since the header row carries no fixed label.
        a.findViewById(R.id.user_info).performClick();
        Screens.settle(500);
        assertOnTop(a, PersonalDataFragment.class);
    }

    private static void openAccountSecurity(MainActivity a) {
        Screens.click(a, "设置");
        Screens.settle(300);
        Screens.click(a, "账号安全");
        Screens.settle(300);
        assertOnTop(a, AccountSecurityFragment.class);
    }

    private static MyFavoritesActivity openFavorites(MainActivity a) {
        Screens.click(a, "我的收藏");
        // Clicking only records the intent; building the activity from that same intent keeps its
        // extras.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MyFavoritesActivity.class.getName(), intent.getComponent().getClassName());
        MyFavoritesActivity fav = Robolectric.buildActivity(MyFavoritesActivity.class, intent).setup().get();
        Screens.settle(1000);
        return fav;
    }

    private static ZipCodeEditActivity startedEditor(MainActivity a) {
        // Fails unless the next recorded intent targets the editor.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ZipCodeEditActivity.class.getName(), intent.getComponent().getClassName());
        ZipCodeEditActivity editor = Robolectric.buildActivity(ZipCodeEditActivity.class, intent).setup().get();
        Screens.settle(300);
        return editor;
    }

    /** Types into the editor and taps its toolbar's save text. */
    private static void saveEditor(ZipCodeEditActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.set_info)).setText(text);
        // tv_right is the toolbar's save text; the 800 ms settle lets the request and its toast
        // finish.
        editor.findViewById(R.id.tv_right).performClick();
        Screens.settle(800);
    }

    private static void type(Activity a, int id, String text) {
        // Searching only the topmost fragment's view makes an id used by several stacked pages
        // find the visible one.
        View top = topFragment(a).getView();
        ((EditText) top.findViewById(id)).setText(text);
    }

    /**
     * Returns the last fragment in the manager's list that is added, not hidden and has a view, or
     * null if there is none. The cast means it only accepts a MainActivity.
     */
    private static Fragment topFragment(Activity a) {
        Fragment top = null;
        for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                top = f;
            }
        }
        return top;
    }

    private static void assertOnTop(Activity a, Class<? extends SupportFragment> type) {
        Fragment top = topFragment(a);
        // The failure message names the top fragment, or "nothing", and adds a dump of the screen.
        assertTrue((top == null ? "nothing" : top.getClass().getSimpleName()) + " on top\n" + Screens.dump(a),
                type.isInstance(top));
    }
}
