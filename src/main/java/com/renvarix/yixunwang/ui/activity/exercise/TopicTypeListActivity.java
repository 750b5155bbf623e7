/*
 * Shows a pull-to-refresh list of topic types for one exercise category and lets the user pick a
 * practice mode for an entry. Loading starts in initData by triggering the refresh. Its listener
 * checks connectivity, builds a request from the intent extra, the stored course type and the
 * token, and posts it. The response drives the status view and, on success, rebuilds the adapter.
 * Tapping an item stores its position and opens a bottom dialog, created once and reused, whose
 * mode callback reads that position from the current adapter and starts the exercise screen with
 * the item's ids.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicTypeAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.TopicTypeModel;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.ExerciseModelDialog;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题型练习列表
 */
public class TopicTypeListActivity extends StaticalBaseActivity {
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_topic_types)
    RecyclerView rcvTopicTypes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    //题型练习列表适配器
    private TopicTypeAdapter topicTypeAdapter;

    //选择的position
    private int selectPosition;
    /**
     * Created on the first tap and kept for later taps, so its mode callback is registered only
     * once.
     */
    private ExerciseModelDialog exerciseModelDialog;

    @Override
    protected void initView() {
        //设置分类适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Only the layout manager is set here; the adapter is created in bindData once data
        // arrives.
        rcvTopicTypes.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // With no connection the request is skipped, the refresh is finished and the
            // no-network state is shown.
            if (!NetUtil.isConnectedByState(mContext)) {
                refreshLayout.finishRefresh();
                msv.showNoNetwork();
            } else {
                Map<String, String> paramsMap = getNetworkRequestParams();
                // A null map means building the JSON body threw, so the refresh is ended and the
                // error state is shown instead of sending a request.
                if (paramsMap != null)
                    makeNetworkRequest(paramsMap);
                else {
                    refreshLayout.finishRefresh();
                    msv.showError();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers the refresh listener set in initListener, so the first load follows the same
        // path as a pull-down.
        refreshLayout.autoRefresh();
    }

    //封装请求参数
    private Map<String, String> getNetworkRequestParams() {
        // Stays null only if building the JSON throws, which the refresh listener treats as an
        // error.
        Map<String, String> paramsMap = null;
        String exerciseTypeId = getIntent().getStringExtra("exerciseTypeId");
        String courseType = PreferencesUtils.getString(mContext, "coursetype");
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is one JSON object with key kmid for the stored course type and avid for
            // the exerciseTypeId extra, sent as the single form field named body.
            jsonObject.put("kmid", courseType);
            jsonObject.put("avid", exerciseTypeId);
            String body = jsonObject.toString();
            LogUtil.e(TAG, "getData body111:" + body);
            paramsMap = new HashMap<>();
            paramsMap.put("body", body);
            String token = PreferencesUtils.getString(mContext, "token");
            // The token field is sent only when a non-empty token is stored.
            if (!TextUtils.isEmpty(token)) {
                paramsMap.put("token", token);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    //请求网络数据
    private void makeNetworkRequest(Map<String, String> paramsMap) {
        OkGo.<CommonResponseBean<List<TopicTypeModel>>>post(Utils.andUrl("quelib/gettxyl"))
                .tag(this)
                .params(paramsMap)
                .execute(new CommonCallback<CommonResponseBean<List<TopicTypeModel>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<TopicTypeModel>>> response) {
                        // The refresh indicator ends on every successful response before the code
                        // is checked; codes other than 100 and 000 leave the status view as it
                        // was.
                        refreshLayout.finishRefresh();
                        CommonResponseBean<List<TopicTypeModel>> commonResponseBean = response.body();
                        if (commonResponseBean != null) {
                            String resultCode = commonResponseBean.code;
                            switch (resultCode) {
                                case "100":
                                    //令牌过期
                                    msv.showError();
                                    ToastUtils.showToast("去登陆");
                                    break;
                                case "000":
                                    List<TopicTypeModel> listData = commonResponseBean.data;
                                    // A null or empty list shows the empty state and leaves the
                                    // current adapter untouched.
                                    if (listData == null || listData.isEmpty()) {
                                        msv.showEmpty();
                                    } else {
                                        msv.showContent();
                                        bindData(listData);
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<TopicTypeModel>>> response) {
                        super.onError(response);
                        // A failed request ends the refresh, shows the error state and toasts the
                        // generic network error text.
                        refreshLayout.finishRefresh();
                        msv.showError();
                        ToastUtils.showToast(Happ.getNewInstance().getString(R.string.network_error));
                    }
                });
    }

    //显示题型列表数据
    private void bindData(List<TopicTypeModel> topicTypeModelList) {
        // Each successful load builds a new adapter, and the dialog callback reads this field, so
        // a selection always indexes the list of the latest load.
        topicTypeAdapter = new TopicTypeAdapter(mContext, topicTypeModelList, R.layout.item_topic_type_exercise);
        topicTypeAdapter.setOnListItemClickListener((view, position) -> {
            // Kept in a field because the dialog's callback, registered once, reads the position
            // only when a mode is picked.
            selectPosition = position;
            showExerciseModeDialog();
        });
        rcvTopicTypes.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .paintProvider(topicTypeAdapter)
                .build());
        rcvTopicTypes.setAdapter(topicTypeAdapter);
    }

    //显示练习模式 dialog
    private void showExerciseModeDialog() {
        if (exerciseModelDialog == null) {
            exerciseModelDialog = new ExerciseModelDialog(TopicTypeListActivity.this);
            // The window adjustments follow only this first show; later taps reuse the same
            // dialog.
            exerciseModelDialog.show();
            Window window = exerciseModelDialog.getWindow();
            //处于底部
            window.setGravity(Gravity.BOTTOM);
            //设置宽是屏幕宽的3/4
            Display d = TopicTypeListActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // For example, a 1080 px wide display gives a dialog width of (int)(1080 * 0.75) = 810
            // px.
            p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕宽度的0.75
            window.setAttributes(p); // 设置生效

            exerciseModelDialog.setOnExerciseModeSelectCallback(exerciseMode -> {
                exerciseModelDialog.dismiss();
                // Uses the position stored by the latest tap and the adapter of the latest load.
                TopicTypeModel topicTypeModel = topicTypeAdapter.getData().get(selectPosition);
                if (topicTypeModel != null) {
                    String fakePaperId = topicTypeModel.getClassifyId();
                    String topicTypeId = topicTypeModel.getQueTplId();
                    String topicTypeName = topicTypeModel.getClassifyName();
                    // A missing name is sent as an empty string, while a missing id cancels the
                    // navigation.
                    if (topicTypeName == null) {
                        topicTypeName = "";
                    }
                    // Returning here leaves the dialog dismissed without opening anything.
                    if (TextUtils.isEmpty(fakePaperId) || TextUtils.isEmpty(topicTypeId)) return;
                    //跳转练习页面
                    Intent intent = new Intent(mContext, OtherModeExerciseActivity.class);
                    intent.putExtra("exerciseType", 3);
                    // exerciseMode is the value the dialog passed to this callback.
                    intent.putExtra("exerciseMode", exerciseMode);
                    intent.putExtra("fakePaperId", fakePaperId);
                    intent.putExtra("topicTypeId", topicTypeId);
                    intent.putExtra("topicTypeName", topicTypeName);
                    mContext.startActivity(intent);
                }
            });
        } else exerciseModelDialog.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_type_list;
    }
}
