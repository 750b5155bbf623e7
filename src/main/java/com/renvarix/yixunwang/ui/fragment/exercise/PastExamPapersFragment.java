/*
 * A paged list of exam papers for one type id; the title is "历年真题" when the exerciseType argument
 * is 0 and "全真模拟" otherwise. onRefresh resets index to 0 and calls getData(true). onLoadMore moves
 * index forward unless isToBottom is set and calls getData(false). The callbacks then replace or
 * append rows in the shared list, which the inner adapter reads directly. Tapping a row opens
 * TestPaperDetailsFragment, or LoginFragment when no token is stored. onDestroyView sets
 * mCancleRequest and cancels requests tagged with this fragment, so late callbacks return before
 * touching unbound views.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.PastExamPagersBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnLoadMoreListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnRefreshListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PastExamPapersFragment extends BaseBackFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key written by newInstance and read by getData for the "typeid" field.
     */
    private static final String KEY_TYPEID = "key_typeid";
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.swipe_target)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    SwipeToLoadLayout mSwipeToLoadLayout;

    private PastExamPagerAdapter pastExamPagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    private Unbinder unbinder;

    /**
     * exerciseType is read twice: for the toolbar title and again to pass to the detail fragment.
     */
    public static PastExamPapersFragment newInstance(String typeid,int exerciseType) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPEID, typeid);
        args.putInt("exerciseType", exerciseType);
        PastExamPapersFragment fragment = new PastExamPapersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        int exerciseType = getArguments().getInt("exerciseType");
        tvToolbar.setText(exerciseType == 0 ? "历年真题" : "全真模拟");
        initToolbarNav(toolbar);
        // The fragment is both listeners, so pull-down goes to onRefresh and pull-up goes to
        // onLoadMore.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter has no data of its own; it reads the list field on every bind and count.
        pastExamPagerAdapter = new PastExamPagerAdapter();
        mRecyclerView.setAdapter(pastExamPagerAdapter);
    }

    @Override
    protected void lazyFetchData() {
        // Shows the refresh indicator and resets index so the first request asks for page 0.
        mSwipeToLoadLayout.setRefreshing(true);
        index = 0;
    }

    /**
     * Zero-based page number sent as "page". Example: a refresh sets 0, and a load-more moves it
     * to 1. If a load-more to 2 comes back empty, isToBottom is set, and the next load-more
     * requests 2 again.
     */
    int index = 0;
    /**
     * Set when a load-more returns nothing or fails. While it is set, onLoadMore asks for the same page
     * again instead of advancing.
     */
    boolean isToBottom = false;
    private int page = 0;
    private int rows = 10;
    private List<PastExamPagersBean> list = new ArrayList<>();

    /**
     * The body holds page = index, a fixed rows value of 10, the stored coursetype and the type
     * id. If building the JSON fails, the body stays "", and the token is added only when
     * non-empty.
     */
    private void getData(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        Bundle arguments = getArguments();
        String coursetype = PreferencesUtils.getString(_mActivity, "coursetype");
        String typeId = arguments.getString(KEY_TYPEID);
        JSONObject json = new JSONObject();
        String body = "";
        try {
            json.put("page", index);
            json.put("rows", 10);
            json.put("coursetype", coursetype);
            json.put("typeid", typeId);
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("body", body);
        String token = PreferencesUtils.getString(_mActivity, "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        // Nothing is sent once the view has been destroyed.
        if (mCancleRequest) {
            return;
        }
        PostRequest<CommonResponseBean<List<PastExamPagersBean>>> postRequest = OkGo.<CommonResponseBean<List<PastExamPagersBean>>>post(Utils.andUrl("quelib/getlnzt")).tag(this);
        postRequest.params(params);
        postRequest.execute(new CommonCallback<CommonResponseBean<List<PastExamPagersBean>>>() {
            @Override
            public void onSuccess(Response<CommonResponseBean<List<PastExamPagersBean>>> response) {
                // Returns early because the bound views are gone after onDestroyView.
                if (mCancleRequest) {
                    return;
                }
                List<PastExamPagersBean> datas = response.body().data;
                // A refresh with data clears the list first, so the rows are replaced. A load-more
                // with data clears isToBottom and appends. Either way the whole adapter is
                // notified.
                if (datas != null && !datas.isEmpty()) {
                    if (isRefresh) {
                        mMultipleStatusView.showContent();
                        list.clear();
                    } else {
                        isToBottom = false;
                    }
                    list.addAll(datas);
                    pastExamPagerAdapter.notifyDataSetChanged();
                } else {
                    // An empty refresh shows the empty view. An empty load-more sets isToBottom,
                    // so the next pull retries the same page instead of skipping it.
                    if (isRefresh) {
                        //没数据
                        mMultipleStatusView.showEmpty();
                    } else {
                        isToBottom = true;
                        ToastUtils.showToast("没有更多内容了");
                    }
                }
                // The same callback serves both refresh and load-more, so whichever indicator is
                // active gets stopped.
                if (mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
                if (mSwipeToLoadLayout.isLoadingMore()) {
                    mSwipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onError(Response<CommonResponseBean<List<PastExamPagersBean>>> response) {
                super.onError(response);
                if (mCancleRequest) {
                    return;
                }
                // A failed load-more sets isToBottom for the same reason as an empty one: the page
                // number is kept for the retry.
                if (isRefresh) {
                    //错误
                    mMultipleStatusView.showError();
                } else {
                    isToBottom = true;
                    ToastUtils.showToast("网络异常");
                }
                if (mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
                if (mSwipeToLoadLayout.isLoadingMore()) {
                    mSwipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing isToBottom here means the next load-more after a refresh moves on to page 1.
        index = 0;
        isToBottom = false;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        if (!isToBottom) {
            index++;
        }
        getData(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so MobclickAgent counts the time this page is visible.
        MobclickAgent.onPageStart("PastExamPapersFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PastExamPapersFragment");
    }

    @Override
    public void onDestroyView() {
        // The flag and the tag cancel come before unbinding, so no callback can run against views
        // that have been set to null.
        mCancleRequest= true;
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The holder's view fields are filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.exam_name)
        TextView examName;
        @BindView(R.id.difficulty)
        TextView difficulty;
        @BindView(R.id.finish_num)
        TextView finishNum;
        @BindView(R.id.go)
        ImageView go;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class PastExamPagerAdapter extends RecyclerView.Adapter<PastExamPapersFragment.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.past_exam_papers_fragment_item, parent, false);
            final ViewHolder holder = new ViewHolder(inflate);
            // The listener is attached once per holder, and the position is read when the row is
            // clicked, so a recycled holder uses its current row.
            holder.itemView.setOnClickListener(v -> {
                String token = PreferencesUtils.getString(_mActivity, "token");
                // The login check comes first, so a user without a token never reaches the paper
                // lookup.
                if (TextUtils.isEmpty(token)) {
                    PastExamPapersFragment.this.start(LoginFragment.newInstance(1));
                    return;
                }
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row has no current adapter position, so the click is
                // ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The paper id and the same exerciseType argument are passed on to the detail
                // fragment; an empty paper id opens nothing.
                int exerciseType = getArguments().getInt("exerciseType");
                String paperId = list.get(position).getPaperId();
                if (!TextUtils.isEmpty(paperId)) {
                    start(TestPaperDetailsFragment.newInstance(paperId, exerciseType));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Row text is built from the current list entry, for example a hascount of 12 shows as
            // "12人已做".
            holder.examName.setText(list.get(position).getPaperName());
            holder.difficulty.setText("难度" + list.get(position).getDifficuteVal());
            holder.finishNum.setText(list.get(position).getHascount() + "人已做");
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


    }
}
