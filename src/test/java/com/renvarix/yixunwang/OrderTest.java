/*
 * Drives the purchase flow end to end in Robolectric against the test back end: course page, order
 * confirmation with coupon choice, order details, payment popup, result page. It also covers the
 * order list tabs, the wallet and the coupon screens. Each test launches real activities through
 * launch(), taps views through Screens, and lets queued work run with Screens.settle. It then
 * checks both what the screen shows and what the server now holds, using post() and a raw form
 * call. Every launched controller is kept so the @After step can tear the screens down in order.
 */
package com.renvarix.yixunwang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.exercise.CourseDetailActivity;
import com.renvarix.yixunwang.ui.activity.index.CourseListActivity;
import com.renvarix.yixunwang.ui.activity.mine.CouponDirectionActivity;
import com.renvarix.yixunwang.ui.activity.mine.InvalidateCouponsActivity;
import com.renvarix.yixunwang.ui.activity.mine.MineWalletActivity;
import com.renvarix.yixunwang.ui.fragment.ConfirmOrderFragment;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.OrderDetailsFragment;
import com.renvarix.yixunwang.ui.fragment.PayResultFragment;
import com.renvarix.yixunwang.ui.fragment.mine.OrderFragment;
import com.renvarix.yixunwang.ui.fragment.mine.OrderPagerFragment;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.renvarix.yixunwang.TestServers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a course, the order list, the wallet and coupons, against the back-end stand-in (student u1001). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class OrderTest {


    /**
     * Filled by launch() and drained by close(); a screen opened any other way would stay
     * registered after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Application app;
    private String token;

    /**
     * Runs before every test, so each test starts with the back end up and a fresh login token.
     */
    @Before
    public void servers() {
        TestServers.backend();
        app = RuntimeEnvironment.getApplication();
        TestServers.channelChosen();
        // logged in as an earlier run of the login screen would have left it
        token = TestServers.logIn("13800000001");
    }

    @After
    public void close() {
        // the screens leave the process-wide event bus
        for (ActivityController<?> controller : controllers) {
            // Pause, stop, destroy must run in this order, as on a device, so each screen's
            // teardown callbacks fire.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void buyCourseWithChosenCouponPayByAlipayThenStartLearning() {
        // The courseid extra makes MainActivity open course k103 directly instead of its default
        // tab.
        MainActivity activity = launch(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("courseid", "k103"));
        Screens.settle(1500);
        Screens.click(activity, "立即购买");
        Screens.settle(1500);

        // confirm: the best coupon is applied first (8 zhe: 59 off 299.00)
        ConfirmOrderFragment confirm = activity.findFragment(ConfirmOrderFragment.class);
        assertNotNull(Screens.dump(activity), confirm);
        View page = confirm.getView();
        assertNotNull(Screens.find(page, "会计电算化直播班"));
        assertNotNull(Screens.dump(activity), Screens.find(page, "全场八折券"));
        // The preselected coupon gives 299.00 - 59 = 240.00, as the comment above states.
        assertEquals("￥240.00", text(page, R.id.final_price));

        // the user picks the 30 off coupon instead
        page.findViewById(R.id.coupons).performClick();
        Screens.settle(300);
        choose("全场满减券");
        Screens.settle(500);
        assertEquals("-￥30", text(page, R.id.coupon_price));
        // Switching to the 30-off coupon replaces the first one rather than adding to it: 299.00 -
        // 30 = 269.00.
        assertEquals("￥269.00", text(page, R.id.final_price));

        Screens.click(activity, "提交订单");
        Screens.settle(1500);
        OrderDetailsFragment details = activity.findFragment(OrderDetailsFragment.class);
        assertNotNull(Screens.dump(activity), details);
        // Submitting replaces the confirmation page, so it must no longer be found.
        assertNull(activity.findFragment(ConfirmOrderFragment.class));
        assertEquals("未支付", text(details.getView(), R.id.pay_state));
        assertEquals("269.00", text(details.getView(), R.id.final_amount));
        assertNotNull(row((RecyclerView) details.getView().findViewById(R.id.course_list), "￥299.00"));
        // The order number is read from the screen and used as the key for every later server
        // lookup of this order.
        String ordno = text(details.getView(), R.id.order_number);
        JsonObject order = orderByNo(ordno);
        // The server status 01 matches the 未支付 label shown above.
        assertEquals("01", order.get("ordstatus").getAsString());
        assertEquals("269.00", order.get("ordmoneysum").getAsString());

        // Alipay (installed) pays; its server-side notice tells the back end
        installAlipay();
        // Sets what the next PayTask call answers; without it the cancel answer of the second test
        // is returned.
        PayTask.setNextResult("9000");
        details.getView().findViewById(R.id.to_pay).performClick();
        Screens.settle(300);
        popupClick(R.id.alipay);
        Screens.settle(1500);
        // The toast is checked first, because the result fragment only appears after the success
        // branch ran.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PayResultFragment result = activity.findFragment(PayResultFragment.class);
        assertNotNull(Screens.dump(activity), result);
        assertEquals("订单编号:" + ordno, text(result.getView(), R.id.result_order_number));
        assertEquals("269.00", text(result.getView(), R.id.course_price));

        // The app's success alone does not change the server. Only this notice moves the order
        // from 01 to 20 and marks the chosen coupon uc102 as used.
        assertEquals("000", notifyPaid(ordno, "269.00").get("code").getAsString());
        assertEquals("20", orderByNo(ordno).get("ordstatus").getAsString());
        // coupons() returns the raw JSON text, so these are substring checks on the coupon id in
        // the used (y) and unused (n) lists.
        assertTrue(coupons("y").contains("uc102"));
        assertFalse(coupons("n").contains("uc102"));

        Screens.click(activity, "开始学习");
        Screens.settle(800);
        assertNull(activity.findFragment(PayResultFragment.class));
        // Leaving the result page lands on the study tab of the main fragment.
        assertEquals(MainFragment.STUDY, activity.findFragment(MainFragment.class).getCurrentTab());
    }

    @Test
    public void unfinishedPaymentsLeaveTheOrderUnpaid() {
        // Creates an unpaid order for k101 without coupons straight on the server; the returned
        // data field is the order id the details page is opened with.
        String orderId = post("trade/saveOrder2", token,
                "{\"courseId\":\"k101\",\"userId\":\"u1001\",\"siteId\":\"YOUR_SITE_ID\",\"userCouponIds\":\"\"}").get("data").getAsString();
        MainActivity activity = launch(MainActivity.class);
        Screens.settle(1000);
        // Opens the details page directly, skipping the purchase screens.
        activity.findFragment(MainFragment.class).startBrotherFragment(OrderDetailsFragment.newInstance(0, orderId));
        Screens.settle(1500);
        View page = activity.findFragment(OrderDetailsFragment.class).getView();
        assertEquals("未支付", text(page, R.id.pay_state));

        // no Alipay app on the device
        page.findViewById(R.id.to_pay).performClick();
        popupClick(R.id.alipay);
        Screens.settle(1000);
        assertEquals("未检测到支付宝客户端，请先下载！", ShadowToast.getTextOfLatestToast());

        // Alipay there, but the user cancels (what the stand-in answers unless told otherwise)
        installAlipay();
        page.findViewById(R.id.to_pay).performClick();
        popupClick(R.id.alipay);
        Screens.settle(1000);
        // No setNextResult was called here, so PayTask gives its default answer.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // WeChat pay: the WeChat SDK finds no WeChat app
        page.findViewById(R.id.to_pay).performClick();
        popupClick(R.id.wechat);
        Screens.settle(1000);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // None of the three failures leaves the details page.
        assertNotNull(activity.findFragment(OrderDetailsFragment.class));
        // The server status stays 01 after all three attempts.
        assertEquals("01", post("trade/getOrder2", token, "{orderId:'" + orderId + "'}")
                .getAsJsonObject("data").getAsJsonObject("order").get("ordstatus").getAsString());
    }

    @Test
    public void anOrderTheServerRefusesShowsItsMessage() {
        MainActivity activity = launch(MainActivity.class);
        Screens.settle(1000);
        // k201 is already bought (order YX202611020901)
        activity.findFragment(MainFragment.class).startBrotherFragment(ConfirmOrderFragment.newInstance("k201", "01"));
        Screens.settle(1500);
        // Counted after the confirmation page loaded and before submitting, so the count after the
        // refusal must be equal.
        int orders = allOrders().size();
        Screens.click(activity, "提交订单");
        Screens.settle(1000);
        assertEquals("该课程包含已购买内容", ShadowToast.getTextOfLatestToast());
        // A refused order keeps the user on the confirmation page with nothing created.
        assertNotNull(activity.findFragment(ConfirmOrderFragment.class));
        assertNull(activity.findFragment(OrderDetailsFragment.class));
        assertEquals(orders, allOrders().size());
    }

    @Test
    public void ordersPageByStatusAndCancelAndDeleteChangeTheLists() {
        MainActivity activity = launch(MainActivity.class);
        Screens.settle(1000);
        activity.findViewById(R.id.tab_me).performClick();
        Screens.settle(1000);
        Screens.click(activity, "我的订单");
        Screens.settle(1500);
        assertNotNull(Screens.dump(activity), activity.findFragment(OrderPagerFragment.class));
        // The four status tabs must all be present before any tab is looked up by its key_type.
        for (String tab : new String[]{"全部", "未支付", "已支付", "已取消"}) {
            assertTrue(tab, Screens.shows(activity, tab));
        }

        // all orders: a page of 10, then the rest, then "no more"
        OrderFragment all = orderTab(activity, "");
        int total = allOrders().size();
        // More than 10 orders are needed so the first page (10 rows) and the second load differ;
        // e.g. 12 orders give 10, then 12.
        assertTrue(total > 10);
        assertEquals(10, rows(all));
        loadMore(all);
        assertEquals(total, rows(all));
        loadMore(all);
        // A load past the end adds nothing and only shows the toast.
        assertEquals("没有更多订单", ShadowToast.getTextOfLatestToast());

        // unpaid: open the seeded unpaid order and cancel it there
        Screens.click(activity, "未支付");
        Screens.settle(1500);
        OrderFragment unpaid = orderTab(activity, "01");
        // The label includes the 订单编号: prefix as rendered in the row, so the search matches the
        // whole row text.
        View row = row(unpaid, "订单编号:YX202612120902");
        assertNotNull(row);
        assertEquals("未支付", text(row, R.id.book_order_state_tv));
        row.findViewById(R.id.see).performClick();
        Screens.settle(1500);
        OrderDetailsFragment details = activity.findFragment(OrderDetailsFragment.class);
        assertEquals("YX202612120902", text(details.getView(), R.id.order_number));
        details.getView().findViewById(R.id.cancel_order).performClick();
        Screens.settle(1500);
        assertNull(activity.findFragment(OrderDetailsFragment.class));
        // Cancelling sets server status 40, closes the details page and drops the row from the
        // unpaid tab.
        assertEquals("40", orderByNo("YX202612120902").get("ordstatus").getAsString());
        assertNull(row(unpaid, "订单编号:YX202612120902"));

        // paid: the bought course's order shows as paid, with nothing left to do but look at it
        Screens.click(activity, "已支付");
        Screens.settle(1500);
        row = row(orderTab(activity, "20"), "订单编号:YX202611020901");
        assertNotNull(row);
        assertEquals("已支付", text(row, R.id.book_order_state_tv));
        // Paid rows keep the pay button's layout space but hide it, hence INVISIBLE and not GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_pay).getVisibility());

        // cancelled: the order is there now, and deleting it removes it
        Screens.click(activity, "已取消");
        Screens.settle(1500);
        OrderFragment cancelled = orderTab(activity, "40");
        row = row(cancelled, "订单编号:YX202612120902");
        assertNotNull(row);
        assertEquals("已取消", text(row, R.id.book_order_state_tv));
        row.findViewById(R.id.delete_order).performClick();
        Screens.settle(1500);
        assertNull(row(cancelled, "订单编号:YX202612120902"));
        // Deleting removes the order from the server too, so orderByNo finds nothing and returns
        // null.
        assertNull(orderByNo("YX202612120902"));
    }

    @Test
    public void walletShowsBalanceAndPagesTrades() {
        MainActivity main = launch(MainActivity.class);
        Screens.settle(1000);
        main.findViewById(R.id.tab_me).performClick();
        Screens.settle(1000);
        Screens.click(main, "我的钱包");
        // The tap only records an intent in Robolectric; the wallet is started by hand from that
        // intent below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MineWalletActivity.class.getName(), started.getComponent().getClassName());

        MineWalletActivity wallet = launch(MineWalletActivity.class, started);
        Screens.settle(1500);
        assertTrue(Screens.dump(wallet), Screens.shows(wallet, "我的钱包"));
        assertTrue(Screens.shows(wallet, "余额"));
        assertTrue(Screens.shows(wallet, "优惠券"));
        assertTrue(Screens.dump(wallet), Screens.shows(wallet, "120.5￥"));
        RecyclerView trades = wallet.findViewById(R.id.rcv_trades);
        // The first page of trades holds 5 rows; the next pull adds the last 2, giving 7.
        assertEquals(5, trades.getAdapter().getItemCount());
        assertTrue(Screens.shows(wallet, "-30.5"));
        assertTrue(Screens.shows(wallet, "购买《财经法规》讲义"));

        // the next page holds the two oldest trades, then there is no more
        View refresh = wallet.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        assertEquals(7, trades.getAdapter().getItemCount());
        pullUp(refresh);
        // A third load leaves the count at 7 and shows the no-more-data string instead.
        assertEquals(7, trades.getAdapter().getItemCount());
        assertEquals(wallet.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponsListRulesInvalidAndUse() {
        MineWalletActivity wallet = launch(MineWalletActivity.class);
        Screens.settle(1000);
        // The coupons tab has no click listener of its own, so clickTab is used instead of
        // Screens.click.
        clickTab(wallet, "优惠券");
        Screens.settle(1500);
        // unused: the course coupon (50 threshold) is listed; the expired and used ones are not
        RecyclerView unused = wallet.findViewById(R.id.rcv_coupons);
        // Coupon rows are found by their threshold text: 50 is the usable course coupon, 300 and 0
        // are the expired and used ones.
        assertNotNull(Screens.dump(wallet), row(unused, "满50使用"));
        assertNull(row(unused, "满300使用"));
        assertNull(row(unused, "满0使用"));

        Screens.click(wallet, "优惠券使用说明");
        Intent rules = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CouponDirectionActivity.class.getName(), rules.getComponent().getClassName());
        // Each started intent is launched by hand and its screen checked; the wallet stays alive
        // behind it, so its list views are still usable afterwards.
        CouponDirectionActivity direction = launch(CouponDirectionActivity.class, rules);
        Screens.settle(300);
        assertTrue(Screens.dump(direction), Screens.shows(direction, "1.什么是优惠券？"));

        // used and expired coupons, without a "use" button
        Screens.click(wallet, "查看失效优惠券");
        Intent invalid = shadowOf(wallet).getNextStartedActivity();
        assertEquals(InvalidateCouponsActivity.class.getName(), invalid.getComponent().getClassName());
        InvalidateCouponsActivity used = launch(InvalidateCouponsActivity.class, invalid);
        Screens.settle(1500);
        RecyclerView invalidList = used.findViewById(R.id.rcv_coupons);
        assertNotNull(Screens.dump(used), row(invalidList, "满300使用"));
        assertNotNull(row(invalidList, "满0使用"));
        // Invalid rows have no use button, so no row shows its label.
        assertNull(row(invalidList, "立即使用"));

        // "use" on the course coupon opens that course; buying it there applies the coupon
        row(unused, "满50使用").findViewById(R.id.tv_use).performClick();
        Intent use = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), use.getComponent().getClassName());
        // The use button passes the coupon's course as the courseId extra, here k101.
        assertEquals("k101", use.getStringExtra("courseId"));
        CourseDetailActivity detail = launch(CourseDetailActivity.class, use);
        Screens.settle(1500);
        Screens.click(detail, "立即购买");
        Screens.settle(1500);
        assertTrue(Screens.dump(detail), Screens.shows(detail, "会计基础专享券"));
        // Buying from that course page preselects this coupon, shown as 20 off.
        assertTrue(Screens.shows(detail, "-￥20"));

        // a coupon for all courses leads to the course list
        View all = row(unused, "满500使用");
        // The 500-threshold coupon is the one for all courses; it leads to the course list instead
        // of a single course.
        assertNotNull("no coupon for all courses is listed", all);
        all.findViewById(R.id.tv_use).performClick();
        Intent list = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), list.getComponent().getClassName());
    }

    // ---- helpers ----

    private <T extends Activity> T launch(Class<T> type) {
        // The intent carries no extras, so the activity starts in its default state.
        return launch(type, new Intent(app, type));
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so views are laid
        // out before the caller touches them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is not a TextView
        // under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A TabLayout tab selects itself in performClick (it has no click listener for Screens.click to find). */
    private static void clickTab(Activity activity, String title) {
        // Finds the tab's title text anywhere in the window; its parent is the tab view itself,
        // which selects itself when clicked.
        View text = Screens.find(activity.getWindow().getDecorView(), title);
        assertNotNull(title, text);
        ((View) text.getParent()).performClick();
    }

    /** Chooses an entry of the picker dialog that is showing. */
    private static void choose(String entry) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker", dialog);
        CharSequence[] items = shadowOf(dialog).getItems();
        // indexOf uses equals, so the entry must match an item exactly, not just as a prefix.
        int index = Arrays.asList(items).indexOf(entry);
        assertTrue(entry + " not in " + Arrays.toString(items), index >= 0);
        shadowOf(dialog).clickOnItem(index);
    }

    private void popupClick(int id) {
        // Settles first so the popup opened by the previous click exists before the lookup.
        Screens.settle(300);
        // The latest popup of the whole application is used, so the pay popup must be the most
        // recently shown one.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no pay popup", popup);
        popup.getContentView().findViewById(id).performClick();
    }

    /** The device has the Alipay app. */
    private void installAlipay() {
        // Registers a minimal package entry under Alipay's package name, which is enough for the
        // app's installed check to pass.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(app.getPackageManager()).installPackage(alipay);
    }

    private static OrderFragment orderTab(MainActivity activity, String status) {
        OrderPagerFragment pager = activity.findFragment(OrderPagerFragment.class);
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // Matches the child fragment by its key_type argument; a status without a tab ends in
            // the AssertionError below.
            if (f instanceof OrderFragment && status.equals(f.getArguments().getString("key_type"))) {
                return (OrderFragment) f;
            }
        }
        throw new AssertionError("no order tab " + status);
    }

    private static int rows(OrderFragment tab) {
        // Counts adapter items, not laid-out rows, so rows off screen are included.
        return ((RecyclerView) tab.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** Pulls up at the bottom of the list, as the scroll listener does. */
    private static void loadMore(OrderFragment tab) {
        ((SwipeToLoadLayout) tab.getView().findViewById(R.id.swipe_to_load_layout)).setLoadingMore(true);
        Screens.settle(1500);
    }

    private static View row(OrderFragment tab, String text) {
        return row((RecyclerView) tab.getView().findViewById(R.id.swipe_target), text);
    }

    /** The row of a list showing a text, scrolled into view; null when no row shows it. */
    private static View row(RecyclerView list, String text) {
        // Only the rows near the visible area are bound, so each position is scrolled to and laid
        // out before its holder is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.settle(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A holder can still be null right after the scroll; such a row is skipped and not
            // matched.
            if (holder != null && Screens.find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Drags a pull-to-load layout upwards (the user pulling up at the end of the list). */
    private static void pullUp(View layout) {
        // All three events share one down time t, which marks them as a single gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves 200 px up from the centre, i.e. from y to y - 200, enough for the layout to take
        // the drag as a pull-up.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        Screens.settle(1500);
    }

    // ---- what the server holds ----

    private JsonArray allOrders() {
        // Asks for up to 100 orders with no status filter, so one page is taken to be every order
        // of the user.
        JsonElement list = post("trade/getOrderList2", token, "{index:0, pageSize:100, ordStatus:\"\"}")
                .getAsJsonObject("data").get("resList");
        // An empty result comes back as JSON null; it is turned into an empty array so callers can
        // loop and count.
        return list.isJsonNull() ? new JsonArray() : list.getAsJsonArray();
    }

    private JsonObject orderByNo(String ordno) {
        for (JsonElement e : allOrders()) {
            // Each list entry wraps the order fields under an order key; the match is on its
            // ordno.
            JsonObject order = e.getAsJsonObject().getAsJsonObject("order");
            if (ordno.equals(order.get("ordno").getAsString())) {
                return order;
            }
        }
        return null;
    }

    private String coupons(String payed) {
        // Returns the data part serialized to text and does not parse it; callers only search it
        // for ids.
        return post("trade/getCouponList", token, "{\"payed\":\"" + payed + "\"}").get("data").toString();
    }

    /** Alipay's asynchronous notice to the notify_url of the order: the payment went through. */
    private static JsonObject notifyPaid(String ordno, String fee) {
        // Sent as a plain form without a token, since it acts as the payment service's server-side
        // call rather than as the app.
        return call("trade/alipayNotify", new FormBody.Builder()
                .add("out_trade_no", ordno).add("trade_status", "TRADE_SUCCESS").add("total_fee", fee).build());
    }

    private static JsonObject call(String path, FormBody form) {
        // TestServers.backend() provides the base URL; the path is appended directly, so the URL
        // is expected to end with a slash.
        Request request = new Request.Builder().url(TestServers.backend().url() + path).post(form).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The try-with-resources closes the response once the body has been read into a JSON
            // object.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // An IO failure is rethrown unchecked so test methods need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
