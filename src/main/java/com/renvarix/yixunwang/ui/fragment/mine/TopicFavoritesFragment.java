/*
 * Shows the user's favourited exercise topics in a paged list. initData checks connectivity,
 * resets to page 1 and posts the stored token with a JSON page body; the load-more listener moves
 * to the next page and repeats the same request. loadDataType is shared with the asynchronous
 * callback and decides whether a result drives the status view (first load) or the refresh footer
 * (paging). Response items are mapped into TopicModel objects, which either attach the adapter or
 * go to its reloadData. Tapping an item opens the exercise screen, and an UnFavoriteEvent posted
 * on EventBus removes the last tapped item.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.TopicFavoriteAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.bean.exercise.TopicResponse;
import com.renvarix.yixunwang.bean.exercise.UnFavoriteEvent;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.exercise.OtherModeExerciseActivity;
import com.renvarix.yixunwang.ui.fragment.base.BaseLazyFragment;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFavoritesFragment extends BaseLazyFragment {

    @BindView(R.id.rcv_favorite_topic)
    RecyclerView rcvFavoriteTopic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    private TopicFavoriteAdapter favoriteAdapter;
    /**
     * Load modes: DEFAULT is the first load, reported through msv, and BOTTOM is a load-more page,
     * finished through refreshLayout.
     */
    private final int DEFAULT = 0;
    private final int TOP = 1;
    private final int BOTTOM = 2;
    /**
     * The network callback reads this value, so it must be set before makeNetwrokRequest is
     * called.
     */
    private int loadDataType = DEFAULT;
    /**
     * Adapter position of the most recently tapped item; onUnFavoriteTopic removes the entry at
     * this index.
     */
    private int mPosition;
    /**
     * Page number sent in the request body; initData resets it to 1.
     */
    private int mPage;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_favorites, container, false);
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
        rcvFavoriteTopic.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each pull asks for the following page: after the first load mPage is 1, so the first
        // pull requests page 2.
        refreshLayout.setOnLoadMoreListener((layout) -> {
            mPage++;
            loadDataType = BOTTOM;
            makeNetwrokRequest();
        });
    }

    @Override
    protected void initData() {
        // With no connection no request is sent and only the no-network state is shown.
        if (!NetUtil.isConnectedByState(mContext)) {
            msv.showNoNetwork();
            return;
        }
        msv.showLoading();
        loadDataType = DEFAULT;
        mPage = 1;
        makeNetwrokRequest();
    }

    private void makeNetwrokRequest() {
        Map<String, String> bodyParam = getBodyParam();
        // The token is added as a separate form field beside the JSON body built by getBodyParam.
        String token = PreferencesUtils.getString(mContext, "token");
        bodyParam.put("token", token);
        // tag(this) marks the request with this fragment so OkGo can cancel it by that tag.
        OkGo.<CommonResponseBean<List<TopicResponse>>>post(Utils.andUrl("quelib/mycollection"))
                .tag(this)
                .params(bodyParam)
                .execute(new CommonCallback<CommonResponseBean<List<TopicResponse>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<TopicResponse>>> response) {
                        CommonResponseBean<List<TopicResponse>> bean = response.body();
                        // A missing body is treated like an empty page: the first load shows the
                        // empty state and paging ends with no more data.
                        if (bean == null) {
                            if (loadDataType == DEFAULT) {
                                msv.showEmpty();
                            } else if (loadDataType == BOTTOM) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }
                        String status = bean.code;
                        // A blank status code is handled the same way as a failed request.
                        if (TextUtils.isEmpty(status)) {
                            processErrorRequest();
                            return;
                        }
                        switch (status) {
                            // "000" means success, "100" shows a toast and the error state, and
                            // any other code goes to processErrorRequest.
                            case "000":
                                List<TopicResponse> topicResponses = bean.data;
                                // An empty list during paging means the end of the list, so the
                                // footer is switched to no-more-data.
                                if (topicResponses == null || topicResponses.isEmpty()) {
                                    if (loadDataType == DEFAULT) {
                                        msv.showEmpty();
                                    } else if (loadDataType == BOTTOM) {
                                        refreshLayout.finishLoadMore();
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    return;
                                }
                                if (loadDataType == DEFAULT) {
                                    msv.showContent();
                                } else if (loadDataType == BOTTOM) {
                                    refreshLayout.finishLoadMore();
                                }
                                List<TopicModel> topicModels = integradeData(topicResponses);
                                // The mapped list can be empty when every response item was null,
                                // and then nothing is bound.
                                if (topicModels.isEmpty()) return;
                                bindTopicModels(topicModels);
                                break;
                            case "100":
                                ToastUtils.showToast("去登陆");
                                msv.showError();
                                break;
                            default:
                                processErrorRequest();
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<TopicResponse>>> response) {
                        // Transport errors end in the same handling as bad status codes.
                        super.onError(response);
                        processErrorRequest();
                    }
                });
    }


    /**
     * Reports a failure in the form suited to the current mode; during paging it also marks no
     * more data, so a failed page stops further load-more pulls.
     */
    private void processErrorRequest() {
        if (loadDataType == DEFAULT) {
            msv.showError();
        } else if (loadDataType == BOTTOM) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void bindTopicModels(List<TopicModel> topicModels) {
        // The adapter, its click listener and the divider decoration are created only once, which
        // keeps the decoration from being added again on later pages.
        if (favoriteAdapter == null) {
            favoriteAdapter = new TopicFavoriteAdapter(mContext, topicModels, R.layout.item_topic_favorite);
            favoriteAdapter.setOnListItemClickListener((view, position) -> {
                mPosition = position;
                // The item is read from the adapter's current data, so the position must match the
                // list after any removals.
                TopicModel topicModel = favoriteAdapter.getData().get(position);
                Intent intent = new Intent(mContext, OtherModeExerciseActivity.class);
                intent.putExtra("exerciseType", 6);
                intent.putExtra("topicTypeName", "题目收藏");
                intent.putExtra("topicModel", topicModel);
                mContext.startActivity(intent);
            });
            rcvFavoriteTopic.addItemDecoration(new HorizontalDividerItemDecoration
                    .Builder(mContext).paintProvider(favoriteAdapter)
                    .build());
        }
        // The first load sets the adapter on the list; later pages hand the new models to
        // reloadData with false.
        if (loadDataType == DEFAULT) {
            rcvFavoriteTopic.setAdapter(favoriteAdapter);
        } else {
            favoriteAdapter.reloadData(topicModels, false);
        }

    }

    @NonNull
    private Map<String, String> getBodyParam() {
        // The request body is a form field named "body" holding JSON; for example, mPage 2 gives
        // body={"page":"2"}, with the page sent as a string.
        Map<String, String> map = new HashMap<>();
        JSONObject content = new JSONObject();
        try {
            content.put("page", mPage + "");
            map.put("body", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Null items are skipped, and index counts only kept items: [a, null, b] gives a index 0 and b
     * index 1. The index restarts at 0 for every page.
     */
    private List<TopicModel> integradeData(List<TopicResponse> topicResponses) {
        List<TopicModel> topicModels = new ArrayList<>();
        int index = 0;
        for (TopicResponse item : topicResponses) {
            if (item == null) continue;
            TopicModel topicModel = new TopicModel();
            int questionType = item.getQuestionType();
            topicModel.setType(questionType);
            String topicTypeName = "xxx题";
            // Question types 0 to 3 get a type name; any other value keeps the default label.
            switch (questionType) {
                case 0:
                    topicTypeName = "单项选择题";
                    break;
                case 1:
                    topicTypeName = "多项选择题";
                    break;
                case 2:
                    topicTypeName = "填空题";
                    break;
                case 3:
                    topicTypeName = "主观题";
            }
            topicModel.setTopicTypeName(topicTypeName);
            String topicTrunk = item.getQuestion();
            // Null text fields are replaced with "" so the model holds no null strings; options
            // and the favourite flag are copied unchanged.
            if (topicTrunk == null) {
                topicTrunk = "";
            }
            topicModel.setTopicTrunk(topicTrunk);
            String topicAnswer = item.getCorrectAns();
            if (topicAnswer == null) {
                topicAnswer = "";
            }
            topicModel.setCorrectAnswer(topicAnswer);
            topicModel.setIndex(index++);
            String topicId = item.getId();
            if (topicId == null) {
                topicId = "";
            }
            topicModel.setTopicId(topicId);
            String topicResolve = item.getAnsAnalysis();
            if (topicResolve == null) {
                topicResolve = "";
            }
            topicModel.setTopicResolve(topicResolve);
            topicModel.setOptions(item.getOption());
            topicModel.setFavorite(item.isHasCollection());
            topicModels.add(topicModel);
        }
        return topicModels;
    }

    @Subscribe
    public void onUnFavoriteTopic(UnFavoriteEvent unFavoriteEvent) {
        favoriteAdapter.getData().remove(mPosition);
        favoriteAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
