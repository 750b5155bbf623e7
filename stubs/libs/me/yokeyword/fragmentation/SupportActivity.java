// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), not served: an AppCompatActivity that
// hosts a stack of SupportFragments in one container, with support-library fragment transactions.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Hosts one SupportFragment stack; unlike Fragmentation, which gives the root its own back-stack
 * entry and pops only above one entry, the root here has none, so any entry pops.
 */
public class SupportActivity extends AppCompatActivity {

    /** Puts the first fragment of the stack into the container; it has no back-stack entry. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment.commit(fm, fm.beginTransaction()
                .add(containerId, toFragment, SupportFragment.tagOf(toFragment)));
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** The top fragment (children first) gets the back press before the activity. */
    @Override
    public void onBackPressed() {
        if (SupportFragment.dispatchBackPressed(getSupportFragmentManager(), false)) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the top fragment of the stack; with only the root left, finishes the activity. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /** The default animator of the fragments; no animation resources come with this stand-in. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }
}
