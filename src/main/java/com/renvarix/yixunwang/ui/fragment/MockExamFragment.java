/*
 * Defines a list screen of MockExamBean rows on top of BaseListFragment. It supplies the request
 * URL, the request parameters, the row layout past_exam_papers_fragment_item and the title that
 * the base class uses. It also reports the page's start and end to MobclickAgent when the fragment
 * resumes and pauses.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ViewHolder;
import com.renvarix.yixunwang.base.BaseListFragment;
import com.renvarix.yixunwang.bean.MockExamBean;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MockExamFragment extends BaseListFragment<MockExamBean> {


    @Override
    protected String getUrl() {
        return Utils.andUrl("");
    }

    @Override
    protected Map<String, String> getParams() {
        // The body value is built as text inside braces and sent under the "body" key.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        stringBuffer.append("\"id:\"" + "\"" + "id" + "\"");
        stringBuffer.append("}");
        Map<String, String> params = new HashMap<>();
        params.put("body", stringBuffer.toString());
        // The token entry is added only when Constant.ISLOGIN is true, so logged-out requests
        // carry only the body.
        if (Constant.ISLOGIN) {
            params.put("token", "");
        }

        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is reported as
        // one start and one end.
        MobclickAgent.onPageStart("MockExamFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MockExamFragment");
    }

    public static MockExamFragment newInstance() {

        // The arguments bundle is empty, so the fragment needs no input to be created.
        Bundle args = new Bundle();
        MockExamFragment fragment = new MockExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillValue(ViewHolder h, MockExamBean data, int position) {

    }


    @Override
    public int getItemLayout() {
        return R.layout.past_exam_papers_fragment_item;
    }

    @Override
    protected String getTitle() {
        return "全真模拟";
    }
}
