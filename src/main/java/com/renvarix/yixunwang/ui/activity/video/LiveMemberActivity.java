/*
 * Shows the live room's members in tabs: initView finds the views and sets the title, then
 * initData reads both member lists from the launching intent and hands them to
 * LiveMemberTypeAdapter, whose pages the TabLayout mirrors.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.live.LiveMemberTypeAdapter;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.widget.MyToolbar;

import java.util.ArrayList;

/**
 * Members of the live room, in two tabs: those with a raised hand ("handupMembers" extra) and
 * the others ("dataList" extra).
 */
public class LiveMemberActivity extends StaticalBaseActivity {

    private MyToolbar myToolbar;
    private TabLayout tlTags;
    private ViewPager vpContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_member;
    }

    @Override
    protected void initView() {
        super.initView();
        myToolbar = (MyToolbar) findViewById(R.id.my_toolbar);
        tlTags = (TabLayout) findViewById(R.id.tl_tags);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        myToolbar.setTitle("成员列表");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        super.initData();
        // The generic cast is unchecked: a value that is not an ArrayList throws
        // ClassCastException, but the element types are not checked here.
        ArrayList<MemberEntity> members = (ArrayList<MemberEntity>) getIntent().getSerializableExtra("dataList");
        ArrayList<MemberEntity> handupMembers = (ArrayList<MemberEntity>) getIntent().getSerializableExtra("handupMembers");
        // Only the member list gets an empty default; a missing handupMembers extra reaches the
        // adapter as null.
        if (members == null) {
            members = new ArrayList<>();
        }
        LiveMemberTypeAdapter adapter = new LiveMemberTypeAdapter(getSupportFragmentManager(), members, handupMembers);
        vpContent.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tlTags.setupWithViewPager(vpContent);
    }
}
