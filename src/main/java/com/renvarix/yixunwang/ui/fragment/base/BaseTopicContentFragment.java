package com.renvarix.yixunwang.ui.fragment.base;

/**
 * Base of the question pages of an exercise: a lazily loaded pager page.
 */
public abstract class BaseTopicContentFragment extends BaseLazyFragment {
}
