/*
 * Defines a list screen of ModuleExamBean rows on top of BaseListFragment. It supplies the URL,
 * the request parameters, the row layout module_exam_fragment_item and the title. For each row,
 * fillValue fetches the name text, progress bar, progress-number text and go icon from the row's
 * ViewHolder. onResume and onPause report the page's start and end to MobclickAgent under one
 * shared name.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ViewHolder;
import com.renvarix.yixunwang.base.BaseListFragment;
import com.renvarix.yixunwang.bean.ModuleExamBean;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ModuleExamFragment extends BaseListFragment<ModuleExamBean> {


    @Override
    public void onResume() {
        super.onResume();
        // Matched by onPageEnd in onPause with the same string. Both calls must use the same name
        // to be counted as one visit.
        MobclickAgent.onPageStart("ModuleExamFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModuleExamFragment");
    }

    public static ModuleExamFragment newInstance() {

        // The arguments bundle is empty, so callers pass nothing when creating the fragment.
        Bundle args = new Bundle();
        ModuleExamFragment fragment = new ModuleExamFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void fillValue(ViewHolder h, ModuleExamBean data, int position) {
        TextView textView;
        ProgressBar progressBar;
        TextView priceShown;
        ImageView go;

        // Each lookup goes through the holder by id. The ids must exist in
        // module_exam_fragment_item, which getItemLayout returns.
        textView = h.getView(R.id.module_exam_name);
        progressBar = h.getView(R.id.progressBar);
        priceShown = h.getView(R.id.progress_num);
        go = h.getView(R.id.go);

    }

    @Override
    protected String getUrl() {
        return Utils.andUrl("");
    }

    @Override
    protected Map<String, String> getParams() {
        // The body value is built as brace-wrapped text and sent under the "body" key.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        stringBuffer.append("\"id:\"" + "\"" + "id" + "\"");
        stringBuffer.append("}");
        Map<String, String> params = new HashMap<>();
        params.put("body", stringBuffer.toString());
        // The token key is present only when Constant.ISLOGIN is set.
        if (Constant.ISLOGIN) {
            params.put("token", "");
        }

        return params;
    }

    @Override
    public int getItemLayout() {
        return R.layout.module_exam_fragment_item;
    }

    @Override
    protected String getTitle() {
        return "章节练习";
    }
}
