// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), not served: the four animation
// resources (0 = none) used by the transactions of start() and pop.
package me.yokeyword.fragmentation.anim;

/**
 * Unlike Fragmentation's FragmentAnimator, this one is not Parcelable and has no setters.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
