/*
 * Builds a home screen from five server-fed sections: a banner slider, a horizontal public-class
 * row, a recommended-course grid, a vertical test-paper list and a headline list. onCreateView
 * binds the views and wires empty adapters in init. onActivityCreated then reads the stored
 * channel values from preferences and fires one POST per section, and a "REFRESHHOME"
 * MessageDataEvent repeats exactly that step. Each request body is a short brace-wrapped string
 * built from one stored value, so the values must be read before the loads start. Taps on items
 * and header links open other fragments through the parent MainFragment.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.HomeHeadlineInformationAdapter;
import com.renvarix.yixunwang.adapter.HomePublicClassAdapter;
import com.renvarix.yixunwang.adapter.HomeRecommendedCourseAdapter;
import com.renvarix.yixunwang.adapter.HomeTestCenterListAdapter;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.HomeAdBean;
import com.renvarix.yixunwang.bean.HomeInformationBean;
import com.renvarix.yixunwang.bean.HomePagePaperBean;
import com.renvarix.yixunwang.bean.PublicClassBean;
import com.renvarix.yixunwang.bean.RecommendedCourseBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.ui.view.NoScrollGridView;
import com.renvarix.yixunwang.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseMainFragment implements ObservableScrollViewCallbacks {
    /**
     * Banner carousel, cleared and rebuilt on each successful ad response.
     */
    @BindView(R.id.slider)
    SliderLayout slider;
    @BindView(R.id.left_btn)
    ImageButton leftBtn;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.right_btn)
    ImageButton btnRight;
    @BindView(R.id.recommended_course_list)
    NoScrollGridView recommendedCourseList;
    @BindView(R.id.the_headline_information)
    RecyclerView theHeadlineInformation;
    @BindView(R.id.home_scrollview)
    ObservableScrollView homeScrollview;
    @BindView(R.id.test_center_list)
    RecyclerView testCenterList;
    /**
     * Horizontal public-class list; hidden together with linePublicClass when the server returns
     * an empty list.
     */
    @BindView(R.id.public_class_list)
    RecyclerView publicClassist;
    /**
     * Header row for the public-class section, shown or hidden in step with publicClassist.
     */
    @BindView(R.id.line_public_class)
    LinearLayout linePublicClass;
    /**
     * Latest banner entries, replaced (not merged) by each successful ad response that carries
     * data; it starts as an empty list, so it is not null before the first load.
     */
    private List<HomeAdBean.DataBean> data = new ArrayList<HomeAdBean.DataBean>();
    /**
     * The four adapters are created once in init and reused across refreshes; each load only swaps
     * their data and click listener.
     */
    HomeRecommendedCourseAdapter homeRecommendedCourseAdapter;
    HomeHeadlineInformationAdapter homeHeadlineInformationAdapter;
    HomeTestCenterListAdapter homeTestCenterListAdapter;
    HomePublicClassAdapter homePublicClassAdapter;
    /**
     * Holds the view bindings made in onCreateView; released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Channel selection read from preferences: categoryid feeds the public-class and
     * recommended-course bodies, libraryid the paper body, id (from the "channelId" key) the
     * headline body, and channelName the toolbar title.
     */
    private String categoryid;
    private String id;
    private String libraryid;
    private String channelName;

    /**
     * The argument bundle stays empty; the fragment takes its state from preferences, not from
     * arguments.
     */
    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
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
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Binding must come before init, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        init();

        return view;
    }

    private void init() {
        // Registering lets messageEven receive refresh events; onDestroyView unregisters, so each
        // created view registers exactly once.
        EventBus.getDefault().register(this);
        // When the static flag is true, the channel chooser is opened on top of the home screen as
        // soon as the view is built.
        if (Constant.KEY_ISSELECT_CHANNEL)
            ((MainFragment) getParentFragment()).startBrotherFragment(ChannelSeparationFragment.newInstance());

        leftBtn.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        // Picasso loads the bundled icons into the two header buttons made visible just above.
        Picasso.with(_mActivity).load(R.mipmap.channel_icon).into(leftBtn);
        Picasso.with(_mActivity).load(R.mipmap.inform_icon).into(btnRight);
        homeScrollview.setScrollViewCallbacks(this);

        homePublicClassAdapter = new HomePublicClassAdapter(_mActivity);
        // The public-class row scrolls sideways; the test-paper and headline lists below scroll
        // vertically.
        publicClassist.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        publicClassist.setAdapter(homePublicClassAdapter);
        homeRecommendedCourseAdapter = new HomeRecommendedCourseAdapter(_mActivity);
        // The grid view takes its adapter directly, without a layout manager.
        recommendedCourseList.setAdapter(homeRecommendedCourseAdapter);
        homeTestCenterListAdapter = new HomeTestCenterListAdapter(_mActivity);
        testCenterList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        testCenterList.setAdapter(homeTestCenterListAdapter);
        homeHeadlineInformationAdapter = new HomeHeadlineInformationAdapter(_mActivity);
        theHeadlineInformation.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        theHeadlineInformation.setAdapter(homeHeadlineInformationAdapter);
    }

    /**
     * Reads the stored channel selection and fires the initial loads, including the test paper
     * list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The four preference reads must come before the loads below, because each params builder
        // reads these fields at call time.
        id = PreferencesUtils.getString(_mActivity, "channelId");
        categoryid = PreferencesUtils.getString(_mActivity, "categoryid");
        libraryid = PreferencesUtils.getString(_mActivity, "libraryid");
        channelName = PreferencesUtils.getString(_mActivity, "channelName");
        tvToolbar.setText(channelName);
        // The five requests run asynchronously, so their call order does not decide which section
        // fills first.
        setAd();
        getPublicClass();
        getRecommendedCourse();
        getHomePagePaper();
        getHeadlineInformation();
    }

    /**
     * Refresh hook: only the exact message "REFRESHHOME" triggers it, and it mirrors
     * onActivityCreated by rereading the channel values and reloading every section. With no
     * threadMode given, EventBus runs it on the poster's thread, and it sets the toolbar text
     * there.
     */
    @Subscribe
    public void messageEven(MessageDataEvent event) {
        // Calling equals on the literal means a null message is simply ignored instead of
        // throwing.
        if ("REFRESHHOME".equals(event.message)) {
            id = PreferencesUtils.getString(_mActivity, "channelId");
            categoryid = PreferencesUtils.getString(_mActivity, "categoryid");
            libraryid = PreferencesUtils.getString(_mActivity, "libraryid");
            channelName = PreferencesUtils.getString(_mActivity, "channelName");
            tvToolbar.setText(channelName);
            setAd();
            getPublicClass();
            getRecommendedCourse();
            getHomePagePaper();
            getHeadlineInformation();
        }
    }

    /**
     * 首页广告图
     */
    private void setAd() {
        // The banner request sends no parameters; tag(this) marks it, like the other loads here,
        // so OkGo can cancel all of this fragment's requests by that tag.
        OkGo.<HomeAdBean>post(Utils.andUrl("index/getIndexBanner"))
                .tag(this)
                .execute(new JsonCallback<HomeAdBean>() {
                    @Override
                    public void onSuccess(Response<HomeAdBean> response) {
                        // "000" is the only code acted on; any other code leaves the current
                        // slides untouched.
                        switch (response.body().getCode()) {
                            case "000":
                                // Null data keeps whatever slides are already showing.
                                if (response.body().getData() == null) {
                                    break;
                                }
                                data = response.body().getData();
                                // Old slides are removed first so a refresh does not stack a
                                // second copy; for example, three banners loaded twice still give
                                // three slides, not six.
                                slider.removeAllSliders();
                                for (int i = 0; i < data.size(); i++) {
                                    // One slide per banner: empty description, the banner's image
                                    // URL, scaled to fit.
                                    TextSliderView textSliderView = new TextSliderView(_mActivity);
                                    textSliderView
                                            .description("")
                                            .image(data.get(i).getImgurl())
                                            .setScaleType(BaseSliderView.ScaleType.Fit)
                                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                @Override
                                                public void onSliderClick(BaseSliderView slider) {
                                                    // The toast shows the slide's "extra" value;
                                                    // concatenating with "" turns a missing value into
                                                    // the text "null" instead of throwing.
                                                    Toast.makeText(_mActivity, slider.getBundle()
                                                            .get("extra") + "", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                    //add your extra information
                                    textSliderView.bundle(new Bundle());
                                    // Each slide gets its own bundle holding the text that its
                                    // click toast shows.
                                    textSliderView.getBundle().putString("extra", "示例平台");
                                    slider.addSlider(textSliderView);
                                }
                                // Transformer, indicator and description animation are set after
                                // the slides are added and are reapplied on every successful load.
                                slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                slider.setCustomAnimation(new DescriptionAnimation());
                                // Slides advance automatically every 4000 ms.
                                slider.setDuration(4000);
                                slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                break;
                            default:

                                break;
                        }
                    }

                    @Override
                    public void onError(Response<HomeAdBean> response) {
                        // Errors go to JsonCallback's default handling; the sections keep their
                        // previous content.
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取公开课
     */
    private void getPublicClass() {
        // The server expects the whole request payload as one form field named "body".
        Map<String, String> params = new HashMap<>();
        // Public classes are filtered by category, so the recommended-course builder's categoryid
        // body is reused here.
        params.put("body", getRecommendedCourseParams());
        OkGo.<PublicClassBean>post(Utils.andUrl("index/getIndexGKKcourse"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<PublicClassBean>() {
                    @Override
                    public void onSuccess(Response<PublicClassBean> response) {
                        switch (response.body().getCode()) {
                            case "000":
                                if (response.body().getData() != null) {
                                    // An empty list hides both the header row and the list. A
                                    // non-empty one shows both and hands the items to the adapter.
                                    // On empty, the adapter keeps its earlier items, but they stay
                                    // hidden.
                                    if (response.body().getData().size() == 0) {
                                        linePublicClass.setVisibility(View.GONE);
                                        publicClassist.setVisibility(View.GONE);
                                    } else  {
                                        linePublicClass.setVisibility(View.VISIBLE);
                                        publicClassist.setVisibility(View.VISIBLE);
                                        homePublicClassAdapter.setdata(response.body().getData());
                                    }
                                    // A tap opens course details for the tapped item's course id,
                                    // passing "" and null for the other two arguments.
                                    homePublicClassAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                                            ((MainFragment) getParentFragment()).startBrotherFragment(CourseDetailsFragment.newInstance("", null,
                                                    homePublicClassAdapter.getData(position).getCourseId()));
                                        }
                                    });
                                }
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<PublicClassBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Builds the body from categoryid by plain concatenation; for example, categoryid "12" gives
     * {categoryid:"12"}, and a null field becomes the text null inside the quotes.
     */
    public String getRecommendedCourseParams() {
        String params = "{" +
                "categoryid:\"" + categoryid + "\"" + "}";
        return params;
    }

    /**
     * 推荐课程
     */
    private void getRecommendedCourse() {
        Map<String, String> params = new HashMap<>();
        params.put("body", getRecommendedCourseParams());
        OkGo.<RecommendedCourseBean>post(Utils.andUrl("index/getIndexCourse"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<RecommendedCourseBean>() {
                    @Override
                    public void onSuccess(Response<RecommendedCourseBean> response) {
                        switch (response.body().getCode()) {
                            case "000":
                                if (response.body().getData() != null) {
                                    // setData replaces the grid's items; the click listener below
                                    // reads the course id of the tapped position from the adapter.
                                    homeRecommendedCourseAdapter.setData(response.body().getData());
                                    homeRecommendedCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                                            ((MainFragment) getParentFragment()).startBrotherFragment(CourseDetailsFragment.newInstance("", null,
                                                    homeRecommendedCourseAdapter.getData(position).getCourseId()));

                                        }
                                    });
                                }
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<RecommendedCourseBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Same pattern keyed on libraryid; for example, libraryid "7" gives {libraryid:"7"}.
     */
    public String getHomePagePaperParams() {
        String params = "{" +
                "libraryid:\"" + libraryid + "\"" + "}";
        return params;
    }

    /**
     * 测试题库列表
     */
    private void getHomePagePaper() {
        Map<String, String> params = new HashMap<>();
        params.put("body", getHomePagePaperParams());
        OkGo.<HomePagePaperBean>post(Utils.andUrl("index/getIndexPaper"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<HomePagePaperBean>() {
                    @Override
                    public void onSuccess(Response<HomePagePaperBean> response) {
                        switch (response.body().getCode()) {
                            case "000":
                                if (response.body().getData() != null) {
                                    // Test papers are loaded for the stored library; the list is
                                    // filled only when data is non-null.
                                    homeTestCenterListAdapter.setData(response.body().getData());
                                    homeTestCenterListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {

                                        }
                                    });
                                }
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<HomePagePaperBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Same pattern keyed on the channel id; for example, id "3" gives {id:"3"}.
     */
    public String getHeadlineInformationParams() {
        String params = "{" +
                "id:\"" + id + "\"" + "}";
        return params;
    }

    /**
     * 头条资讯
     */
    private void getHeadlineInformation() {
        Map<String, String> params = new HashMap<>();
        params.put("body", getHeadlineInformationParams());
        OkGo.<HomeInformationBean>post(Utils.andUrl("index/getIndexCmsArticle"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<HomeInformationBean>() {
                    @Override
                    public void onSuccess(Response<HomeInformationBean> response) {
                        // A null body is ignored here, before its code is read.
                        if (response.body() != null) {
                            switch (response.body().getCode()) {
                                case "000":
                                    if (response.body().getData() != null) {
                                        homeHeadlineInformationAdapter.setData(response.body().getData());
                                        homeHeadlineInformationAdapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                                                ((MainFragment) getParentFragment()).startBrotherFragment(InformationDetailsFragment.newInstance(homeHeadlineInformationAdapter.getData(position).getId()));

                                            }
                                        });
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HomeInformationBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Handles the header buttons and the section links; every destination is opened as a sibling
     * through the parent MainFragment.
     */
    @OnClick({R.id.left_btn, R.id.right_btn, R.id.recommended_more, R.id.information_more, R.id.recommended_course_more, R.id.home_hot_lin, R.id.home_live_lin, R.id.home_new_lin, 2131231406})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The left button reopens the channel chooser, the same screen init may open on start.
            case R.id.left_btn:
                ((MainFragment) getParentFragment()).startBrotherFragment(ChannelSeparationFragment.newInstance());
                break;
            case R.id.right_btn:
                // The message list opens only when the static login flag is set; otherwise a short
                // toast asks the user to log in.
                if (Constant.ISLOGIN) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(MessageListFragment.newInstance());
                } else {
                    ToastUtils.toastS(_mActivity, "请登录");
                }
                break;
            // Both "more" links for courses open the course list with an empty filter string.
            case R.id.recommended_more:
                ((MainFragment) getParentFragment()).startBrotherFragment(CourseFrament.newInstance(""));
                break;
            case R.id.information_more:
                ((MainFragment) getParentFragment()).startBrotherFragment(InformationFragment.newInstance());
                break;
            case R.id.recommended_course_more:
                ((MainFragment) getParentFragment()).startBrotherFragment(CourseFrament.newInstance(""));
                break;
            // The three shortcut rows open the course list with the filters "zbo", "free" and
            // "pay" respectively.
            case R.id.home_hot_lin:
                ((MainFragment) getParentFragment()).startBrotherFragment(CourseFrament.newInstance("zbo"));
                break;
            case R.id.home_live_lin:
                ((MainFragment) getParentFragment()).startBrotherFragment(CourseFrament.newInstance("free"));
                break;
            case R.id.home_new_lin:
                ((MainFragment) getParentFragment()).startBrotherFragment(CourseFrament.newInstance("pay"));
                break;
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields. Unregistering balances the register call in
        // init, since EventBus refuses to register the same subscriber twice when the view is
        // recreated.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
