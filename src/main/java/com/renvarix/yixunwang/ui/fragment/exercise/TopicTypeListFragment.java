/*
 * Shows the topic types for one exercise category and lets the user pick one to practise. A
 * refresh posts the category id from the arguments and the stored course type to the topic-type
 * endpoint. It then sets the status view to content, empty or error, and builds the list adapter
 * from the returned models. Tapping a row saves its position and opens a bottom dialog for
 * choosing an exercise mode. The chosen mode sends a user without a token to login, or launches
 * the exercise activity with that row's ids.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicTypeAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.TopicTypeModel;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.exercise.OtherModeExerciseActivity;
import com.renvarix.yixunwang.ui.dialog.ExerciseModelDialog;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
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

public class TopicTypeListFragment extends BaseBackFragment {
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_topic_types)
    RecyclerView rcvTopicTypes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    /**
     * Built on the first row tap and reused after that; its mode callback reads selectPosition, so
     * the position has to be set before the dialog is shown.
     */
    private ExerciseModelDialog exerciseModelDialog;
    private TopicTypeAdapter topicTypeAdapter;
    /**
     * Index into the adapter's data of the row tapped last. The item click listener writes it and
     * the dialog callback reads it.
     */
    private int selectPosition;
    /**
     * Set in initViews and released once in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * The id is kept in the fragment arguments so getNetworkRequestParams can read it back, even
     * after the system recreates the fragment.
     */
    public static TopicTypeListFragment newInstance(String exerciseTypeId) {
        Bundle args = new Bundle();
        args.putString("exerciseTypeId", exerciseTypeId);
        TopicTypeListFragment fragment = new TopicTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_type_list;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        myToolbar.setToolBarPaddingTop(CommonUtils.getStatusBarHeight(_mActivity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        rcvTopicTypes.setLayoutManager(layoutManager);
        initListener();
    }

    private void initListener() {
        // Every refresh, including the auto-refresh from lazyFetchData, goes through this
        // listener. The offline branch calls finishRefresh before it returns.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (!NetUtil.isConnectedByState(_mActivity)) {
                refreshLayout.finishRefresh();
                msv.showNoNetwork();
                return;
            }
            // A null map means the JSON body could not be built, and that is shown the same way as
            // a failed load.
            Map<String, String> params = getNetworkRequestParams();
            if (params != null) {
                makeNetworkRequest(params);
            } else {
                refreshLayout.finishRefresh();
                msv.showError();
            }
        });
        // toolbar返回箭头
        myToolbar.getIv_back().setOnClickListener(v -> _mActivity.onBackPressed());
    }

    @Override
    protected void lazyFetchData() {
        // The first load starts the refresh animation instead of calling makeNetworkRequest
        // directly. This way the spinner, the network check and the status view all follow one
        // path.
        refreshLayout.autoRefresh();
    }

    /**
     * Builds the form fields. The body field holds JSON with kmid taken from the stored course
     * type and avid taken from the argument, e.g. {"kmid":"2","avid":"7"}. A token field is added
     * only when a token is stored. The method returns null only when a JSONException is thrown,
     * because params is assigned after the JSON is built.
     */
    private Map<String, String> getNetworkRequestParams() {
        Map<String, String> params = null;
        String exerciseTypeId = getArguments().getString("exerciseTypeId");
        String subjectId = PreferencesUtils.getString(_mActivity, "coursetype");
        try {
            JSONObject json = new JSONObject();
            json.put("kmid", subjectId);
            json.put("avid", exerciseTypeId);
            String body = json.toString();
            params = new HashMap<>();
            params.put("body", body);
            String token = PreferencesUtils.getString(_mActivity, "token");
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void makeNetworkRequest(Map<String, String> params) {
        // Tagged with this fragment so the request can be found by tag in OkGo.
        OkGo.<CommonResponseBean<List<TopicTypeModel>>>post(Utils.andUrl("quelib/gettxyl"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<TopicTypeModel>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<TopicTypeModel>>> response) {
                        // Stops the spinner before the body is checked, so it also stops when the
                        // body is null or has a code not handled below; in those cases the status
                        // view stays as it was.
                        refreshLayout.finishRefresh();
                        CommonResponseBean<List<TopicTypeModel>> commonResponseBean = response.body();
                        if (commonResponseBean != null) {
                            switch (commonResponseBean.code) {
                                case "000":
                                    List<TopicTypeModel> topicTypeModels = commonResponseBean.data;
                                    // Only a non-empty list shows content; null or empty data
                                    // shows the empty state.
                                    if (topicTypeModels != null && !topicTypeModels.isEmpty()) {
                                        msv.showContent();
                                        bindData(topicTypeModels);
                                    } else {
                                        // 显示空数据
                                        msv.showEmpty();
                                    }
                                    break;
                                // Code 100 shows the error view and a toast, but does not open the
                                // login screen.
                                case "100":
                                    msv.showError();
                                    ToastUtils.showToast("去登陆");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<TopicTypeModel>>> response) {
                        super.onError(response);
                        // The error path stops the spinner just like the success path, then shows
                        // the error view with a network error toast.
                        refreshLayout.finishRefresh();
                        msv.showError();
                        ToastUtils.showToast(Happ.getNewInstance().getString(R.string.network_error));
                    }
                });
    }

    /**
     * Each successful load makes a new adapter, which replaces the one on the list. The adapter is
     * also the paint provider for the divider decoration.
     */
    private void bindData(List<TopicTypeModel> topicTypeModels) {
        topicTypeAdapter = new TopicTypeAdapter(_mActivity, topicTypeModels, R.layout.item_topic_type_exercise);
        topicTypeAdapter.setOnListItemClickListener((view, position) -> {
            // 先弹出练习模式选择弹窗 然后跳转到做题页面
            selectPosition = position;
            showExerciseModeDialog();
        });
        rcvTopicTypes.addItemDecoration(new HorizontalDividerItemDecoration.Builder(_mActivity).paintProvider(topicTypeAdapter).build());
        rcvTopicTypes.setAdapter(topicTypeAdapter);
    }

    /**
     * The window is set up only when the dialog is first built, after show(): it is pinned to the
     * bottom and made 75% of the display width, so a 1080 px wide display gives 810 px.
     */
    private void showExerciseModeDialog() {
        if (exerciseModelDialog == null) {
            exerciseModelDialog = new ExerciseModelDialog(_mActivity);
            exerciseModelDialog.show();
            Window window = exerciseModelDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display d = _mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.75);
            window.setAttributes(p);
            // Registered once; it reads selectPosition when a mode is picked, so later taps that
            // reuse the dialog act on the newest row.
            exerciseModelDialog.setOnExerciseModeSelectCallback(exerciseMode -> {
                exerciseModelDialog.dismiss();
                String token = PreferencesUtils.getString(_mActivity, "token");
                // With no stored token the user goes to the login fragment instead of the
                // exercise.
                if (TextUtils.isEmpty(token)) {
                    start(LoginFragment.newInstance(1));
                } else {
                    // 跳转到做题页面
                    // 1. 分类id 2. 题型id 3. 练习模式
                    TopicTypeModel topicTypeModel = topicTypeAdapter.getData().get(selectPosition);
                    if (topicTypeModel != null) {
                        String classifyId = topicTypeModel.getClassifyId();
                        String queTplId = topicTypeModel.getQueTplId();
                        // A missing name is passed on as an empty string.
                        String classifyName = topicTypeModel.getClassifyName() == null ? "" : topicTypeModel.getClassifyName();

                        // The activity starts only when both ids are non-empty; if not, the dialog
                        // just closes and nothing else happens.
                        if (!TextUtils.isEmpty(classifyId) && !(TextUtils.isEmpty(queTplId))) {
                            Intent intent = new Intent(_mActivity, OtherModeExerciseActivity.class);
                            intent.putExtra("exerciseType", 3);
                            intent.putExtra("exerciseMode", exerciseMode);
                            intent.putExtra("fakePaperId", classifyId);
                            intent.putExtra("topicTypeId", queTplId);
                            intent.putExtra("topicTypeName", classifyName);
                            _mActivity.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            // Later taps show the dialog that was already set up, without setting it up again.
            exerciseModelDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is cleared after unbinding because the generated unbind throws
        // IllegalStateException if it is called a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
