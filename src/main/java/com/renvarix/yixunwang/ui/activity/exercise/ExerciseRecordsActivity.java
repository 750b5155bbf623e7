/*
 * Shows the user's exercise history in pages. initData loads page 1 behind a status view, and each
 * load-more asks for the next page. A reply for page 1 replaces the list; later pages append, and
 * an empty later page ends load-more. A failure on page 1 shows the error screen, while a failed
 * later page steps the counter back. Tapping a row opens a dialog whose choice is routed by the
 * record's paper type.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.ExerciseRecordAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.ExerciseRecordEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.ExerciseRecordFuctionDialog;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;

/**
 * 练习记录: the user's finished exercises (quelib/myhistory, 1-based pages). A row offers to see
 * the answers with their analysis (ExerciseResolveActivity) or, for chapter practice, to do it
 * again.
 */
public class ExerciseRecordsActivity extends StaticalBaseActivity {

    private MyToolbar myToolbar;
    private RecyclerView rcvRecords;
    private SmartRefreshLayout refreshLayout;
    private MultipleStatusView msv;
    private ExerciseRecordAdapter adapter;
    /**
     * The same list the adapter was built on, so changing it and calling notifyDataSetChanged
     * updates the rows.
     */
    private List<ExerciseRecordEntity> records = new ArrayList<>();
    /**
     * The last page asked for, 1-based. It goes up before a load-more request and back down if
     * that request fails.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_records;
    }

    @Override
    protected void initView() {
        super.initView();
        // Found by hand here rather than bound, after the base class has set the layout.
        myToolbar = (MyToolbar) findViewById(R.id.my_toolbar);
        rcvRecords = (RecyclerView) findViewById(R.id.rcv_records);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        msv = (MultipleStatusView) findViewById(R.id.msv);
        myToolbar.setTitle("练习记录");
        rcvRecords.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ExerciseRecordAdapter(mContext, records, R.layout.item_exercise_record);
        rcvRecords.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The counter goes up before the request; onFailed rolls it back.
            mPage = mPage + 1;
            makeNetworkRequest();
        });
        adapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                // The position indexes records directly, as the adapter shows that list.
                showFunctionDialog(records.get(position));
            }
        });
        msv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying restarts from page 1 with the loading view.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        msv.showLoading();
        mPage = 1;
        makeNetworkRequest();
    }

    private void makeNetworkRequest() {
        // Captured so both callbacks judge the page this request asked for, even if mPage has
        // moved on by the time they run.
        final int page = mPage;
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesUtils.getString(mContext, "token"));
        try {
            JSONObject body = new JSONObject();
            // The page goes as a string inside a JSON body, e.g. {"page":"2"}.
            body.put("page", "" + page);
            params.put("body", body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<CommonResponseBean<List<ExerciseRecordEntity>>>post(Utils.andUrl("quelib/myhistory"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<ExerciseRecordEntity>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<ExerciseRecordEntity>>> response) {
                        CommonResponseBean<List<ExerciseRecordEntity>> body = response.body();
                        // A missing body or any code other than "000" is handled like a network
                        // error.
                        if (body == null || !"000".equals(body.code)) {
                            onFailed(page);
                            return;
                        }
                        List<ExerciseRecordEntity> data = body.data;
                        // Page 1 replaces the records; later pages are appended.
                        if (page == 1) {
                            records.clear();
                        }
                        // A null data list adds nothing but still refreshes the adapter.
                        if (data != null) {
                            records.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        // Page 1 ends with the empty or content view. A later page with no rows
                        // ends load-more for good: page 3 returning [] shows no more data.
                        if (page == 1) {
                            if (records.isEmpty()) {
                                msv.showEmpty();
                            } else {
                                msv.showContent();
                            }
                        } else if (data == null || data.isEmpty()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<ExerciseRecordEntity>>> response) {
                        super.onError(response);
                        onFailed(page);
                    }
                });
    }

    private void onFailed(int page) {
        if (page == 1) {
            msv.showError();
        } else {
            // Steps back so the next load-more asks for the same page again: page 3 fails, mPage
            // becomes 2, and the next swipe requests 3.
            mPage = page - 1;
            refreshLayout.finishLoadMore();
        }
    }

    private void showFunctionDialog(final ExerciseRecordEntity entity) {
        final ExerciseRecordFuctionDialog dialog = new ExerciseRecordFuctionDialog(mContext);
        dialog.setOnFunctionSelectCallback(new ExerciseRecordFuctionDialog.OnFunctionSelectCallback() {
            @Override
            public void onSelectFunction(int mode) {
                dialog.dismiss();
                // A record without a paper ID opens nothing, whatever the choice.
                if (TextUtils.isEmpty(entity.getPaperId())) {
                    return;
                }
                // the answers screen shows papers (0, 1) and chapter practice (2); a question-type record (3) is
                // answered as its 重做 is
                if (mode == ExerciseRecordFuctionDialog.FUNCTION_SEE_RESOLVE && entity.getPaperType() <= 2) {
                    ExerciseResolveActivity.openExerciseResolve(mContext, ExerciseResolveActivity.EXERCISE_RECORD_RESOLVE,
                            entity.getPaperId(), 0, entity.getPaperType(), entity.getId());
                } else if (entity.getPaperType() == 2) {
                    // Reached for paper type 2 whenever the resolve branch is not taken; a null
                    // paper name is passed as "".
                    OtherModeExerciseActivity.openOtherModeExerciseActivity(mContext, OtherModeExerciseActivity.CHAPTER_SECTION_EXERCISE,
                            entity.getPapername() == null ? "" : entity.getPapername(), 0, entity.getPaperId(), null);
                } else {
                    // Any other combination only shows a toast.
                    ToastUtils.toastS(mContext, "请到题库中重新作答该试卷");
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, so their callbacks do not touch
        // destroyed views.
        OkGo.getInstance().cancelTag(this);
    }
}
