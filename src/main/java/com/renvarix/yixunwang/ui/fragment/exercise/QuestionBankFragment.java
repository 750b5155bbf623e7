/*
 * Shows the question bank home page for the channel stored in preferences. The first load and each
 * channel change fetch the channel's subjects. The first subject is then appended to the toolbar
 * title, stored as "coursetype" and used to fetch that subject's statistics and exercise-type
 * list. The subject list lives in a lazily built popup opened from the toolbar title, and picking
 * a subject repeats the statistics fetch. The stored exercise-type list (pclist) is read by
 * position when the entry buttons are clicked. Requests are tagged with this fragment and
 * cancelled when the view is destroyed.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ClassListAdapter;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.ChannelBean;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.QuestionBankIndexBean;
import com.renvarix.yixunwang.bean.QuestionBankSubjectsBean;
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
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * 题库首页
 */

public class QuestionBankFragment extends BaseMainFragment implements ChannelClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_mastery_degree)
    TextView tvMasteryDegree;
    @BindView(R.id.tv_pre_exercise_time)
    TextView tvPreExerciseTime;
    @BindView(R.id.tv_average_score)
    TextView tvAverageScore;
    @BindView(R.id.tv_coverage_rate)
    TextView tvCoverageRate;
    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(R.id.whole_simulation)
    LinearLayout wholeSimulation;
    @BindView(R.id.all_questions)
    LinearLayout allQuestions;
    @BindView(R.id.chapter_practice)
    LinearLayout chapterPractice;
    @BindView(R.id.topic_drills)
    LinearLayout topicDrills;
    @BindView(R.id.assessment_report)
    LinearLayout assessmentReport;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Built on the first toolbar-title click, and only if popupView already exists; later clicks
     * toggle it between shown and dismissed.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Inflated on the first successful subjects response; holds classList and typeNameTv, so
     * bindSubjectData can run only after it exists.
     */
    private View popupView;
    RecyclerView classList; //科目列表
    ClassListAdapter classMenuListAdapter; //科目列表的适配器
    List<String> channelList = new ArrayList<>();
    private List<QuestionBankSubjectsBean> data = new ArrayList<>();
    /**
     * Exercise-type entries from the index response, read by position: 0 all questions, 1 whole
     * simulation, 2 chapter practice, 3 topic drills. It is null before loading and after
     * failures, and the entry buttons then show a toast.
     */
    List<QuestionBankIndexBean.PclistBean> pclist;
    TextView typeNameTv; //科目名称

    public static QuestionBankFragment newInstance() {
        return new QuestionBankFragment();
    }

    /**
     * Resets the toolbar to the new channel name and then reloads the subjects, which append the
     * first subject's name to it. The request reads the channel id from preferences, not from this
     * argument.
     */
    @Override
    public void channeClhanges(ChannelBean.DataBean.ChildrenBean channelId) {
        String id = channelId.getId();//频道id
        String cname = channelId.getCname();//频道名称
        if (cname != null) {
            tvToolbar.setText(cname);
        }
        getSubjectsType();

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_bank_fragment, container, false);
        // The binding must come before init, because init writes to tvToolbar.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the first load: subjects, then the first subject's statistics.
        getSubjectsType();
    }

    /**
     * Posts the stored channel id and token. On code "000" it fills the subject popup and selects
     * the first subject. Any other code, or a null body, leaves the screen unchanged.
     */
    private void getSubjectsType() {
        final String id = PreferencesUtils.getString(_mActivity, "channelId");
        // Built by string concatenation, so a stored id of 12 gives {"id":"12"}.
        String body =
                "{" + "\"id\":\"" + id + "\"" + "}";
        Map<String, String> map = new HashMap<>();
        String token = PreferencesUtils.getString(_mActivity, "token");
        map.put("token", token);
        map.put("body", body);
        LogUtil.e("QuestionBankFragment", "body:" + body);
        OkGo.<CommonResponseBean<List<QuestionBankSubjectsBean>>>post(Utils.andUrl("tkquelib/getQueclassify"))
                .tag(this)
                .params(map)
                .execute(new CommonCallback<CommonResponseBean<List<QuestionBankSubjectsBean>>>() {

                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<QuestionBankSubjectsBean>>> response) {
                        CommonResponseBean<List<QuestionBankSubjectsBean>> body = response.body();
                        if (body != null) {
                            String code = body.code;
                            switch (code) {
                                case "000": {
                                    List<QuestionBankSubjectsBean> data = body.data;
                                    // The popup has to exist before bindSubjectData, because that
                                    // method sets the adapter on classList, which comes from
                                    // popupView.
                                    if (popupView == null) {
                                        createPopupView();
                                    }
                                    if (data != null && !data.isEmpty()) {
                                        bindSubjectData(data);
                                        // The first subject counts as the current one, matching
                                        // setDefSelect(0) in bindSubjectData.
                                        QuestionBankSubjectsBean questionBankSubjectsBean = data.get(0);
                                        if (questionBankSubjectsBean != null) {
                                            String name = questionBankSubjectsBean.getName();
                                            String text;
                                            if (!TextUtils.isEmpty(name)) {
                                                  // Appends to whatever the toolbar already shows: a
                                                  // title "X" and a subject "Y" give "X[Y]".
                                                  text = tvToolbar.getText() + "[" + name + "]";
                                            }else {
                                                text = tvToolbar.getText().toString();
                                            }
                                            tvToolbar.setText(text);

                                            String subjectId = questionBankSubjectsBean.getId();
                                            if (!TextUtils.isEmpty(subjectId)) {
                                                // The subject id is saved as "coursetype" before its
                                                // statistics are requested, so the two stay in step.
                                                PreferencesUtils.putString(_mActivity, "coursetype", subjectId);
                                                getQuestionType(subjectId);
                                            }
                                        } else {
                                            setDefaultTestData();
                                            pclist = null;
                                        }
                                    } else {
                                        // A null list is replaced by an empty one so the adapter
                                        // still gets a list; pclist is cleared so the entry
                                        // buttons show a toast rather than opening a stale type.
                                        if (data == null) {
                                            data = new ArrayList<>();
                                        }
                                        bindSubjectData(data);
                                        pclist = null;
                                        setDefaultTestData();
                                    }
                                }
                                break;
                            }
                        }
                    }
                });

    }

    private void createPopupView() {
        popupView = LayoutInflater.from(_mActivity).inflate(R.layout.class_popuplayout, null);
        classList =  popupView.findViewById(R.id.chat_item);
        classList.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        typeNameTv =  popupView.findViewById(R.id.typeNameTv);
    }

    /**
     * 获取当前科目对应的不同测试类型
     *
     * @param id 当前科目id
     */
    private void getQuestionType(String id) {
        // Unlike getSubjectsType, the body is the bare subject id rather than JSON, and the token
        // is sent only when one is stored.
        Map<String, String> map = new HashMap<>();
        map.put("body", id);
        String token = PreferencesUtils.getString(_mActivity, "token");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        OkGo.<CommonResponseBean<QuestionBankIndexBean>>post(Utils.andUrl("quelib/getquelibindex2"))
                .tag(this)
                .params(map)
                .execute(new CommonCallback<CommonResponseBean<QuestionBankIndexBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<QuestionBankIndexBean>> response) {
                        CommonResponseBean<QuestionBankIndexBean> body = response.body();
                        if (body != null) {
                            String code = body.code;
                            switch (code) {
                                case "000": {
                                    QuestionBankIndexBean questionBankIndexBean = body.data;
                                    if (questionBankIndexBean != null) {
                                        //掌握程度
                                        String correctDisplay = questionBankIndexBean.getCorrectDisplay();
                                        // An empty mastery value shows "--" rather than blank
                                        // text.
                                        if (!TextUtils.isEmpty(correctDisplay)) {
                                            tvMasteryDegree.setText(correctDisplay);
                                        } else {
                                            tvMasteryDegree.setText("--");
                                        }

                                        //上次练习
                                        String beforeDays = questionBankIndexBean.getBeforeDays();
                                        if (!TextUtils.isEmpty(beforeDays)) {
                                            // The server value is a day count, so "3" shows as
                                            // "3天前".
                                            tvPreExerciseTime.setText(beforeDays + "天前");
                                        } else {
                                            tvPreExerciseTime.setText("--");
                                        }
                                        QuestionBankIndexBean.UscBean usc = questionBankIndexBean.getUsc();
                                        if (usc != null) {
                                            // A missing statistics block resets only the three
                                            // statistic fields and leaves mastery and
                                            // last-exercise text as set above.
                                            bindTestData(usc);
                                        } else {
                                            //统计
                                            tvAverageScore.setText("--");
                                            tvCoverageRate.setText("--");
                                            tvTopicCount.setText("--");
                                        }
                                        // Replaced with whatever the server returns, which may be
                                        // null or shorter than four entries; the click handlers
                                        // check the size before each index.
                                        pclist = questionBankIndexBean.getPclist();
                                    } else {
                                        setDefaultTestData();
                                    }
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<QuestionBankIndexBean>> response) {
                        super.onError(response);
                        // On a failed request the statistics fall back to "--" and pclist is
                        // cleared, so no entry opens data from an earlier subject.
                        setDefaultTestData();
                        pclist = null;
                    }
                });

    }

    private void setDefaultTestData() {
        tvMasteryDegree.setText("--");
        tvAverageScore.setText("--");
        tvCoverageRate.setText("--");
        tvMasteryDegree.setText("--");
        tvTopicCount.setText("--");
    }

    /**
     * Rounds the average score half up by adding 0.5 before truncating: 72.5 shows "73分" and 72.4
     * shows "72分". Coverage and count are shown as received, with "%" and "道" appended.
     */
    private void bindTestData(QuestionBankIndexBean.UscBean usc) {
        double averageScore = usc.getAverageScore();
        tvAverageScore.setText((int) (averageScore + 0.5) + "分");
        int averageCoverage = usc.getAverageCoverage();
        tvCoverageRate.setText(averageCoverage + "%");
        int averageCount = usc.getAverageCount();
        tvTopicCount.setText(averageCount + "道");
    }

    @OnClick({2131297327, 2131296321, 2131297418, 2131296418, 2131297178, 2131296333, 2131296854, 2131297145,
            2131296338, 2131296280, 2131296991, 2131296279, 2131296792})
    public void onViewClicked(View view) {
        // Read once per click; only the wrong-topic and record entries use it, to decide between
        // the login page and the target activity.
        String token = PreferencesUtils.getString(_mActivity, "token");
        switch (view.getId()) {
            case R.id.tv_toolbar: //科目选择器
                // First click: create and show the popup, or show a toast if subjects have not
                // loaded yet. Later clicks dismiss it if it is showing, otherwise show it again.
                if (popupWindow == null) {
                    if (popupView != null) {
                        popupWindow = new CommonPopupWindow.Builder(_mActivity)
                                .setView(popupView)
                                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT)
                                .setAnimationStyle(R.style.AnimDown)
                                .setOutsideTouchable(true).create();
                        popupWindow.showAsDropDown(toolbar);
                    } else {
                        ToastUtils.showToast("没有数据");
                    }
                } else if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(toolbar);
                }
                break;
            case R.id.whole_simulation: //整份模拟
                // Whole simulation uses entry 1, so the list needs at least two items; a one-item
                // list falls through to the toast.
                if (this.pclist != null && this.pclist.size() > 1) {
                    QuestionBankIndexBean.PclistBean pclistBean = this.pclist.get(1);
                    if (pclistBean != null) {
                        String exerciseTypeIds = pclistBean.getId();
                        if (!TextUtils.isEmpty(exerciseTypeIds)) {
                            ((MainFragment) getParentFragment()).start(PastExamPapersFragment.newInstance(exerciseTypeIds, 1));
                        }
                    }
                } else {
                    ToastUtils.showToast("没有对应的数据");
                }
                break;
            case R.id.all_questions: //全部真题
                // Entry 0 needs only a non-empty list; the type opens with mode 0, while whole
                // simulation opens the same fragment with mode 1.
                if (this.pclist != null && !this.pclist.isEmpty()) {
                    QuestionBankIndexBean.PclistBean pclistBean = this.pclist.get(0);
                    if (pclistBean != null) {

                        String exerciseTypeIds = pclistBean.getId();
                        LogUtil.e("QuestionBankeFragment:exerciseTypeId:" + exerciseTypeIds);
                        if (!TextUtils.isEmpty(exerciseTypeIds)) {
                            ((MainFragment) getParentFragment()).start(PastExamPapersFragment.newInstance(exerciseTypeIds, 0));
                        }
                    }
                } else {
                    ToastUtils.showToast("没有对应的数据");
                }
                break;
            case R.id.chapter_practice: //章节练习
                // Entry 2 requires a size of at least three; the id is passed to the activity
                // under the "exerciseTypeId" extra.
                if (this.pclist != null && this.pclist.size() > 2) {
                    QuestionBankIndexBean.PclistBean pclistBean = this.pclist.get(2);
                    if (pclistBean != null) {
                        String exerciseTypeId = pclistBean.getId();
                        if (!TextUtils.isEmpty(exerciseTypeId)) {
                            Intent intent = new Intent(_mActivity, ChapterSectionListActivity.class);
                            intent.putExtra("exerciseTypeId", exerciseTypeId);
                            _mActivity.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showToast("没有对应的数据");
                }
                break;
            case R.id.topic_drills: //专题训练
                // Entry 3 requires a size of at least four before the topic list fragment is
                // started.
                if (this.pclist != null && this.pclist.size() > 3) {
                    QuestionBankIndexBean.PclistBean pclistBean = this.pclist.get(3);
                    if (pclistBean != null) {
                        String exerciseTypeId = pclistBean.getId();
                        if (!TextUtils.isEmpty(exerciseTypeId)) {
                            ((MainFragment) getParentFragment()).start(TopicTypeListFragment.newInstance(exerciseTypeId));
                        }
                    }
                } else {
                    ToastUtils.showToast("没有对应的数据");
                }
                break;
            case R.id.assessment_report: //测评报告
                ToastUtils.showToast("暂未开放");
                break;
            case R.id.ll_wrong_topic_bank: //错题本
                // An empty or missing token sends the user to login instead of the wrong-topic
                // list.
                if (TextUtils.isEmpty(token)) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                } else {
                    Intent intent = new Intent(_mActivity, WrongTopicListActivity.class);
                    _mActivity.startActivity(intent);
                }
                break;
            case R.id.my_record: //我的练习记录
                if (TextUtils.isEmpty(token)) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                } else {
                    Intent intent = new Intent(_mActivity, ExerciseRecordsActivity.class);
                    _mActivity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sets up the toolbar title as a dropdown trigger, shows the stored channel name, and
     * registers for channel changes. It must run after binding, since it uses tvToolbar.
     */
    public void init() {
        //设置下拉图标
        Drawable downDrawable = getResources().getDrawable(R.mipmap.up_arrow_icon);
        //This method's four parameters correspond to the left,top,right and bottom.
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        // setCompoundDrawables draws the drawable using its own bounds, so the setBounds call
        // above is needed for the arrow to appear.
        tvToolbar.setCompoundDrawables(null, null, downDrawable, null);
        //设置默认显示的频道名称
        String channelName = PreferencesUtils.getString(_mActivity, "channelName");
        tvToolbar.setText(channelName);
        // Registers through a static setter, so channel changes from ContentFragment reach this
        // instance through channeClhanges.
        ContentFragment.setQuestionBankChannelClickListener(this);
    }

    /**
     * The first call creates the adapter, attaches it to classList and installs the item listener.
     * Later calls only swap the list and reset the highlight to the first subject.
     */
    private void bindSubjectData(List<QuestionBankSubjectsBean> data) {
        if (classMenuListAdapter == null) {
            classMenuListAdapter = new ClassListAdapter(_mActivity);
            //给数据列表绑定适配器
            classList.setAdapter(classMenuListAdapter);
            classMenuListAdapter.setList(data);
            classMenuListAdapter.setDefSelect(0);
            classMenuListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                    // Highlights the tapped subject and rebuilds the title from the stored channel
                    // name rather than the current text, so only one bracketed subject is shown.
                    // It then stores the subject as "coursetype" and reloads its statistics.
                    classMenuListAdapter.setDefSelect(position);
                    List<QuestionBankSubjectsBean> data1 = classMenuListAdapter.getData();
                    String channelName = PreferencesUtils.getString(_mActivity, "channelName");
                    //设置标题
                    tvToolbar.setText(channelName + "[" + data1.get(position).getName() + "]");
                    //让popupWindow消失
                    popupWindow.dismiss();

                    String id = data1.get(position).getId();
                    if (!TextUtils.isEmpty(id)) {
                        PreferencesUtils.putString(_mActivity, "coursetype", id);
                        getQuestionType(id);
                    }

                }
            });
        } else {
            classMenuListAdapter.setList(data);
            classMenuListAdapter.setDefSelect(0);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics time this page only while it is in the
        // foreground.
        MobclickAgent.onPageStart("QuestionBankFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuestionBankFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment, so their callbacks do not write to
        // views that unbind is about to null.
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
