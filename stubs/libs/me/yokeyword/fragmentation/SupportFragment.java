// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), not served: a support Fragment that
// starts other fragments on top of itself in its own container (hiding itself, with a back-stack entry),
// hands results back when a started fragment pops, hosts tab children, and calls onLazyInitView the
// first time it becomes visible (resumed, not hidden, visible hint, parent visible).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;

    protected FragmentActivity _mActivity;

    private boolean mSupportResumed;
    private boolean mSupportVisible;
    private boolean mLazyInited;
    private Bundle mSavedState;

    /** The fragment that start() hid under this one; it shows again when this one pops. */
    private SupportFragment mBelow;
    /**
     * Here the requesting fragment is held only in this field, so the link does not outlive
     * recreation of the fragments; Fragmentation keeps the request in the started fragment's
     * arguments.
     */
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSupportResumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSupportResumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mSupportResumed) {
            updateSupportVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed from its stack (popped): the fragment that started it for a result gets the result.
        SupportFragment target = mResultTarget;
        mResultTarget = null;
        Activity activity = getActivity();
        if (target != null && activity != null && !activity.isFinishing() && !activity.isChangingConfigurations()) {
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    /** Called once, the first time this fragment becomes visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Return true when the back press was handled here; children are asked first. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SupportActivity) {
            return ((SupportActivity) activity).onCreateFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    /** Adds toFragment on top of this one, in this fragment's container, and hides this one. */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        toFragment.mBelow = this;
        FragmentAnimator animator = toFragment.onCreateFragmentAnimator();
        String tag = tagOf(toFragment);
        FragmentTransaction ft = fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag);
        commit(fm, ft);
    }

    /** Like start(); when toFragment pops, onFragmentResult(requestCode, ..) is called on this one. */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** Replaces this fragment in the stack by toFragment. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        String tag = tagOf(toFragment);
        if (mBelow == null) {
            // The root of the stack: swap in place, still without a back-stack entry.
            commit(fm, fm.beginTransaction().remove(this).add(getId(), toFragment, tag));
            return;
        }
        int containerId = getId();
        SupportFragment below = mBelow;
        fm.popBackStack(tagOf(this), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        toFragment.mBelow = below;
        commit(fm, fm.beginTransaction().add(containerId, toFragment, tag).hide(below).addToBackStack(tag));
    }

    /** Pops the top fragment of this fragment's stack. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Loads the first child fragment into containerId of this fragment's view. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getChildFragmentManager();
        commit(fm, fm.beginTransaction().add(containerId, toFragment, tagOf(toFragment)));
    }

    /** Loads tab children into containerId; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], tagOf(toFragments[i]));
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        commit(fm, ft);
    }

    /** Shows one child and hides the other. */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        }
        commit(fm, ft);
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        FragmentManager fm = getFragmentManager();
        return fm == null ? null : (T) fm.findFragmentByTag(fragmentClass.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        IBinder token = view == null ? null : view.getWindowToken();
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    private void updateSupportVisible() {
        boolean visible = mSupportResumed && !isHidden() && getUserVisibleHint() && isParentVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        // Only onLazyInitView is called on a change here; Fragmentation's SupportFragment also
        // calls onSupportVisible or onSupportInvisible each time visibility flips.
        if (visible && !mLazyInited) {
            mLazyInited = true;
            onLazyInitView(mSavedState);
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            Fragmentation.report(new IllegalStateException("Fragment transaction after onSaveInstanceState"));
        }
        ft.commitAllowingStateLoss();
    }

    /** The top shown fragment of fm, asked (children first) about a back press; child stacks pop. */
    static boolean dispatchBackPressed(FragmentManager fm, boolean popStack) {
        SupportFragment top = null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                top = (SupportFragment) f;
                break;
            }
        }
        if (top != null) {
            if (dispatchBackPressed(top.getChildFragmentManager(), true)) {
                return true;
            }
            if (top.onBackPressedSupport()) {
                return true;
            }
        }
        if (popStack && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
