// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), not served: no transition animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
