/*
 * Checks the home tab of MainActivity, and the screens it opens, under Robolectric against the
 * test backend. Each test first stores a channel in preferences through start(), so MainActivity
 * opens straight on home for that channel. The test then clicks rows found by their text and
 * checks which fragment came on top and what it shows. The helpers search only inside the home
 * tab's own view, because other tabs reuse the same ids. They also climb from a text view to its
 * clickable row and read a news row's viewing count, so a test can check that it rose by one.
 */
package com.renvarix.yixunwang;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.fragment.ChannelSeparationFragment;
import com.renvarix.yixunwang.ui.fragment.InformationDetailsFragment;
import com.renvarix.yixunwang.ui.fragment.InformationFragment;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.MessageListFragment;
import com.renvarix.yixunwang.ui.fragment.ZbPreviewFrament;
import com.renvarix.yixunwang.ui.fragment.index.HomeFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its sections, the channel choice, news, messages and the live preview schedule. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {


    @Before
    public void servers() {
        // Only the backend is prepared here; the channel comes from the preferences that start()
        // writes.
        TestServers.backend();
    }

    @Test
    public void homeShowsEverySectionAndItemsOpenTheirDetails() {
        MainActivity activity = start("ch11", "cat11", "lib11", "会计从业");
        // The banner's first child is its ViewPager, whose adapter should hold two pages.
        ViewPager bannerPages = (ViewPager) ((ViewGroup) home(activity).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, bannerPages.getAdapter().getCount());
        assertEquals("会计从业", ((TextView) home(activity).findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(Screens.find(home(activity).findViewById(R.id.public_class_list), "主讲:王老师"));
        assertNotNull(Screens.find(home(activity).findViewById(R.id.rcv_fine_courses), "李老师"));

        // Each home section is tried in turn. assertOpensCourse goes back after each one, so the
        // next starts from home.
        assertOpensCourse(activity, R.id.limitScroll, "会计电算化直播班", "k103");
        assertOpensCourse(activity, R.id.rcv_courses, "会计基础精讲", "k101");
        assertOpensCourse(activity, R.id.public_class_list, "财经法规公开课", "k102");
        assertOpensCourse(activity, R.id.rcv_fine_courses, "会计基础精讲", "k101");

        View headline = Screens.find(home(activity).findViewById(R.id.the_headline_information), "考试大纲调整说明");
        // The count is read before opening, because opening the article adds one view and the
        // details must show it one higher: a row showing 37 leads to "38人浏览".
        int views = viewCount((View) headline.getParent());
        clickRow(headline);
        Screens.settle(1000);
        assertTrue(top(activity) instanceof InformationDetailsFragment);
        assertTrue(Screens.shows(activity, "考试大纲调整说明"));
        assertTrue(Screens.shows(activity, (views + 1) + "人浏览"));
    }

    @Test
    public void toolbarIconChangesTheChannelAndHomeAndQuestionBankReload() {
        MainActivity activity = start("ch11", "cat11", "lib11", "会计从业");
        // The question bank is loaded once under the first channel, so its reload after the switch
        // can be seen.
        activity.findViewById(R.id.tab_question_bank).performClick();
        Screens.settle(500);
        assertTrue(Screens.shows(activity, "会计基础"));
        activity.findViewById(R.id.tab_home).performClick();
        Screens.settle(300);
        // The back icon in the home toolbar opens the channel chooser rather than leaving the
        // screen.
        home(activity).findViewById(R.id.iv_back).performClick();
        Screens.settle(1000);
        assertTrue(top(activity) instanceof ChannelSeparationFragment);
        assertTrue(Screens.shows(activity, "选择频道"));

        // Choosing a channel returns to MainFragment and saves all three ids under the keys that
        // start() writes. Home then lists the new channel's courses and hides the live banner.
        Screens.click(activity, "人力资源");
        Screens.settle(1500);
        assertTrue(top(activity) instanceof MainFragment);
        assertEquals("ch12", PreferencesUtils.getString(activity, "channelId"));
        assertEquals("cat12", PreferencesUtils.getString(activity, "categoryid"));
        assertEquals("lib12", PreferencesUtils.getString(activity, "libraryid"));
        assertEquals("人力资源", ((TextView) home(activity).findViewById(R.id.tv_title)).getText().toString());
        View courses = home(activity).findViewById(R.id.rcv_courses);
        assertNotNull(Screens.dump(activity), Screens.find(courses, "人力资源管理师三级"));
        assertNull(Screens.find(courses, "会计基础精讲"));
        assertFalse(home(activity).findViewById(R.id.zb_banner2).isShown());

        activity.findViewById(R.id.tab_question_bank).performClick();
        Screens.settle(500);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "人力资源管理"));
        assertFalse(Screens.shows(activity, "会计基础"));
    }

    @Test
    public void newsListsAColumnPagesRefreshesAndOpensAnArticle() {
        MainActivity activity = start("ch12", "cat12", "lib12", "人力资源");
        home(activity).findViewById(R.id.information_more).performClick();
        Screens.settle(1500);
        assertTrue(top(activity) instanceof InformationFragment);
        assertTrue(Screens.shows(activity, "政策解读"));
        assertTrue(Screens.shows(activity, "职业规划"));
        RecyclerView list = visibleList(activity);
        // The first page holds ten articles. One load-more brings two more, and a second finds
        // none, so the count stays at 12.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(Screens.shows(activity, "人力资源管理师新版教材发布"));

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        // setLoadingMore(true) starts the load as a pull would, and settle lets the request and
        // the adapter update finish.
        swipe.setLoadingMore(true);
        Screens.settle(1000);
        assertEquals(12, list.getAdapter().getItemCount());
        swipe.setLoadingMore(true);
        Screens.settle(1000);
        assertEquals(12, list.getAdapter().getItemCount());

        // The title's parent is the row that holds the count. The count is read before opening so
        // the rise by one can be checked.
        View row = (View) Screens.find(list, "三级考试报名条件解读").getParent();
        int views = viewCount(row);
        clickRow(row);
        Screens.settle(1000);
        assertTrue(top(activity) instanceof InformationDetailsFragment);
        assertTrue(Screens.shows(activity, (views + 1) + "人浏览"));

        activity.onBackPressed();
        Screens.settle(500);
        // Back on the list, a refresh returns to the first page of ten, and the same row now shows
        // the count raised by the visit.
        swipe.setRefreshing(true);
        Screens.settle(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(views + 1, viewCount((View) Screens.find(list, "三级考试报名条件解读").getParent()));
    }

    @Test
    public void messagesNeedLoginThenListTheUsersMessages() {
        MainActivity activity = start("ch11", "cat11", "lib11", "会计从业");
        // With no one logged in, the message icon opens the login screen, and back returns to
        // home.
        home(activity).findViewById(R.id.iv_right).performClick();
        Screens.settle(1000);
        assertTrue(top(activity) instanceof LoginFragment);
        activity.onBackPressed();
        Screens.settle(500);

        // The same activity is kept, so logging in through TestServers between the two clicks must
        // be enough for the second click to open the messages.
        TestServers.logIn("13800000001");
        home(activity).findViewById(R.id.iv_right).performClick();
        Screens.settle(1500);
        assertTrue(top(activity) instanceof MessageListFragment);
        assertTrue(Screens.shows(activity, "欢迎加入"));
        assertTrue(Screens.shows(activity, "会计基础精讲将于本周开课。"));
        assertFalse(Screens.shows(activity, "暂无消息"));
    }

    @Test
    public void aUserWithoutMessagesSeesTheEmptyState() {
        MainActivity activity = start("ch11", "cat11", "lib11", "会计从业");
        // This user has no messages, so the list shows its empty state.
        TestServers.logIn("13800000002");
        home(activity).findViewById(R.id.iv_right).performClick();
        Screens.settle(1500);
        assertTrue(top(activity) instanceof MessageListFragment);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "暂无消息"));
        assertFalse(Screens.shows(activity, "欢迎加入"));
    }

    @Test
    public void livePreviewGroupsTheChannelsLessonsByDayAndOpensACourse() {
        MainActivity activity = start("ch11", "cat11", "lib11", "会计从业");
        home(activity).findViewById(R.id.limit_yugao).performClick();
        Screens.settle(1500);
        assertTrue(top(activity) instanceof ZbPreviewFrament);
        assertTrue(Screens.shows(activity, "2026-12-14"));
        assertTrue(Screens.shows(activity, "09:00-23:00"));
        assertTrue(Screens.shows(activity, "财经法规公开课"));
        assertTrue(Screens.shows(activity, "2026-12-20"));
        assertFalse(Screens.shows(activity, "暂无直播预告"));
        RecyclerView days = top(activity).getView().findViewById(R.id.rcv_preview);
        // Lessons are grouped under day headings with time ranges, and three day groups are
        // expected.
        assertEquals(3, days.getAdapter().getItemCount());
        // The third group is laid out only after scrolling to it, so its date is checked
        // afterwards.
        days.scrollToPosition(2);
        Screens.settle(300);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "2026-12-21"));

        // A lesson's course title opens the course details for that course's id.
        Screens.click(activity, "会计电算化直播班");
        Screens.settle(1000);
        assertCourse(activity, "k103");
    }

    @Test
    public void aChannelWithoutComingLessonsShowsAnEmptyPreview() {
        MainActivity activity = start("ch12", "cat12", "lib12", "人力资源");
        ((MainFragment) top(activity)).startBrotherFragmentForResult(ZbPreviewFrament.newInstance(), 0);
        Screens.settle(1500);
        assertTrue(Screens.shows(activity, "暂无直播预告"));
    }

    /** Starts the app with a channel saved, as an earlier run would have left it. */
    private static MainActivity start(String channelId, String categoryId, String libraryId, String name) {
        Context ctx = RuntimeEnvironment.getApplication();
        // These are written before the activity is built; isChannelSelect marks the channel choice
        // as already made.
        PreferencesUtils.putBoolean(ctx, "isChannelSelect", true);
        PreferencesUtils.putString(ctx, "channelId", channelId);
        PreferencesUtils.putString(ctx, "categoryid", categoryId);
        PreferencesUtils.putString(ctx, "libraryid", libraryId);
        PreferencesUtils.putString(ctx, "channelName", name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(2000);
        // a second passes on the app's clock (Screens.settle doesn't move it): the home refresh
        // spinner, closed 300 ms after it starts, is done as it would be for a user
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Clicks the row showing a text inside one home section; the course details open for the course id. */
    private static void assertOpensCourse(MainActivity activity, int section, String text, String courseId) {
        View v = Screens.find(home(activity).findViewById(section), text);
        // Screens.find returns the text's own view. Null means the text isn't in that section, and
        // the dump shows what was there instead.
        assertNotNull(text + "\n" + Screens.dump(activity), v);
        clickRow(v);
        Screens.settle(500);
        assertCourse(activity, courseId);
        activity.onBackPressed();
        Screens.settle(500);
    }

    private static void assertCourse(MainActivity activity, String courseId) {
        Fragment top = top(activity);
        assertTrue(String.valueOf(top), top instanceof CourseDetailsFragment);
        assertEquals(courseId, top.getArguments().getString("key_courseid"));
    }

    private static void clickRow(View v) {
        // Climbs from the text view to the nearest ancestor with a click listener, since the rows
        // take the clicks rather than their text. The walk stops at the view root, whose parent
        // isn't a View, and clicks the root if no listener was found.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The screen on top of the app's fragment stack (Glide's own fragments left out). */
    private static Fragment top(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks down from the end of the list. If no SupportFragment is there, the index reaches
        // -1 and get throws.
        for (int i = fragments.size() - 1; ; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return fragments.get(i);
            }
        }
    }

    /** The home tab's view (the other tabs' views hold the same ids). */
    private static View home(MainActivity activity) {
        // Goes through MainFragment to its HomeFragment child, so every lookup stays within the
        // home tab.
        return activity.findFragment(MainFragment.class).findChildFragment(HomeFragment.class).getView();
    }

    /** The "N人浏览" count of a news row. */
    private static int viewCount(View row) {
        String text = ((TextView) row.findViewById(R.id.browse_the_number)).getText().toString();
        // Strips the suffix and parses the rest: "37人浏览" gives 37, and any other text throws
        // NumberFormatException.
        return Integer.parseInt(text.replace("人浏览", ""));
    }

    /** The article list of the page that is on screen. */
    private static RecyclerView visibleList(MainActivity activity) {
        ViewPager pager = top(activity).getView().findViewById(R.id.view_pager);
        // The pager also keeps neighbouring pages as children. The first page with a filled
        // adapter is taken as the one on screen, and if none is filled the test fails with a dump.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.swipe_target);
            if (list != null && list.getAdapter().getItemCount() > 0) {
                return list;
            }
        }
        throw new AssertionError(Screens.dump(activity));
    }
}
