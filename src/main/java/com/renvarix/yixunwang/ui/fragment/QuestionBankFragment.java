/*
 * Shows the question-bank tab. When its view is created, it binds the layout, sets the toolbar
 * title with an arrow icon, and posts the stored channel id to the question-classify endpoint.
 * When the reply code is "000", it builds a popup holding a RecyclerView and fills that list's
 * adapter with the returned subjects. Tapping the toolbar title shows the popup from the bottom
 * and dims the activity window, and dismissing the popup restores the window. The other entry rows
 * show a toast, and one of them also opens the past-papers screen through the parent fragment.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ClassListAdapter;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.QuestionBankSubjectsBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.ui.view.CommonPopupWindow;
import com.renvarix.yixunwang.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;

public class QuestionBankFragment extends BaseMainFragment {
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    Unbinder unbinder;
    @BindView(R.id.chapter_practice)
    LinearLayout chapterPractice;
    @BindView(R.id.topic_drills)
    LinearLayout topicDrills;
    @BindView(R.id.the_last_time_the_answer)
    LinearLayout theLastTimeTheAnswer;
    @BindView(R.id.all_questions)
    LinearLayout allQuestions;
    @BindView(R.id.remind_master)
    LinearLayout remindMaster;
    @BindView(R.id.average_scores)
    LinearLayout averageScores;
    @BindView(R.id.assessment_report)
    LinearLayout assessmentReport;
    @BindView(R.id.whole_simulation)
    LinearLayout wholeSimulation;
    @BindView(R.id.The_test_coverage)
    LinearLayout TheTestCoverage;
    @BindView(R.id.The_cumulative_topic_quantity)
    LinearLayout TheCumulativeTopicQuantity;
    @BindView(R.id.my_record)
    LinearLayout myRecord;
    @BindView(R.id.popup)
    LinearLayout popup;


    /**
     * Stays null until the first successful subject request and is replaced by a new popup on each
     * later success. The toolbar click checks it for null.
     */
    private CommonPopupWindow window;
    /**
     * A single list reused across responses: it is cleared and refilled on each successful reply
     * before being handed to the adapter.
     */
    private List<QuestionBankSubjectsBean.DataBean> data = new ArrayList<>();

    /**
     * id is read from preferences just before each request. token is taken from the login data
     * only when Constant.ISLOGIN is true and stays null otherwise.
     */
    String id;
    String token;

    /**
     * Both are assigned only inside the popup's initView, so they are null until initPopupWindow
     * has built a popup.
     */
    RecyclerView classList;
    ClassListAdapter classMenuListAdapter;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static QuestionBankFragment newInstance() {
        Bundle args = new Bundle();
        QuestionBankFragment fragment = new QuestionBankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_bank_fragment, container, false);
        // Binding must come before init, because init writes to tvToolbar.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;

    }

    /**
     * Builds the request body by string concatenation with unquoted keys. With id "12" the result
     * is {id:"12"}, and a null id yields {id:"null"}.
     */
    public String params() {
        return  "{id:\"" + id + "\"}";
    }

    private void getSubjectsType() {
        // Read on every call, so a channel changed in preferences takes effect on the next
        // request.
        id = PreferencesUtils.getString(_mActivity, "channelId");
        Map<String, String> params = new HashMap<>();

        if (Constant.ISLOGIN) token = Happ.getNewInstance().getLoginBean().getData().getToken();
        params.put("body", params());
        // The request is tagged with this fragment, which lets OkGo cancel it by tag. The body
        // string travels as a form parameter named body.
        OkGo.<QuestionBankSubjectsBean>post(Utils.andUrl("tkquelib/getQueclassify"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<QuestionBankSubjectsBean>() {
                    @Override
                    public void onSuccess(Response<QuestionBankSubjectsBean> response) {
                        if (response.body() != null) {
                            // Only code "000" is handled. Any other code, or a null body, leaves
                            // the list and the popup unchanged.
                            switch (response.body().getCode()) {
                                case "000":
                                    //课程菜单取值
                                    initPopupWindow();

                                    data.clear();
                                    data.addAll(response.body().getData());
                                    classMenuListAdapter.setList(data);

                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<QuestionBankSubjectsBean> response) {
                        super.onError(response);
                    }
                });

    }

    private void initPopupWindow() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = _mActivity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // Full width and 80% of the screen height: on a display 1920 pixels high that is
        // (int)(1920 * 0.8) = 1536 pixels.
        window = new CommonPopupWindow(_mActivity, R.layout.class_popuplayout, ViewGroup.LayoutParams.MATCH_PARENT, ((int) (screenHeight * 0.8))) {
            @Override
            protected void initView() {
                View view = getContentView();
                classList = (RecyclerView) view.findViewById(R.id.class_list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                classList.setLayoutManager(linearLayoutManager);
                classMenuListAdapter = new ClassListAdapter(_mActivity);
                classList.setAdapter(classMenuListAdapter);
            }

            @Override
            protected void initEvent() {
                // Choosing a subject only closes the popup.
                classMenuListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                        window.getPopupWindow().dismiss();

                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow instance = getPopupWindow();
                // Undoes the dimming applied by the toolbar click, setting alpha back to 1.0 and
                // clearing FLAG_DIM_BEHIND. This runs whether the popup closes from an item tap or
                // any other dismissal.
                instance.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        _mActivity.getWindow().setAttributes(lp);
                    }
                });

            }
        };
    }

    public void init() {
        tvToolbar.setText("题库");
        // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to its
        // minimum size first; without them the arrow would have zero size.
        Drawable img = getResources().getDrawable(R.mipmap.up_arrow_icon);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvToolbar.setCompoundDrawables(null, null, img, null);

        // Starts the subject request each time the view is created, so coming back to this tab
        // fetches the list again.
        getSubjectsType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the @BindView references once the view hierarchy is gone.
        unbinder.unbind();
    }

    /**
     * One handler serves all entry rows plus the toolbar title, dispatched by view id.
     */
    @OnClick({R.id.chapter_practice, R.id.topic_drills, R.id.the_last_time_the_answer, R.id.all_questions, R.id.remind_master, R.id.average_scores, R.id.assessment_report, R.id.whole_simulation, R.id.The_test_coverage, R.id.The_cumulative_topic_quantity, R.id.my_record, R.id.tv_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chapter_practice:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.topic_drills:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.the_last_time_the_answer:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.all_questions:
                // This row shows the not-open toast and still opens PastExamPapersFragment. The
                // cast assumes the parent fragment is a MainFragment and throws ClassCastException
                // otherwise.
                ToastUtils.toastS(_mActivity, "暂未开放");
                ((MainFragment)getParentFragment()).start(PastExamPapersFragment.newInstance());
                break;
            case R.id.remind_master:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.average_scores:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.assessment_report:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.whole_simulation:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.The_test_coverage:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.The_cumulative_topic_quantity:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.my_record:
                ToastUtils.toastS(_mActivity, "暂未开放");
                break;
            case R.id.tv_toolbar:
                // the popup only exists once the subject list has loaded
                if (window == null) {
                    break;
                }
                // The animation style is set on each show, and the popup is then shown at the
                // bottom of the window that holds the popup layout view.
                window.getPopupWindow().setAnimationStyle(R.style.PopupAnimation);
                window.showAtLocation(popup, Gravity.BOTTOM, 0, 0);
                // Dims the whole activity window to 0.3 alpha with FLAG_DIM_BEHIND. The popup's
                // dismiss listener reverses both.
                WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
                lp.alpha = 0.3f;
                _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                _mActivity.getWindow().setAttributes(lp);

                break;
        }
    }
}
