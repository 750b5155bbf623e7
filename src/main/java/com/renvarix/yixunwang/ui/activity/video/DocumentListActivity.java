/*
 * Fetches the documents of one course from course/datumlist and lists them, with the
 * MultipleStatusView switching between loading, content, empty and error. initView builds the
 * list, its adapter and the retry hook, and initData starts the first load; every later load comes
 * from the retry button. Each request is tagged with the activity so onDestroy can cancel whatever
 * is still running. Tapping a row only shows a toast: the document's title, or a fixed notice for
 * download.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.video.DocumentInfoAdapter;
import com.renvarix.yixunwang.bean.video.DocumentEntity;
import com.renvarix.yixunwang.bean.video.DocumentResponse;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MyToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;

/**
 * 课程资料: the documents of the live course given by the "courseId" extra (course/datumlist).
 */
public class DocumentListActivity extends StaticalBaseActivity {

    private MyToolbar myToolbar;
    private RecyclerView rcvDocuments;
    private MultipleStatusView msv;
    private DocumentInfoAdapter adapter;
    /**
     * Filled in place by loadDocuments and read by position in the row callbacks, so a position
     * must match the adapter's rows.
     */
    private List<DocumentEntity> documents = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_list;
    }

    @Override
    protected void initView() {
        super.initView();
        myToolbar = (MyToolbar) findViewById(R.id.my_toolbar);
        rcvDocuments = (RecyclerView) findViewById(R.id.rcv_documents);
        msv = (MultipleStatusView) findViewById(R.id.msv);
        myToolbar.setTitle("课程资料");
        rcvDocuments.setLayoutManager(new LinearLayoutManager(mContext));
        // documents is handed to the adapter here and never replaced afterwards; reloads only
        // change its contents.
        adapter = new DocumentInfoAdapter(mContext, documents, R.layout.item_document_info);
        rcvDocuments.setAdapter(adapter);
        adapter.setOnOperateDocumentCallback(new DocumentInfoAdapter.OnOperateDocumentCallback() {
            @Override
            public void onSeeInfo(int position) {
                ToastUtils.toastS(mContext, documents.get(position).getTitle());
            }

            @Override
            public void onDownload(int position) {
                ToastUtils.toastS(mContext, "请在电脑端下载该资料");
            }
        });
        msv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDocuments();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadDocuments();
    }

    private void loadDocuments() {
        // Shown on every load, including retries from the error view.
        msv.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesUtils.getString(mContext, "token"));
        // The body is a JSON-like string built by concatenation: a courseId of 42 gives
        // {courseId:"42"}, and a missing extra puts the text null between the quotes.
        params.put("body", "{courseId:\"" + getIntent().getStringExtra("courseId") + "\"}");
        OkGo.<DocumentResponse>post(Utils.andUrl("course/datumlist"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DocumentResponse>() {
                    @Override
                    public void onSuccess(Response<DocumentResponse> response) {
                        DocumentResponse body = response.body();
                        // Cleared first so a reload replaces the old rows; a null body or null
                        // data leaves the list empty and leads to the empty view.
                        documents.clear();
                        if (body != null && body.getData() != null) {
                            documents.addAll(body.getData());
                        }
                        // The adapter is told about the new contents before the status view
                        // switches to content.
                        adapter.notifyDataSetChanged();
                        if (documents.isEmpty()) {
                            msv.showEmpty();
                        } else {
                            msv.showContent();
                        }
                    }

                    @Override
                    public void onError(Response<DocumentResponse> response) {
                        // After the callback's own handling the error view appears; its retry
                        // button calls loadDocuments again.
                        super.onError(response);
                        msv.showError();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps late replies from calling into the destroyed activity's views.
        OkGo.getInstance().cancelTag(this);
    }
}
