/*
 * Fills in BaseListFragment's hooks for a list titled "题型演练": the title text, the request URL, the
 * POST parameters and the row layout. fillValue is empty, so rows show the layout with no item
 * data bound. Page start and end are reported to analytics in onResume and onPause.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ViewHolder;
import com.renvarix.yixunwang.base.BaseListFragment;
import com.renvarix.yixunwang.bean.TopicDrillsBean;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TopicDrillsFragment extends BaseListFragment<TopicDrillsBean>{
    public static TopicDrillsFragment newInstance() {
        Bundle args = new Bundle();
        TopicDrillsFragment fragment = new TopicDrillsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicDrillsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopicDrillsFragment");
    }

    @Override
    public void fillValue(ViewHolder holder, TopicDrillsBean item, int position) {

    }

    @Override
    protected String getTitle() {
        return "题型演练";
    }

    @Override
    protected String getUrl() {
        return Utils.andUrl("");
    }

    @Override
    protected Map<String, String> getParams() {
        // The literal word "id" is the value, so the body is always {"id":"id"}. Unlike the other
        // fragments' bodies, the key here is quoted.
        String id = "id";
        StringBuffer stringBuffer = new StringBuffer()
                .append("{")
                .append("\"id\":")
                .append("\"" + id + "\"")
                .append("}");
        Map<String, String> params = new HashMap<>();
        params.put("body", stringBuffer.toString());
        // The token entry is added only when Constant.ISLOGIN is true, and then its value is an
        // empty string.
        if (Constant.ISLOGIN) {
            params.put("token", "");
        }
        return params;
    }

    @Override
    public int getItemLayout() {
        return R.layout.module_exam_fragment_item;
    }

}
