/*
 * A bare screen that supplies only its layout to BaseBackFragment. initViews and lazyFetchData are
 * empty, so no views are bound and nothing is loaded.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.view.View;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;

public class TopicTypeExerciseListFragment extends BaseBackFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_type_exercise_list;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected void lazyFetchData() {

    }
}
