/*
 * Drives MainActivity under Robolectric against the test backend to check three things: the
 * first-run channel choice, the four-tab main screen, and which tab is kept across recreation.
 * Each test builds the activity, waits a fixed time with Screens.settle so queued work can run,
 * and then checks on-screen text, shared preferences and the child fragments of MainFragment.
 * assertShown is the shared check that exactly the expected tab's fragment is the visible one.
 */
package com.renvarix.yixunwang;

import android.view.View;

import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.exercise.QuestionBankFragment2;
import com.renvarix.yixunwang.ui.fragment.index.HomeFragment;
import com.renvarix.yixunwang.ui.fragment.mine.MeFragment;
import com.renvarix.yixunwang.ui.fragment.study.StudyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: the first run asks for a channel, then MainActivity shows the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void servers() {
        // Runs before every test, so the backend answers before any activity is built.
        TestServers.backend();
    }

    @Test
    public void firstRunChoosesChannelThenShowsTheFourTabs() {
        // No isChannelSelect flag is stored yet, so setup() goes through create, start and resume
        // on the first-run path.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1500);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "职业资格"));

        Screens.click(activity, "会计从业");
        Screens.settle(1500);
        // Choosing a channel stores its id and the same flag that the later tests set directly.
        assertEquals("ch11", PreferencesUtils.getString(activity, "channelId"));
        assertTrue(PreferencesUtils.getBoolean(activity, "isChannelSelect"));

        // Looked up by type among the activity's fragments; orElse(null) lets assertNotNull report
        // a missing MainFragment.
        MainFragment main = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).map(f -> (MainFragment) f).findFirst().orElse(null);
        assertNotNull(main);
        assertTrue(main.isVisible());
        for (String tab : new String[]{"首页", "题库", "学习", "我的"}) {
            assertTrue(tab, Screens.shows(activity, tab));
        }
        assertShown(main, HomeFragment.class);

        Class<?>[] tabs = {HomeFragment.class, QuestionBankFragment2.class, StudyFragment.class, MeFragment.class};
        int[] ids = {R.id.tab_home, R.id.tab_question_bank, R.id.tab_study, R.id.tab_me};
        // Walks from the last tab to the first because the screen starts on home, so every click
        // changes the selection. getCurrentTab must equal the array index, so both arrays follow
        // MainFragment's tab numbering: for example, i=3 clicks tab_me and expects 3 with
        // MeFragment shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(ids[i]).performClick();
            Screens.settle(300);
            assertEquals(i, main.getCurrentTab());
            assertShown(main, tabs[i]);
        }
    }

    @Test
    public void laterRunsOpenStraightOnHome() {
        // Stored before the activity is built, so startup skips the channel chooser.
        PreferencesUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "isChannelSelect", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1500);
        assertFalse(Screens.shows(activity, "选择频道"));
        assertTrue(Screens.shows(activity, "首页"));
    }

    @Test
    public void theChosenTabSurvivesRecreationAndTabsStillSwitch() {
        PreferencesUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "isChannelSelect", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle(1500);
        controller.get().findViewById(R.id.tab_me).performClick();
        Screens.settle(300);

        // After recreate, controller.get() returns the rebuilt activity, so the old reference must
        // not be used past this point.
        controller.recreate();   // as on a rotation
        Screens.settle(1500);
        MainActivity activity = controller.get();
        // Fetched again from the rebuilt activity's manager, because the fragment held before
        // recreation belonged to the destroyed one.
        MainFragment main = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).map(f -> (MainFragment) f).findFirst().orElse(null);
        assertNotNull(main);
        assertEquals(MainFragment.ME, main.getCurrentTab());
        assertTrue(activity.findViewById(R.id.tab_me).isSelected());
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());
        assertShown(main, MeFragment.class);

        // Clicking after recreation shows that the restored tabs still switch, not just that they
        // look selected.
        activity.findViewById(R.id.tab_home).performClick();
        Screens.settle(300);
        assertEquals(MainFragment.HOME, main.getCurrentTab());
        assertShown(main, HomeFragment.class);
    }

    /**
     * Holds only when, for every child fragment, "shown" matches "is an instance of tab". Shown
     * means not hidden, having a view, and that view passing isShown, which needs every ancestor
     * visible. The fragment's simple name labels any failure, and an empty child list passes.
     */
    private static void assertShown(MainFragment main, Class<?> tab) {
        for (android.support.v4.app.Fragment f : main.getChildFragmentManager().getFragments()) {
            View v = f.getView();
            boolean shown = !f.isHidden() && v != null && v.isShown();
            assertEquals(f.getClass().getSimpleName(), tab.isInstance(f), shown);
        }
    }
}
