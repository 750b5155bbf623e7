package com.renvarix.yixunwang.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the plain child fragments (pages inside a tab): a SupportFragment with the activity
 * at hand as _mActivity.
 */
public class BaseFragment extends SupportFragment {
}
