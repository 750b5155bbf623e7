/*
 * Lists course types as tabs over a paged view. initData attaches a LiveCourseTypeAdapter to the
 * pager, links the tab strip to it and then adjusts the tab indicator. The layout comes from
 * activity_my_course.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.LiveCourseTypeAdapter;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.utils.TablayoutUtil;
import com.renvarix.yixunwang.widget.MyToolbar;

public class MyCourseActivity extends StaticalBaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tl_tags)
    TabLayout tlTags;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * The body is empty and super.initView is not called, so whatever the base class does in this
     * step is skipped here.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        LiveCourseTypeAdapter liveCourseTypeAdapter = new LiveCourseTypeAdapter(getSupportFragmentManager());
        vpContent.setAdapter(liveCourseTypeAdapter);
        // This must follow setAdapter so the tabs are built from the adapter's pages.
        tlTags.setupWithViewPager(vpContent);
        TablayoutUtil.modifyIndicatorLenght(tlTags);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }
}
