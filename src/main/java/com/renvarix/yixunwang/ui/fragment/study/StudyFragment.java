/*
 * Study screen showing today's study time and total study time above a two-tab pager. onCreateView
 * binds the views and registers the fragment with EventBus; onLazyInitView sets up the pager, its
 * indicator and the first study-record request. getData reads the token from preferences, posts
 * it, and writes the parsed durations into the two text views. Study events trigger a refetch,
 * while login-status events either refetch or reset the display. onDestroyView cancels tagged
 * requests, unbinds and unregisters, mirroring onCreateView.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.live.util.StringUtil;
import com.renvarix.live.widget.CaterpillarIndicator;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.StudyPagerAdapter;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.LoginStatusChangeEvent;
import com.renvarix.yixunwang.bean.StudyEvent;
import com.renvarix.yixunwang.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习界面
 */
public class StudyFragment extends BaseMainFragment {
    @BindView(R.id.totay_time)
    TextView totay_time;
    @BindView(R.id.cat_indicator)
    CaterpillarIndicator catIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.all_time)
    TextView all_time;
    Unbinder unbinder;
    StudyPagerAdapter studyAdapter;

    public static StudyFragment newInstance() {
        Bundle args = new Bundle();
        StudyFragment fragment = new StudyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; while registered, the two @Subscribe methods
        // receive posted StudyEvent and LoginStatusChangeEvent objects.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        studyAdapter = new StudyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(studyAdapter);
        // Two titles are built for the pager's tabs and handed to the indicator together with the
        // pager.
        final List<CaterpillarIndicator.TitleInfo> mTitles = new ArrayList<CaterpillarIndicator.TitleInfo>();
        mTitles.add(new CaterpillarIndicator.TitleInfo(
                "我报名的课程"));
        mTitles.add(new CaterpillarIndicator.TitleInfo(
                "我的直播课表"));
        catIndicator.setVisibility(View.VISIBLE);
        catIndicator.init(0, mTitles, viewPager);
        getData();
    }


    /**
     * Nothing is requested without a stored token, so the display keeps whatever it last showed.
     * Only a reply with code "000" updates the views; other codes and JSON errors change nothing.
     */
    private void getData() {
        String token = PreferencesUtils.getString(_mActivity, "token");
        Map params = new HashMap();
        if (StringUtil.isEmpty(token)) {
            return;
        }
        params.put("token", token);
        OkGo.<String>post(Utils.andUrl("course/getStudyRecord"))
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                String code = jsonObject.getString("code");
                                if (TextUtils.equals(code, "000")) {
                                    // getString returns a nested object as its text, which is
                                    // parsed again below; a missing data or duration field throws
                                    // JSONException, which the catch swallows.
                                    String data = jsonObject.getString("data");
                                    // Empty data is shown as zero for today and zero hours zero
                                    // minutes overall, the same as after logout.
                                    if (StringUtil.isEmpty(data)) {
                                        totay_time.setText("0");
                                        all_time.setText("总计学时：0小时0分钟");
                                    } else {
                                        JSONObject object = new JSONObject(data);
                                        int todayDuration = object.getInt("todayDuration");
                                        // todayDuration is shown as a bare number with no unit
                                        // conversion.
                                        totay_time.setText(todayDuration + "");
                                        int allDuration = object.getInt("allDuration");
                                        String text;
                                        // allDuration is treated as minutes: 135 gives
                                        // "总计学时：2小时15分钟", 45 gives "总计学时：45分钟", and exactly 60
                                        // gives 1 hour 0 minutes.
                                        if (allDuration >= 60) {
                                            text = "总计学时：" + (allDuration / 60) + "小时" + allDuration % 60 + "分钟";
                                        } else {
                                            text = "总计学时：" + allDuration + "分钟";
                                        }
                                        all_time.setText(text);
                                    }
                                }
                            } catch (JSONException e) {

                            }

                        }

                    }
                });


    }

    /**
     * Any StudyEvent triggers a fresh fetch of the study record.
     */
    @Subscribe
    public void updateStudyRecode(StudyEvent event) {
        getData();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // An empty token is read as logged out and resets both texts without a request; otherwise
        // the record is fetched for the new token.
        String token = PreferencesUtils.getString(_mActivity, "token");
        if (TextUtils.isEmpty(token)) {// 退出登录
            totay_time.setText("0");
            all_time.setText("总计学时：0小时0分钟");
        } else {
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels getData's pending request, then releases the bindings and stops event delivery.
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }


}
