/*
 * Hosts four tab fragments in one container and switches among them with four tab labels, keeping
 * the shown tab's index in mCurrent. onViewCreated either creates the four fragments and loads
 * them with home shown, or, after recreation, finds the existing children and restores mCurrent
 * from the saved state. selectTab hides the old fragment, shows the new one, recolors the labels
 * and announces the change on EventBus. The same bus delivers the message that jumps to the study
 * tab, and registration lasts from onViewCreated to onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.event.TabSelectedEvent;
import com.renvarix.yixunwang.ui.fragment.exercise.QuestionBankFragment2;
import com.renvarix.yixunwang.ui.fragment.index.HomeFragment;
import com.renvarix.yixunwang.ui.fragment.mine.MeFragment;
import com.renvarix.yixunwang.ui.fragment.study.StudyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The tab host: home, question bank, study and me, switched by the bottom bar. Screens that the
 * tabs open are started on top of this fragment, so they cover the bottom bar.
 */
public class MainFragment extends SupportFragment {
    /**
     * These indexes address both mFragments and mTabs, so they must stay within 0 to 3.
     */
    public static final int HOME = 0;
    public static final int QUESTION_BANK = 1;
    public static final int STUDY = 2;
    public static final int ME = 3;

    private final SupportFragment[] mFragments = new SupportFragment[4];
    private final TextView[] mTabs = new TextView[4];
    /**
     * Index of the visible tab. It changes only together with showHideFragment, so the labels and
     * the shown fragment agree.
     */
    private int mCurrent = HOME;
    private static final String STATE_CURRENT = "main_current_tab";

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        mTabs[HOME] = view.findViewById(R.id.tab_home);
        mTabs[QUESTION_BANK] = view.findViewById(R.id.tab_question_bank);
        mTabs[STUDY] = view.findViewById(R.id.tab_study);
        mTabs[ME] = view.findViewById(R.id.tab_me);
        for (int i = 0; i < mTabs.length; i++) {
            // The loop counter keeps changing, so each listener captures its own final copy of the
            // index.
            final int position = i;
            mTabs[i].setOnClickListener(v -> selectTab(position));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HomeFragment home = findChildFragment(HomeFragment.class);
        // No HomeFragment among the children means a fresh start. Loading all four shows HOME and
        // hides the rest, which matches the initial mCurrent.
        if (home == null) {
            mFragments[HOME] = HomeFragment.newInstance();
            mFragments[QUESTION_BANK] = QuestionBankFragment2.newInstance();
            mFragments[STUDY] = StudyFragment.newInstance();
            mFragments[ME] = MeFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_tab_container, HOME, mFragments);
        } else {
            // Restored: the tabs are already in the child fragment manager.
            if (savedInstanceState != null) {
                // The saved index is read only when the children already exist, so a fresh start
                // always begins on HOME.
                mCurrent = savedInstanceState.getInt(STATE_CURRENT, mCurrent);
            }
            mFragments[HOME] = home;
            mFragments[QUESTION_BANK] = findChildFragment(QuestionBankFragment2.class);
            mFragments[STUDY] = findChildFragment(StudyFragment.class);
            mFragments[ME] = findChildFragment(MeFragment.class);
        }
        // Runs after mCurrent is settled for this view, so the highlighted label matches the shown
        // fragment.
        updateTabs();
        // EventBus rejects a second registration of the same subscriber, so this is paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the tab at position and tells the tabs which one is visible (an Integer on EventBus).
     * Selecting the current tab again posts a TabSelectedEvent instead.
     */
    public void selectTab(int position) {
        // Tapping the visible tab, for example STUDY while mCurrent is 2, only posts
        // TabSelectedEvent on the activity-scoped bus; nothing is shown or hidden.
        if (position == mCurrent) {
            EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(position));
            return;
        }
        // Hides the fragment at the old mCurrent, so this must run before mCurrent is overwritten.
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        showHideFragment(mFragments[position], mFragments[mCurrent]);
        mCurrent = position;
        updateTabs();
        // The change goes out as a boxed Integer on the global default bus, not on the
        // activity-scoped bus used for reselection.
        EventBus.getDefault().post(Integer.valueOf(position));
    }

    public int getCurrentTab() {
        return mCurrent;
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            boolean selected = i == mCurrent;
            mTabs[i].setSelected(selected);
            // The selected label is marked selected and colored blue; the others get gray_969696.
            mTabs[i].setTextColor(ContextCompat.getColor(_mActivity, selected ? R.color.blue : R.color.gray_969696));
        }
    }

    /** "START_LEARNING" from the pay result screen: go to the study tab. */
    @Subscribe
    public void onMessageEvent(MessageDataEvent event) {
        if ("START_LEARNING".equals(event.message)) {
            // If the study tab is already visible, selectTab posts a TabSelectedEvent instead of
            // switching.
            selectTab(STUDY);
        }
    }

    /** Starts a screen on top of the tab host (a brother of this fragment). */
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    public void startBrotherFragmentForResult(SupportFragment targetFragment, int requestCode) {
        startForResult(targetFragment, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated when the tabs are restored.
        outState.putInt(STATE_CURRENT, mCurrent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
