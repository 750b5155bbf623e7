package com.renvarix.yixunwang.ui.activity.base;

/**
 * The live-room variant of StaticalBaseActivity; the same life cycle.
 */
public abstract class StaticalBaseActivity2 extends StaticalBaseActivity {
}
