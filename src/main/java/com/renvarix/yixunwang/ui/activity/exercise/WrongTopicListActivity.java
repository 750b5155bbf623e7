/*
 * Lists the user's wrong-question papers page by page and lets each entry be redone or its
 * explanations opened. initData resets to page 1 and loads behind a status view, and the load-more
 * listener raises the page and loads again. loadDataType records which of the two started the
 * current request, so the shared response handling updates either the status view or the load-more
 * footer. The first page gets a header entry holding the total count from the response message,
 * and later pages are appended. A DeleteTopicEvent received through EventBus reloads from page 1.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.WrongTopicStatisticAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.DeleteTopicEvent;
import com.renvarix.yixunwang.bean.exercise.WrongTopicTypeEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.OnExerciseTypeClickListener;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//错题重做
public class WrongTopicListActivity extends StaticalBaseActivity {
    @BindView(R.id.rcv_wrong_topic)
    RecyclerView rcvWrongTopic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    /**
     * Page number sent to the server; set to 1 by initData and raised by one for each load-more.
     */
    private int mPage;
    private WrongTopicStatisticAdapter adapter;
    final private int DEFAULT = 0;
    final private int TOP = 1;
    final private int BOTTOM = 2;
    /**
     * Set before each request and read in the callbacks, so it must match the request in flight:
     * DEFAULT for a first-page load, BOTTOM for a load-more.
     */
    private int loadDataType = DEFAULT;

    @Override
    protected void initView() {
        super.initView();
        rcvWrongTopic.setLayoutManager(new LinearLayoutManager(mContext));
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_topic_list;
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page goes up before the request; for example, after a first load at page 1 the
            // first pull-up asks for page 2.
            mPage = mPage + 1;
            LogUtil.e(TAG, "mPage:" + mPage);
            loadDataType = BOTTOM;
            makeNetwrokRequest();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a connection no request is sent and mPage keeps its old value.
        if (!NetUtil.isConnectedByState(mContext)) {
            msv.showNoNetwork();
        } else {
            msv.showLoading();
            loadDataType = DEFAULT;
            mPage = 1;
            makeNetwrokRequest();
        }
    }

    //封装请求参数
    @NonNull
    private Map<String, String> getBodyParam() {
        // Never null; if the JSON cannot be built, the map simply lacks the body field.
        Map<String, String> paramsMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            // The page is sent as a string inside the JSON, so mPage 2 gives {"page":"2"}.
            jsonObject.put("page", "" + mPage);
            String body = jsonObject.toString();
            paramsMap.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    //网络请求
    private void makeNetwrokRequest() {
        Map<String, String> paramsMap = getBodyParam();
        // The token is added without an emptiness check.
        paramsMap.put("token", PreferencesUtils.getString(mContext, "token"));
        OkGo.<CommonResponseBean<List<WrongTopicTypeEntity>>>post(Utils.andUrl("quelib/errorPaper"))
                .tag(this)
                .params(paramsMap)
                .execute(new CommonCallback<CommonResponseBean<List<WrongTopicTypeEntity>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<WrongTopicTypeEntity>>> response) {
                        CommonResponseBean<List<WrongTopicTypeEntity>> commonResponseBean = response.body();
                        if (commonResponseBean != null) {
                            String code = commonResponseBean.code;
                            switch (code) {
                                case "000":
                                    List<WrongTopicTypeEntity> wrongTopicTypeEntities = commonResponseBean.data;
                                    // No data on the first page shows the empty state; no data on
                                    // a later page ends loading and marks that no more pages
                                    // exist.
                                    if (wrongTopicTypeEntities == null || wrongTopicTypeEntities.isEmpty()) {
                                        if (loadDataType == DEFAULT) {
                                            msv.showEmpty();
                                        } else if (loadDataType == BOTTOM) {
                                            refreshLayout.finishLoadMore();
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    } else {
                                        if (loadDataType == DEFAULT) {
                                            msv.showContent();
                                        } else if (loadDataType == BOTTOM) {
                                            refreshLayout.finishLoadMore();
                                        }
                                        // The response message carries the total wrong-question
                                        // count, which bindData parses for the header.
                                        String wrongTopicSum = commonResponseBean.message;
                                        bindData(wrongTopicTypeEntities, wrongTopicSum);
                                    }
                                    break;
                                case "100":
                                    // Code 100 changes only the first-page status view; during a
                                    // load-more it leaves the footer as it is.
                                    if (loadDataType == DEFAULT) {
                                        msv.showError();
                                    }
                                    break;
                                // Any other code, like a null body or a failed request, goes
                                // through processErrorRequest.
                                default:
                                    processErrorRequest();
                                    break;
                            }
                        } else {
                            processErrorRequest();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<WrongTopicTypeEntity>>> response) {
                        super.onError(response);
                        processErrorRequest();
                    }
                });
    }

    private void processErrorRequest() {
        // A failed first page shows the error state; a failed later page ends loading and turns
        // off further load-more.
        if (loadDataType == DEFAULT) {
            msv.showError();
        } else if (loadDataType == BOTTOM) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    private void bindData(List<WrongTopicTypeEntity> wrongTopicTypeEntities, String wrongTopicSum) {
        //设置标记，告诉适配器是不是该显示第一项的头布局
        if (loadDataType == DEFAULT) {
            WrongTopicTypeEntity wrongTopicTypeEntity = new WrongTopicTypeEntity();
            wrongTopicTypeEntity.setType(0);
            try {
                // If the message is not a number, the header keeps its default count.
                wrongTopicTypeEntity.setWrongTopicSum(Integer.parseInt(wrongTopicSum));
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (WrongTopicTypeEntity entity : wrongTopicTypeEntities) {
                entity.setType(1);
            }
            wrongTopicTypeEntities.add(0, wrongTopicTypeEntity);
        } else if (loadDataType == BOTTOM) {
            // Later pages get no header, only type 1 items.
            for (WrongTopicTypeEntity entity : wrongTopicTypeEntities) {
                entity.setType(1);
            }
        }
        // The adapter, row spacing and click listener are set up only once; later loads only
        // replace or extend its list.
        if (adapter == null) {
            adapter = new WrongTopicStatisticAdapter(mContext);
            adapter.setTopicExerciseTypes(wrongTopicTypeEntities);

            // Converts 7 dp to pixels for the gap between rows.
            int spacing = CommonUtils.dp2px(mContext, 7);
            LinerlayoutSpaceItemDecoration decoration = new LinerlayoutSpaceItemDecoration(0, spacing);
            rcvWrongTopic.addItemDecoration(decoration);
            rcvWrongTopic.setAdapter(adapter);

            adapter.setOnExerciseTypeClickListener(new OnExerciseTypeClickListener() {
                @Override
                public void toExersice(int position) {
                    // Positions index the adapter's list, which holds the header at 0.
                    WrongTopicTypeEntity entity = adapter.getTopicExerciseTypes().get(position);
                    String pagerName = entity.getPagerName();
                    String paperId = entity.getPagerId();

                    OtherModeExerciseActivity.openOtherModeExerciseActivity(mContext, 4, pagerName, -1, paperId, null);

                }

                @Override
                public void toSeeResolve(int position) {
                    WrongTopicTypeEntity entity = adapter.getTopicExerciseTypes().get(position);
                    String paperReportId = entity.getId();
                    int paperType = entity.getPaperType();
                    String pagerId = entity.getPagerId();
                    //跳转解析
                    if (!TextUtils.isEmpty(pagerId)) {
                        ExerciseResolveActivity.openExerciseResolve(mContext, 2, pagerId, 0, paperType, paperReportId);
                    }
                }
            });
        } else {
            if (loadDataType == DEFAULT) {
                // A first-page reload swaps in the new list, header included, replacing all pages
                // loaded so far.
                adapter.setTopicExerciseTypes(wrongTopicTypeEntities);
                adapter.notifyDataSetChanged();
            } else if (loadDataType == BOTTOM) {
                // A load-more appends to the adapter's current list, after the header and earlier
                // pages.
                adapter.getTopicExerciseTypes().addAll(wrongTopicTypeEntities);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //删除错题中的试题
    @Subscribe
    public void onDeleteSomeTopic(DeleteTopicEvent deleteTopicEvent) {
        // Restarts from page 1 behind the loading view, so the list reflects the state after the
        // deletion.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
