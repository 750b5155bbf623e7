/*
 * Drives a practice home screen with a header of study statistics, a list of exercise-type entries
 * and a popup for switching subjects. initData builds seven fixed entries, hands them to the
 * adapter and starts a request chain. getSubjectsType loads the subjects of the stored channel and
 * takes the first one. getQuestionType then loads that subject's statistics and writes server ids
 * onto the adapter's entries. A channel change from ContentFragment or a subject tap in the popup
 * runs this chain again. On scroll, the title bar fades from transparent to opaque white, and
 * titleAlpha records that state so status-bar styling can be reapplied when the fragment is shown
 * again.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ClassListAdapter;
import com.renvarix.yixunwang.adapter.exercise.ExerciseTypeAdapter;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.ChannelBean;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.QuestionBankIndexBean;
import com.renvarix.yixunwang.bean.QuestionBankSubjectsBean;
import com.renvarix.yixunwang.bean.exercise.ExerciseTypeEntity2;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.ChannelClickListener;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.ui.activity.exercise.ChapterSectionListActivity;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseRecordsActivity;
import com.renvarix.yixunwang.ui.activity.exercise.WrongTopicListActivity;
import com.renvarix.yixunwang.ui.fragment.ContentFragment;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.ui.view.CommonPopupWindow;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.StatusBarUtils;
import com.renvarix.yixunwang.utils.TimeFormatUtils;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 题目练习主页fragment
 */

public class QuestionBankFragment2 extends BaseMainFragment implements ChannelClickListener {

    /**
     * Views bound by ButterKnife in onCreateView; they are usable only between that bind and the
     * unbind in onDestroyView.
     */
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.v_toolbar_divider)
    View vToolBarDivider;
    @BindView(R.id.ll_topic_bank_statistic)
    LinearLayout llTopicBankStatistic;
    @BindView(R.id.rcv_exercise_types)
    RecyclerView rcvExerciseTypes;
    @BindView(R.id.osv)
    ObservableScrollView osv;
    @BindView(R.id.tv_mastery_degree)
    TextView tvMasteryDegree;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.rl_topic_bank_statistic)
    RelativeLayout rlTopicBankStatistic;
    @BindView(R.id.tv_average_score)
    TextView tvAverageScore;
    @BindView(R.id.tv_covery_rate)
    TextView tvCoveryRate;
    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_exercise_types)
    LinearLayout llExerciseTypes;
    @BindView(R.id.iv_divider_vertical)
    ImageView ivDividerVertical;
    @BindView(R.id.iv_divider_horizontal)
    ImageView ivDividerHorizontal;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;

    private Unbinder mUnbinder;
    private View mRootView;
    private CommonPopupWindow popupWindow;//科目切换popupWindow
    /**
     * Created on the first successful subject load and reused afterwards; later loads only replace
     * its list.
     */
    private ClassListAdapter classMenuListAdapter;
    private RecyclerView classList;
    /**
     * Null until the first subject response with code "000"; while it is null, tapping the subject
     * label shows a toast instead of opening the popup.
     */
    private View popupView;
    /**
     * Scroll offset, in pixels, at which the title bar becomes fully opaque; it stays 0 until the
     * posted layout runnable in initView computes it.
     */
    private int distance;
    /**
     * Channel-name header inside the popup; it exists only after createPopupView, which is why
     * channeClhanges checks it for null.
     */
    private TextView typeNameTv;
    /**
     * Current title background alpha, from 0 (transparent) to 255 (opaque); onHiddenChanged and
     * onVisible read it to pick the status bar mode.
     */
    private int titleAlpha = 0;
    /**
     * Assigned in initData; the network callbacks read its entries, so it must be set before any
     * of those callbacks run.
     */
    private ExerciseTypeAdapter typeAdapter;

    public QuestionBankFragment2() {
    }

    public static QuestionBankFragment2 newInstance() {
        QuestionBankFragment2 fragment = new QuestionBankFragment2();
        return fragment;
    }

    /**
     * Invoked through the listener registered in initListener. A null cname leaves both labels
     * unchanged, but the subjects are refetched either way. getSubjectsType reads the channel id
     * from preferences, not from the bean, so the refetch uses whatever is stored under
     * "channelId".
     */
    @Override
    public void channeClhanges(ChannelBean.DataBean.ChildrenBean bean) {
        String cname = bean.getCname();
        if (cname!=null){
            tvChannelName.setText(cname);
            if(typeNameTv!=null){
                typeNameTv.setText(cname);
            }
        }
        getSubjectsType();//频道发生改变时 科目也需要做相应的修改
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and bound once per view lifetime; onDestroyView clears the
        // root view and the binding.
        if (mRootView == null) {
            // Inflated with attachToRoot false, because the fragment manager adds the returned
            // view to the container itself.
            mRootView = inflater.inflate(R.layout.fragment_question_bank2, container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initListener, so the layout runnables are already queued when the
        // scroll callbacks are installed.
        initView();
        initListener();
        // Registered here and unregistered in onDestroyView, once per view.
        EventBus.getDefault().register(this);
    }

    /**
     * Measurements that depend on layout are deferred with post, so they run after the views have
     * been attached and laid out.
     */
    public void initView() {
        vToolBarDivider.setVisibility(View.INVISIBLE);
        // Shows whatever channel name is stored in preferences; channeClhanges replaces it later.
        String string = PreferencesUtils.getString(_mActivity, "channelName");
        tvChannelName.setText(string);
        rcvExerciseTypes.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Disables the list's own nested scrolling, so the surrounding ObservableScrollView does
        // all the scrolling and reports every offset to the title fade.
        rcvExerciseTypes.setNestedScrollingEnabled(false);
        llTitle.post(new Runnable() {
            @Override
            public void run() {
                // The title is pushed below the status bar by padding and grows by the same
                // amount, which keeps its content area unchanged while it draws under a
                // transparent status bar.
                int statusBarHeight = CommonUtils.getStatusBarHeight(_mActivity);
                llTitle.setPadding(0, statusBarHeight, 0, 0);
                final LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
                titleParams.height += statusBarHeight;
                llTitle.setBackgroundColor(0);
                rlTopicBankStatistic.post(new Runnable() {
                    @Override
                    public void run() {
                        // measure(0,0) passes an UNSPECIFIED spec of size 0, so these sizes are
                        // the views' unconstrained wanted sizes, not their laid-out sizes.
                        rlTopicBankStatistic.measure(0,0);//获取view的高度和宽度
                        int rlBottomHeight = rlTopicBankStatistic.getMeasuredHeight();
                        int rlBottomWidth = rlTopicBankStatistic.getMeasuredWidth();
                        ivHeadBg.measure(0,0);
                        final int headBgHeight = ivHeadBg.getMeasuredHeight();
                        final RelativeLayout.LayoutParams headBgParams = (RelativeLayout.LayoutParams) rlTopicBankStatistic.getLayoutParams();
                        // The statistics card starts at 91% of the header image height. With a
                        // 600px image, its top margin is (int)(600*0.91) = 546.
                        headBgParams.topMargin = (int) (headBgHeight * 1.0f * 0.91);
                        //重新为整个线性布局设置距顶部的距离
                        int targetHeightPadding = headBgParams.topMargin + rlBottomHeight + CommonUtils.dp2px(_mActivity, 15) - headBgHeight;
                        // The padding makes the exercise list begin 15dp below the card's bottom
                        // edge. With image 600, margin 546, card 200 and 15dp = 45px, the padding
                        // is 546 + 200 + 45 - 600 = 191.
                        llExerciseTypes.setPadding(0, targetHeightPadding, 0, 0);
                        LogUtil.e(tag, "headBgHeight:" + headBgHeight + "  height:" + rlBottomHeight + "  width:" + rlBottomWidth);
                        // The fade ends when the card's top edge reaches the bottom of the title.
                        // With margin 546 and a title height of 150, the title is opaque from
                        // scrollY 396 onwards.
                        distance = headBgParams.topMargin - titleParams.height;
                       //竖线分割线的设置
                        final RelativeLayout.LayoutParams vDivider = (RelativeLayout.LayoutParams) ivDividerVertical.getLayoutParams();
                        // The vertical divider spans the card's full measured height with an 8dp
                        // margin at top and bottom.
                        vDivider.topMargin = vDivider.bottomMargin= CommonUtils.dp2px(_mActivity, 8);
                        vDivider.height=rlBottomHeight;

                        //横线分割线的设置
                        RelativeLayout.LayoutParams hDivider = (RelativeLayout.LayoutParams) ivDividerHorizontal.getLayoutParams();
                        hDivider.width=rlBottomWidth;
                        // The horizontal divider sits at half the card height, inset 27dp on each
                        // side; for a 200px card its top margin is 100.
                        int middleHeight = rlBottomHeight / 2;
                        hDivider.topMargin=middleHeight;
                        hDivider.leftMargin=hDivider.rightMargin= CommonUtils.dp2px(_mActivity, 27);
                        ivDividerHorizontal.setLayoutParams(hDivider);

                    }
                });

            }
        });
    }

    private void initListener() {
        // Registers this fragment through a static setter on ContentFragment, so channel changes
        // arrive through channeClhanges.
        ContentFragment.setQuestionBankChannelClickListener(this);
        // The popup is built lazily on the first tap once popupView exists; after that, each tap
        // toggles it open or closed, always anchored below the title bar.
        tvSubjectName.setOnClickListener(view -> {
            if (popupWindow == null) {
                if (popupView != null) {
                    popupWindow = new CommonPopupWindow.Builder(_mActivity).setView(popupView).setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimDown).setOutsideTouchable(true).create();
                    popupWindow.showAsDropDown(llTitle);
                } else {
                    ToastUtils.showToast("没有数据");
                }
            } else if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(llTitle);
            }
        });
        // Splits scrollY into three bands: at or above the top, between 0 and distance, and at or
        // beyond distance. The title background is white with an alpha that depends on the band.
        osv.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            private int r = 255;
            private int g = 255;
            private int b = 255;

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                // At the top, the title is fully transparent, the status bar is switched to dark
                // mode and made transparent, the text and arrow icon turn white, and the divider
                // is hidden.
                if (scrollY <= 0) {
                    titleAlpha = 0;
                    StatusBarUtils.StatusBarDarkMode(_mActivity);
                    StatusBarUtils.transparencyBar(_mActivity);
                    llTitle.setBackgroundColor(Color.argb(titleAlpha, r, g, b));
                    tvChannelName.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    tvSubjectName.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    Drawable drawable = getResources().getDrawable(R.drawable.left_right_two_way_arrows);
                    tvSubjectName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    vToolBarDivider.setVisibility(View.INVISIBLE);
                } else if (scrollY < distance) {
                    // The dark text, dark arrow and light status bar are applied only on entering
                    // the band, from either the transparent or the opaque state, not on every
                    // scroll event within it.
                    if (titleAlpha == 0 || titleAlpha == 255) {
                        StatusBarUtils.statusBarLightMode(_mActivity);
                        tvChannelName.setTextColor(ContextCompat.getColor(_mActivity, R.color.black_333));
                        tvSubjectName.setTextColor(ContextCompat.getColor(_mActivity, R.color.black_333));
                        Drawable drawable = getResources().getDrawable(R.drawable.left_right_two_way_arrows_black);
                        tvSubjectName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        vToolBarDivider.setVisibility(View.INVISIBLE);
                    }
                    // The alpha grows linearly with scroll. For distance 396 and scrollY 198, p =
                    // 0.5 and titleAlpha = (int)(0.5*255) = 127.
                    float p = scrollY * 1.0f / distance;
                    titleAlpha = (int) (p * 255);
                    llTitle.setBackgroundColor(Color.argb(titleAlpha, r, g, b));
                } else {
                    // Past distance, the title is opaque and the divider becomes visible. This
                    // branch sets the text color but does not change the arrow icon.
                    titleAlpha = 255;
                    StatusBarUtils.statusBarLightMode(_mActivity);
                    llTitle.setBackgroundColor(Color.argb(titleAlpha, r, g, b));
                    tvChannelName.setTextColor(ContextCompat.getColor(_mActivity, R.color.black_333));
                    tvSubjectName.setTextColor(ContextCompat.getColor(_mActivity, R.color.black_333));
                    vToolBarDivider.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });

    }

    @Override
    protected void initData() {
        // The seven entries come from getData: key 0 holds the three tag entries (types 4, 7, 8),
        // and key 1 holds the four slogan entries (types 0, 1, 2, 3).
        super.initData();
        SparseArray<List<ExerciseTypeEntity2>> data = getData();
        List<ExerciseTypeEntity2> typeOneList = data.get(0);
        List<ExerciseTypeEntity2> typeTwoList = data.get(1);
        typeAdapter = new ExerciseTypeAdapter(_mActivity);
        typeAdapter.addList(typeOneList, typeTwoList);

        // The adapter also serves as the paint provider for the row dividers.
        rcvExerciseTypes.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(_mActivity)
                .paintProvider(typeAdapter)
                .build());
        // Each tap is dispatched on the entry's type. Navigation through getParentFragment assumes
        // the parent is a MainFragment; otherwise the cast throws ClassCastException.
        typeAdapter.setOnSeeExerciseTypeDetailCallback(entity -> {
            String msg = entity.getExerciseTypeName();
            int type = entity.getType();
            String token = PreferencesUtils.getString(_mActivity, "token");
            switch (type){
                case 0:
                case 1:
                    String paperTypeId = entity.getExerciseTypeId();
                    // Types 0 and 1 open the paper list only when an id has been assigned; entries
                    // cleared by the reset paths do nothing on tap.
                    if(!TextUtils.isEmpty(paperTypeId)){
                        ((MainFragment) getParentFragment()).startForResult(PastExamPapersFragment.newInstance(paperTypeId,type),1);
                    }
                    break;
                case 2:
                    String chapterTypeId = entity.getExerciseTypeId();
                    // Type 2 opens the chapter list even if the id is null; the extra is then
                    // simply null.
                    Intent intent2 = new Intent(_mActivity, ChapterSectionListActivity.class);
                    intent2.putExtra("exerciseTypeId", chapterTypeId);
                    _mActivity.startActivityForResult(intent2, 1);
                    break;
                case 3:
                    String topicTypeId = entity.getExerciseTypeId();
                    ((MainFragment) getParentFragment()).startForResult(TopicTypeListFragment.newInstance(topicTypeId),1);
                    break;
                case 4:
                    // Types 4 and 8 need a stored token. Without one, type 4 opens login with
                    // startBrotherFragment, while type 8 opens it with
                    // startBrotherFragmentForResult and request code 1.
                    if (TextUtils.isEmpty(token)) {
                        ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                    } else {
                        Intent intent = new Intent(_mActivity, WrongTopicListActivity.class);
                        _mActivity.startActivityForResult(intent, 1);
                    }
                    break;
                case 7:
                    // Type 7 only shows a "not yet open" toast.
                    ToastUtils.showToast("暂未开放");
                    break;
                case 8:
                    if (TextUtils.isEmpty(token)) {
                        ((MainFragment) getParentFragment()).startBrotherFragmentForResult(LoginFragment.newInstance(1),1);
                    } else {
                        Intent intent = new Intent(_mActivity, ExerciseRecordsActivity.class);
                        _mActivity.startActivityForResult(intent,1);
                    }

                    break;
            }
        });
        rcvExerciseTypes.setAdapter(typeAdapter);
        // Called after typeAdapter is assigned, because the response handlers write ids into its
        // entries.
        getSubjectsType();
    }

    /**
     * Builds seven entries by index: i 0–6 map to types 4, 7, 8, 0, 1, 2, 3. The first three carry
     * a tag icon and no slogan; the last four carry a slogan, with the icon left at -1.
     */
    private SparseArray<List<ExerciseTypeEntity2>> getData() {
        SparseArray<List<ExerciseTypeEntity2>> array = new SparseArray<>();
        List<ExerciseTypeEntity2> typeOneList = new ArrayList<>();
        List<ExerciseTypeEntity2> typeTwoList = new ArrayList<>();
        int length = 7;
        for (int i = 0; i < length; i++) {
            ExerciseTypeEntity2 entity = new ExerciseTypeEntity2();
            String typeName = "";
            int typeValue = -1;
            String typeEnergeWords = "";
            int typeImgTagRes = -1;
            switch (i) {
                case 0:
                    typeName = "错题库";
                    typeValue = 4;
                    typeImgTagRes = R.drawable.wrong_topic_tag;
                    break;
                case 1:
                    typeName = "评估报告";
                    typeValue = 7;
                    typeImgTagRes = R.drawable.evaluation_report_tag;
                    break;
                case 2:
                    typeName = "我的记录";
                    typeValue = 8;
                    typeImgTagRes = R.drawable.mine_exercise_record_tag;
                    break;
                case 3:
                    typeName = "历年真题";
                    typeValue = 0;
                    typeEnergeWords = "综合性摸底，查缺补漏，慢慢信心";
                    break;
                case 4:
                    typeName = "全真模拟";
                    typeValue = 1;
                    typeEnergeWords = "专家视角，最新预测，为您导航";
                    break;
                case 5:
                    typeName = "章节练习";
                    typeValue = 2;
                    typeEnergeWords = "阶段性测试，逐步提高，步步为营";
                    break;
                case 6:
                    typeName = "题型演练";
                    typeValue = 3;
                    typeEnergeWords = "颗粒度测试，以练为学，各个击破";
                    break;
            }
            entity.setType(typeValue);
            entity.setTypeImgTagRes(typeImgTagRes);
            entity.setExerciseTypeName(typeName);
            entity.setEnergeWords(typeEnergeWords);
            entity.setToExerciseWords("开始闯关");
            // Indices 0–2 go into the local typeTwoList, which is stored under key 0. The other
            // four go into typeOneList, stored under key 1. The local names are therefore the
            // reverse of the key order that initData reads.
            if (i == 0 || i == 1 || i == 2) {
                typeTwoList.add(entity);
            } else {
                typeOneList.add(entity);
            }
        }
        array.put(0, typeTwoList);
        array.put(1, typeOneList);
        return array;
    }

    //获取科目
    private void getSubjectsType() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesUtils.getString(_mActivity, "token"));
        String channelId = PreferencesUtils.getString(_mActivity, "channelId");
        // The body is JSON built by string concatenation. If no channel id is stored, Java
        // concatenation produces the literal text null inside the quotes.
        params.put("body", "{\"id\":\"" + channelId + "\"}");
        OkGo.<CommonResponseBean<List<QuestionBankSubjectsBean>>>post(Utils.andUrl("tkquelib/getQueclassify"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<QuestionBankSubjectsBean>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<QuestionBankSubjectsBean>>> response) {
                        CommonResponseBean<List<QuestionBankSubjectsBean>> body = response.body();
                        if (body != null) {
                            String code = body.code;
                            // Only code "000" is handled; any other code leaves the subject label,
                            // statistics and ids as they were.
                            switch (code) {
                                case "000":
                                    if (popupView == null) {
                                        // The popup view must exist before bindSubjectData,
                                        // because that method attaches its adapter to classList,
                                        // which is created here.
                                        createPopupView();
                                    }
                                    List<QuestionBankSubjectsBean> data = body.data;
                                    if (data != null && !data.isEmpty()) {
                                        bindSubjectData(data);
                                        /*********** 获取其中一个科目的data做预先展示 *************/
                                        final QuestionBankSubjectsBean subjectBean = data.get(0);
                                        if (subjectBean != null) {
                                            String name = subjectBean.getName();
                                            if (!TextUtils.isEmpty(name)) {
                                                tvSubjectName.setText(name);
                                            } else {
                                                tvSubjectName.setText(null);
                                            }
                                            final String relateId = subjectBean.getId();
                                            // With an empty id, no statistics request is made, so
                                            // the header keeps whatever values it last showed.
                                            if (!TextUtils.isEmpty(relateId)) {
                                                PreferencesUtils.putString(_mActivity, "coursetype", relateId);
        /************ 传入课程ID获取相关题型 ****************/
                                                getQuestionType(relateId);
                                            }
                                        } else {
                                            // Reset path, shared with the empty-list and error
                                            // cases: clears the subject label, shows placeholder
                                            // statistics and clears the entry ids.
                                            tvSubjectName.setText(null);
                                            bindStatisticData(null);
                                            operateErrorType2Data();
                                        }

                                    } else {
                                        tvSubjectName.setText(null);
                                        bindStatisticData(null);
                                        operateErrorType2Data();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<QuestionBankSubjectsBean>>> response) {
                        super.onError(response);
                        tvSubjectName.setText(null);
                        bindStatisticData(null);
                        operateErrorType2Data();
                    }
                });
    }

    private void createPopupView() {
        // Inflated without a parent; the popup sizes it through setWidthAndHeight. The subjects
        // are shown in a two-column grid.
        popupView = LayoutInflater.from(_mActivity).inflate(R.layout.class_popuplayout, null);
        classList = (RecyclerView) popupView.findViewById(R.id.chat_item);
        classList.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        typeNameTv = (TextView) popupView.findViewById(R.id.typeNameTv);
        String string = PreferencesUtils.getString(_mActivity, "channelName");
        typeNameTv.setText(string);
    }

    /**
     * The first call creates the adapter and installs the click handler. Later calls only swap in
     * the new list and reset the selection to the first item.
     */
    private void bindSubjectData(List<QuestionBankSubjectsBean> list) {
        if (classMenuListAdapter == null) {
            classMenuListAdapter = new ClassListAdapter(_mActivity);
            classList.setAdapter(classMenuListAdapter);
            classMenuListAdapter.setList(list);
            classMenuListAdapter.setDefSelect(0);
            classMenuListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                    classMenuListAdapter.setDefSelect(position);
                    List<QuestionBankSubjectsBean> list = classMenuListAdapter.getData();
                    tvSubjectName.setText(list.get(position).getName());
                    popupWindow.dismiss();
                    String relateId = list.get(position).getId();//课程
                    if (!TextUtils.isEmpty(relateId)) {
                        PreferencesUtils.putString(_mActivity, "coursetype", relateId);
                        //传入课程ID获取相关题型
                        getQuestionType(relateId);
                    }
                }
            });
        } else {
            classMenuListAdapter.setList(list);
            classMenuListAdapter.setDefSelect(0);
        }

    }


    //根据课程ID获取相关题库数据
    private void getQuestionType(String subjectId) {
        Map<String, String> params = new HashMap<>();
        // Unlike getSubjectsType, the body here is the raw subject id rather than JSON, and the
        // token is sent only when one is stored.
        params.put("body", subjectId);
        String token = PreferencesUtils.getString(_mActivity, "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<CommonResponseBean<QuestionBankIndexBean>>post(Utils.andUrl("quelib/getquelibindex2"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<QuestionBankIndexBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<QuestionBankIndexBean>> response) {
                        CommonResponseBean<QuestionBankIndexBean> responseBean = response.body();
                        if (responseBean != null) {
                            String code = responseBean.code;
                            switch (code) {
                                case "000":
                                    final QuestionBankIndexBean data = responseBean.data;
                                    if (data != null) {
                                        String correctDisplay = data.getCorrectDisplay();
                                        if (!TextUtils.isEmpty(correctDisplay)) {
                                            tvMasteryDegree.setText(correctDisplay);
                                        } else {
                                            // An empty mastery value is shown as "--".
                                            tvMasteryDegree.setText("--");
                                        }
                                        QuestionBankIndexBean.UscBean usc = data.getUsc();
                                        bindStatisticData(usc);
                                        final List<QuestionBankIndexBean.PclistBean> pclist = data.getPclist();
                                        // Any exception while assigning ids, including an index
                                        // past the end of pclist, is caught and all ids are
                                        // cleared.
                                        try {
                                            integrateExerciseTypeTwoData(pclist);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            operateErrorType2Data();
                                        }
                                    } else {
                                        bindStatisticData(null);
                                        operateErrorType2Data();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<QuestionBankIndexBean>> response) {
                        super.onError(response);
                        bindStatisticData(null);
                        operateErrorType2Data();
                    }
                });

    }

    /**
     * Pairs entries with pclist by position: the i-th entry of getmTwoList gets the id of the i-th
     * pclist element. Extra pclist elements are ignored. With four entries and three elements,
     * entries 0–2 are set, then pclist.get(3) throws and the caller clears all four.
     */
    private void integrateExerciseTypeTwoData(List<QuestionBankIndexBean.PclistBean> pclist) throws Exception {
        List<ExerciseTypeEntity2> typeTwos = typeAdapter.getmTwoList();
        if (pclist != null && !pclist.isEmpty()) {
            String typeId = "";
            for (int i = 0; i < typeTwos.size(); i++) {
                ExerciseTypeEntity2 typeTwo = typeTwos.get(i);
                QuestionBankIndexBean.PclistBean pclistBean = pclist.get(i);
                if (pclistBean != null) {
                    typeId = pclistBean.getId();
                    typeTwo.setExerciseTypeId(typeId);
                } else {
                    typeTwo.setExerciseTypeId(null);
                }
            }
        } else {
            // A null or empty pclist clears every id, so none of the entries keep an id from the
            // previous subject.
            for (ExerciseTypeEntity2 typeTwo : typeTwos) {
                typeTwo.setExerciseTypeId(null);
            }
        }
    }

    /**
     * Clears the id on every entry of getmTwoList; the network failure paths use this so that no
     * entry is left with an id from an earlier subject.
     */
    private void operateErrorType2Data() {
        for (ExerciseTypeEntity2 typeTwo : typeAdapter.getmTwoList()) {
            typeTwo.setExerciseTypeId(null);
        }
    }

    private void bindStatisticData(QuestionBankIndexBean.UscBean uscBean) {
        // A null summary shows 0 for the score and "--" for the date, coverage and count.
        if (uscBean == null) {
            tvAverageScore.setText("0");
            tvDate.setText("--");
            tvCoveryRate.setText("--");
            tvTopicCount.setText("--");
        } else {
            // Rounds half up by adding 0.5 before truncating: 87.6 gives 88 and 87.4 gives 87.
            int averageScore = (int) (uscBean.getAverageScore() + 0.5f);
            tvAverageScore.setText("" + averageScore);
            String dateStr = uscBean.getLastTime();
            if (TextUtils.isEmpty(dateStr)) {
                tvDate.setText("--");
            } else {
                String[] split = dateStr.split(" ");
                // The date text is reformatted by TimeFormatUtils.getMDStr; an empty date shows
                // "--" instead.
                String datetime=TimeFormatUtils.getMDStr(dateStr);
                tvDate.setText(datetime);
            }
            // Coverage gets a percent sign and the count gets the 道 unit, with no formatting of
            // the numbers themselves.
            tvCoveryRate.setText(uscBean.getAverageCoverage() + "%");
            tvTopicCount.setText(uscBean.getAverageCount() + "道");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e(tag, "onHiddenChanged:" + hidden);
        if (!hidden) {
            if (titleAlpha == 0) {
                StatusBarUtils.StatusBarDarkMode(_mActivity);
                StatusBarUtils.transparencyBar(_mActivity);
            } else {
                StatusBarUtils.statusBarLightMode(_mActivity);
            }
        }
    }

    @Subscribe
    public void onVisible(Integer visibleType) {
        switch (visibleType) {
            case 1:
                if (titleAlpha == 0) {
                    StatusBarUtils.StatusBarDarkMode(_mActivity);
                    StatusBarUtils.transparencyBar(_mActivity);
                } else {
                    StatusBarUtils.statusBarLightMode(_mActivity);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: started here and ended in onPause under the same tag.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onDestroyView() {
        // Unbinding and clearing mRootView make the next onCreateView inflate and bind a fresh
        // layout. Unregistering balances the register call in onViewCreated.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mRootView = null;
        EventBus.getDefault().unregister(this);
    }
}
