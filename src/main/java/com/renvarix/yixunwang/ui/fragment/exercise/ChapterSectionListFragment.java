/*
 * Shows the chapter-practice list for the exercise type passed in the "exerciseTypeId" argument
 * and starts an exercise for the chapter the user picks. lazyFetchData starts the pull-to-refresh,
 * and its listener checks the connection, builds the POST parameters and calls makeNetworkRequest.
 * The response either fills the list through bindData or switches the MultipleStatusView to its
 * empty or error state. Tapping a row stores the row index in selectPosition and shows the mode
 * dialog. When a mode is chosen, that mode plus the chapter's paper id and name go in an Intent to
 * OtherModeExerciseActivity, or the login screen opens if no token is stored.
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
import com.lzy.okgo.request.PostRequest;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.ChapterSectionAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.ChapterEntity;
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

/**
 * 测试类型列表或章节列表
 */

public class ChapterSectionListFragment extends BaseBackFragment {

    /**
     * Kept so onDestroy can clear the bound view fields; it stays null until initViews runs.
     */
    private Unbinder unbinder;
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_topic_types)
    RecyclerView rcvChapters;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    private ExerciseModelDialog exerciseModelDialog;
    private ChapterSectionAdapter chapterSectionAdapter;
    /**
     * Index of the last tapped row, written by the item click listener. The dialog and its
     * callback are created only once, so the callback must read this field rather than capture a
     * position.
     */
    private int selectPosition;

    /**
     * The id is stored in the arguments under "exerciseTypeId", and getNetworkRequestParams reads
     * it back from there on every refresh.
     */
    public static ChapterSectionListFragment newInstance(String exerciseTypeId) {

        Bundle args = new Bundle();

        args.putString("exerciseTypeId", exerciseTypeId);
        ChapterSectionListFragment fragment = new ChapterSectionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_type_list;
    }

    @Override
    protected void initViews(View rootView) {
        // Every @BindView field is null until this returns, and initListener dereferences them, so
        // binding must come first.
        unbinder = ButterKnife.bind(this, rootView);

        myToolbar.setTitle("章节练习");

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        rcvChapters.setLayoutManager(layoutManager);

        initListener();
    }

    private void initListener() {
        // Each branch ends the refresh, either here or in the request callbacks; otherwise the
        // spinner would keep turning.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!NetUtil.isConnectedByState(_mActivity)) {
                msv.showNoNetwork();
                refreshLayout.finishRefresh();
            } else {

                Map<String, String> params = getNetworkRequestParams();
                // Params are null only when building the JSON body threw.
                if (params != null) {
                    makeNetworkRequest(params);
                } else {
                    msv.showError();
                    refreshLayout.finishRefresh();
                }
            }
        });

        myToolbar.getIv_back().setOnClickListener(view -> {
            _mActivity.onBackPressed();
        });

    }


    @Override
    protected void lazyFetchData() {
        // SmartRefreshLayout's autoRefresh also fires the refresh listener, so the first load
        // takes the same connectivity and request path as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Puts the JSON text into "body", with "kmid" set to the stored course type and "avid" set to
     * the exercise type id, for example courseType "3" and id "7" give kmid "3" and avid "7".
     * "token" is added only when a non-empty token is stored. If a JSONException is thrown before
     * the map is created, null is returned.
     */
    private Map<String, String> getNetworkRequestParams() {
        String exerciseTypeId = getArguments().getString("exerciseTypeId");
        String courseType = PreferencesUtils.getString(_mActivity, "coursetype");
        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("kmid", courseType);
            json.put("avid", exerciseTypeId);
            String content = json.toString();

            params = new HashMap<>();
            params.put("body", content);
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
        // The request is tagged with this fragment so it can be cancelled by tag through OkGo.
        PostRequest<CommonResponseBean<List<ChapterEntity>>> postRequest = OkGo.<CommonResponseBean<List<ChapterEntity>>>post(Utils.andUrl("quelib/getzjlx")).tag(this);
        postRequest.params(params);
        postRequest.execute(new CommonCallback<CommonResponseBean<List<ChapterEntity>>>() {
            @Override
            public void onSuccess(Response<CommonResponseBean<List<ChapterEntity>>> response) {
                // Ends the refresh before the body is inspected, so the indicator stops even when
                // the body is null or the code is not handled.
                refreshLayout.finishRefresh();
                CommonResponseBean<List<ChapterEntity>> commonResponseBean = response.body();
                if (commonResponseBean != null) {
                    String code = commonResponseBean.code;
                    // "000" is the only success code and "100" shows the error state with a login
                    // toast. Any other code leaves the status view as it was.
                    switch (code) {
                        case "000":
                            List<ChapterEntity> beans = commonResponseBean.data;
                            // For a null or empty list, the empty view is shown and bindData is
                            // not called, so the adapter keeps its previous rows.
                            if (beans != null && !beans.isEmpty()) {
                                msv.showContent();
                                bindData(beans);
                            } else {
                                //数据为空
                                msv.showEmpty();
                            }

                            break;
                        case "100":
                            msv.showError();
                            ToastUtils.showToast("去登陆");
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<CommonResponseBean<List<ChapterEntity>>> response) {
                super.onError(response);
                refreshLayout.finishRefresh();
                msv.showError();
                ToastUtils.showToast(Happ.getNewInstance().getString(R.string.network_error));
            }
        });

    }

    /**
     * On the first call this creates the adapter, adds a divider decoration that uses the adapter
     * as its paint provider, and sets the click listener. Later calls only reload the data, so the
     * decoration and listener are never added twice.
     */
    private void bindData(List<ChapterEntity> beans) {
        if (chapterSectionAdapter == null) {
            chapterSectionAdapter = new ChapterSectionAdapter(_mActivity, beans, R.layout.item_topic_type_exercise);
            rcvChapters.addItemDecoration(new HorizontalDividerItemDecoration.Builder(_mActivity)
                    .paintProvider(chapterSectionAdapter)
                    .build());

            rcvChapters.setAdapter(chapterSectionAdapter);

            // Records the row and opens the mode dialog. The launch itself happens in the dialog's
            // callback.
            chapterSectionAdapter.setOnListItemClickListener((view, position) -> {
                selectPosition = position;
                showExerciseModeDialog();

            });
        } else {
            chapterSectionAdapter.reloadData(beans, true);
        }
    }

    private void showExerciseModeDialog() {
        // The dialog is built and set up once. show() runs before the window attributes are
        // changed, and the dialog sits at the bottom of the screen at 0.75 of its width, so a 1080
        // px display gives 810 px.
        if (null == exerciseModelDialog) {
            exerciseModelDialog = new ExerciseModelDialog(_mActivity);
            exerciseModelDialog.show();
            //设置dialog的位置和宽度
            Window window = exerciseModelDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display d = _mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕宽度的0.75
            window.setAttributes(p);

            // Dismisses the dialog first, then checks the token. Without a token,
            // LoginFragment.newInstance(1) is started and nothing is launched.
            exerciseModelDialog.setOnExerciseModeSelectCallback(exerciseMode -> {
                exerciseModelDialog.dismiss();

                String token = PreferencesUtils.getString(_mActivity, "token");
                if (TextUtils.isEmpty(token)) {
                    //去登陆
                    start(LoginFragment.newInstance(1));
                    return;
                }
                // Reads the chapter from the adapter's current data at the index saved by the
                // click listener.
                ChapterEntity chapterEntity = chapterSectionAdapter.getData().get(selectPosition);
                if (null != chapterEntity) {
                    String paperId = chapterEntity.getPaperId();
                    String chapterName = chapterEntity.getChapterName();
                    // A null name becomes "", so the "topicTypeName" extra is always a string.
                    if (chapterName == null) {
                        chapterName = "";
                    }
                    // An empty or null paper id launches nothing and shows no message.
                    if (!TextUtils.isEmpty(paperId)) {
                        Intent intent = new Intent(_mActivity, OtherModeExerciseActivity.class);
                        // The fixed exerciseType 2 goes along with the chosen mode, and the paper
                        // id is sent under the "fakePaperId" key.
                        intent.putExtra("exerciseType", 2);
                        intent.putExtra("exerciseMode", exerciseMode);
                        intent.putExtra("fakePaperId", paperId);
                        intent.putExtra("topicTypeName", chapterName);
                        _mActivity.startActivity(intent);
                    }
                }

            });
        } else {
            // Reuses the dialog, whose callback already reads the current selectPosition.
            exerciseModelDialog.show();
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clearing unbinder after unbinding stops a second onDestroy from calling unbind again,
        // which the binding class answers with an IllegalStateException.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
