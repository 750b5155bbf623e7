/*
 * Builds the home screen: a toolbar that fades from transparent to opaque as the scroll view
 * moves, an image banner, a rolling live-course ticker, and sections for recommended courses, open
 * classes, paid courses and headline articles. onActivityCreated loads the saved channel values
 * from preferences and calls autoRefresh, whose listener runs getData; getData fires up to six
 * independent OkGo posts, and each callback shows or hides its own section and fills its adapter.
 * A channel picked elsewhere arrives through channeClhanges, which overwrites the channel fields
 * and refreshes again. bindBannerData also measures the module under the banner to set distance,
 * the scroll offset at which the toolbar turns opaque. toolbarAlpha then decides the status bar
 * mode whenever the fragment becomes visible again.
 */
package com.renvarix.yixunwang.ui.fragment.index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.SpaceItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.HomeHeadlineInformationAdapter;
import com.renvarix.yixunwang.adapter.HomePublicClassAdapter;
import com.renvarix.yixunwang.adapter.HomeTestCenterListAdapter;
import com.renvarix.yixunwang.adapter.index.CourseAdapter;
import com.renvarix.yixunwang.adapter.index.IndexFineCourseAdapter;
import com.renvarix.yixunwang.base.BaseMainFragment;
import com.renvarix.yixunwang.bean.ChannelBean;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.CourseListBean;
import com.renvarix.yixunwang.bean.HomeAdBean;
import com.renvarix.yixunwang.bean.HomeInformationBean;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.bean.PublicClassBean;
import com.renvarix.yixunwang.bean.RecommendedCourseBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.event.TabSelectedEvent;
import com.renvarix.yixunwang.listener.ChannelClickListener;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.ui.fragment.ChannelSeparationFragment;
import com.renvarix.yixunwang.ui.fragment.ContentFragment;
import com.renvarix.yixunwang.ui.fragment.CourseFrament;
import com.renvarix.yixunwang.ui.fragment.InformationDetailsFragment;
import com.renvarix.yixunwang.ui.fragment.InformationFragment;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.MessageListFragment;
import com.renvarix.yixunwang.ui.fragment.ZbPreviewFrament;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;
import com.renvarix.yixunwang.utils.GlideImageLoader;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.StatusBarUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.LimitScrollerView;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ChannelClickListener so that ContentFragment can pass channel picks into
 * channeClhanges; init does the registration. Every navigation casts getParentFragment to
 * MainFragment, so this fragment must be hosted inside a MainFragment or those casts throw
 * ClassCastException.
 */
public class HomeFragment extends BaseMainFragment implements ChannelClickListener {

    @BindView(R.id.home_scrollview)
    ObservableScrollView homeScrollview;
    @BindView(R.id.rcv_fine_courses)
    RecyclerView rcvFineCourses;
    Unbinder unbinder;
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    /**
     * Current alpha of the toolbar background, from 0 (transparent, at the top) to 255 (opaque).
     * The scroll callback writes it, and onVisible and onHiddenChanged read it to pick the status
     * bar mode. The three RGB fields stay 255, so the background is always white at some alpha.
     */
    int     toolbarAlpha = 0;
    int     toolbarRed   = 255;
    int     toolbarGreen = 255;
    int     toolbarBlue  = 255;
    /**
     * Scroll offset at which the toolbar becomes fully opaque. It is set only inside the post in
     * bindBannerData, so it stays 0 until banner data arrives. While it is 0, any positive scrollY
     * skips the fading band and goes straight to the opaque branch.
     */
    private int distance;
    @BindView(R.id.banner)
    Banner  banner;
    @BindView(R.id.ll_module_course_types)
    LinearLayout llModule2Root;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.public_class_list)
    RecyclerView publicClassist;
    @BindView(R.id.the_headline_information)
    RecyclerView theHeadlineInformation;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.line_recommended_course)
    LinearLayout lineRecommendedCourse;
    @BindView(R.id.line_public_class)
    LinearLayout linePublicClass;
    @BindView(R.id.linearlayout_information)
    LinearLayout linearlayout_information;
    /**
     * Channel values are loaded from preferences in onActivityCreated and replaced in
     * channeClhanges. categoryid feeds the body for recommended courses and open classes; id feeds
     * the live ticker and the headline articles.
     */
    private           String
                        categoryid;
    private           String
                        libraryid;
    private           String
                        id;
    HomePublicClassAdapter       homePublicClassAdapter;
    HomeTestCenterListAdapter    homeTestCenterListAdapter;
    HomeHeadlineInformationAdapter homeHeadlineInformationAdapter;
    @BindView(R.id.rcv_courses)
    RecyclerView         rcvCourses;
    private CourseAdapter       courseAdapter;
    private IndexFineCourseAdapter fineCourseAdapter;
    @BindView(R.id.limitScroll)
    LimitScrollerView    limitScroll;
    /**
     * Ticker adapter; getZbBanner replaces it with a new instance on each non-empty response.
     */
    MyLimitScrollAdapter adapter;
    @BindView(R.id.zb_banner1)
    LinearLayout zbBanner1;
    @BindView(R.id.zb_banner2)
    LinearLayout zbBanner2;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // The Unbinder is kept so that onDestroyView can release the ButterKnife bindings for this
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The views are configured before listeners are attached. The fragment then registers on both
     * the activity-scoped bus and the default EventBus, which deliver onVisible and
     * onTabSelectedEvent. onDestroyView unregisters from both.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initListener();
        EventBusActivityScope.getDefault(_mActivity).register(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up layout managers and the adapters that exist from the start. If the isChannelSelect
     * preference is false, the channel picker opens on top through the parent MainFragment before
     * any data is shown.
     */
    private void init() {
        myToolbar.setDividerVisible(false);
        // Registers this fragment through a static setter on ContentFragment, so channel picks
        // made there call channeClhanges here.
        ContentFragment.setChannelClickListener(this);
        if (!PreferencesUtils.getBoolean(_mActivity, "isChannelSelect")) {
            ((MainFragment) getParentFragment()).startBrotherFragmentForResult(ChannelSeparationFragment
                                                                                       .newInstance(), 0);
        }
        homePublicClassAdapter = new HomePublicClassAdapter(_mActivity);
        publicClassist.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        publicClassist.setAdapter(homePublicClassAdapter);

        // rcvCourses gets only its layout manager here; its adapter is attached later in
        // bindRecoCourseData, once the first non-empty response arrives.
        rcvCourses.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));

        // Nested scrolling is off, so this vertical list moves with the outer ObservableScrollView
        // instead of scrolling by itself.
        rcvFineCourses.setNestedScrollingEnabled(false);
        rcvFineCourses.setLayoutManager(new LinearLayoutManager(_mActivity));

        homeTestCenterListAdapter = new HomeTestCenterListAdapter(_mActivity);
        homeHeadlineInformationAdapter = new HomeHeadlineInformationAdapter(_mActivity);
        theHeadlineInformation.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL,
                                                                        false));

        theHeadlineInformation.setAdapter(homeHeadlineInformationAdapter);
    }

    private void initListener() {
        // getData only starts asynchronous requests and returns at once. finishRefresh(300) then
        // closes the refresh indicator after 300 ms, whether or not any response has come back.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                refreshLayout.finishRefresh(300);
            }
        });
        // Splits scrollY into three bands. At or above the top it is transparent, with a dark,
        // transparent status bar and white title and icons. Below distance the alpha scales
        // linearly. At or past distance it is opaque, with a light status bar, black icons and a
        // divider. Example with distance 400: scrollY 100 gives i = 0.25 and alpha (int) 63.75 =
        // 63.
        homeScrollview.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (scrollY <= 0) {
                    toolbarAlpha = 0;
                    StatusBarUtils.StatusBarDarkMode(_mActivity);
                    StatusBarUtils.transparencyBar(_mActivity);
                    myToolbar.setBgColor(Color.argb(toolbarAlpha, toolbarRed, toolbarGreen, toolbarBlue));
                    myToolbar.setTitleColor(Color.rgb(255, 255, 255));
                    myToolbar.setIvBackRes(R.drawable.select_channel_tag);
                    myToolbar.setRightIvResouce(R.drawable.bell_tag);
                    myToolbar.setDividerVisible(false);
                } else if (scrollY < distance) {
                    // The light status bar and dark title are applied only when entering the band
                    // from either end (alpha still 0 or 255). Later scroll events inside the band
                    // change only the background color.
                    if (toolbarAlpha == 0 || toolbarAlpha == 255) {
                        StatusBarUtils.statusBarLightMode(_mActivity);
                        myToolbar.setTitleColor(ContextCompat.getColor(_mActivity, R.color.black_333));
                        myToolbar.setDividerVisible(false);
                    }

                    // Float division keeps the fraction; with integer division every scrollY below
                    // distance would give 0.
                    float i = scrollY * 1f / distance;
                    toolbarAlpha = (int) (255 * i);
                    myToolbar.setBgColor(Color.argb(toolbarAlpha, toolbarRed, toolbarGreen, toolbarBlue));
                } else {
                    // The guard makes the opaque styling run once per entry into this band instead
                    // of on every scroll event past distance.
                    if (toolbarAlpha != 255) {
                        StatusBarUtils.statusBarLightMode(_mActivity);
                        myToolbar.setTitleColor(ContextCompat.getColor(_mActivity, R.color.black_333));
                        toolbarAlpha = 255;
                        myToolbar.setBgColor(Color.argb(toolbarAlpha, toolbarRed, toolbarGreen, toolbarBlue));
                        myToolbar.setIvBackRes(R.drawable.select_channel_tag_black);
                        myToolbar.setRightIvResouce(R.drawable.bell_tag_black);
                        myToolbar.setDividerVisible(true);
                    }

                    toolbarAlpha = 255;
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
        // Tapping the left toolbar icon reopens the channel picker, the same screen init opens
        // when no channel has been chosen yet.
        myToolbar.getIv_back().setOnClickListener(v -> ((MainFragment) getParentFragment())
                .startBrotherFragmentForResult(ChannelSeparationFragment
                                                       .newInstance(), 0));
        myToolbar.setToolbarClickListener(new MyToolbar.ToolbarClickListener() {
            @Override
            public void onRightIvClick(boolean isRead) {
                // With no stored token the bell opens the login screen (newInstance(1)); with a
                // token it opens the message list.
                if (TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(LoginFragment
                                                                                               .newInstance(1), 0);
                } else {
                    ((MainFragment) getParentFragment())
                            .startBrotherFragmentForResult(MessageListFragment.newInstance(), 0);
                }
            }

            @Override
            public void onRightTvClick() {

            }
        });
    }

    /**
     * Runs after onViewCreated, so the bound views exist. It loads the channel values, resets the
     * toolbar to transparent with a white title, and calls autoRefresh. That fires the refresh
     * listener, which is where the first getData call comes from.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        id = PreferencesUtils.getString(_mActivity, "channelId");
        categoryid = PreferencesUtils.getString(_mActivity, "categoryid");
        libraryid = PreferencesUtils.getString(_mActivity, "libraryid");
        myToolbar.setBgColor(ContextCompat.getColor(_mActivity, R.color.transparent));
        myToolbar.setTitleColor(ContextCompat.getColor(_mActivity, R.color.white));
        myToolbar.setTitle(PreferencesUtils.getString(_mActivity, "channelName"));
        refreshLayout.autoRefresh();

    }

    /**
     * The requests run concurrently and their responses may arrive in any order. Each callback
     * touches only its own section, so no order is needed between them.
     */
    private void getData() {
        getBannerData();
        getZbBanner();
        getRecommendedCourse();
        getPublicClass();
        getFineCourses();
        getHeadlineInformation();

    }

    /**
     * The ids come from the picked bean, but the title is read again from the channelName
     * preference, not from the bean. The refresh then reloads every section for the new channel.
     */
    @Override
    public void channeClhanges(ChannelBean.DataBean.ChildrenBean bean) {
        id = bean.getId();
        categoryid = bean.getCategoryid();
        libraryid = bean.getLibraryid();
        myToolbar.setTitle(PreferencesUtils.getString(_mActivity, "channelName"));
        refreshLayout.autoRefresh();

    }

    /**
     * Posts with no parameters. Only code "000" with non-null data reaches bindBannerData; any
     * other code changes nothing, so the previous banner stays on screen.
     */
    private void getBannerData() {
        OkGo.<HomeAdBean>post(Utils.andUrl("index/getIndexBanner"))
                .tag(this)
                .execute(new JsonCallback<HomeAdBean>() {
                    @Override
                    public void onSuccess(Response<HomeAdBean> response) {
                        String code = response.body().getCode();
                        switch (code) {
                            case "000":
                                HomeAdBean body = response.body();
                                if (body.getData() != null) {
                                    bindBannerData(body.getData());
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<HomeAdBean> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * Skipped entirely when id is blank, which leaves the ticker's current visibility unchanged.
     * Unlike the other requests, the raw id is sent as the body value, not a JSON-like string.
     * Non-empty data installs a new adapter and shows both ticker containers; empty data or an
     * error hides them.
     */
    private void getZbBanner(){
        if (StringUtil.isNotBlank(id)) {
            Map<String, String> map = new HashMap<>();
            map.put("body", id);
            OkGo.<CommonResponseBean<List<MyLiveCourseBean>>>post(Utils.andUrl("course/zbBanner"))
                    .tag(this)
                    .params(map)
                    .execute(new CommonCallback<CommonResponseBean<List<MyLiveCourseBean>>>() {
                        @Override
                        public void onSuccess(Response<CommonResponseBean<List<MyLiveCourseBean>>> response) {
                            List<MyLiveCourseBean> data = response.body().data;
                            if (data != null && data.size() != 0) {
                                // The click listener casts the clicked object to MyLiveCourseBean
                                // and opens course details by its courseid.
                                limitScroll.setOnItemClickListener(new LimitScrollerView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object bean) {
                                        MyLiveCourseBean myLiveCourseBean = (MyLiveCourseBean) bean;
                                        ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseDetailsFragment
                                                                                                                   .newInstance
                                                        ("",  null, myLiveCourseBean.getCourseid
                                                                ())
                                                , 0);
                                    }
                                });
                                // The adapter is attached before its data is set. setDatas itself
                                // also calls limitScroll.startScroll, so scrolling is started from
                                // both places.
                                adapter = new MyLimitScrollAdapter();
                                limitScroll.setDataAdapter(adapter);
                                adapter.setDatas(data);
                                limitScroll.startScroll();
                                zbBanner1.setVisibility(View.VISIBLE);
                                zbBanner2.setVisibility(View.VISIBLE);
                            }
                            else{
                                zbBanner1.setVisibility(View.GONE);
                                zbBanner2.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Response<CommonResponseBean<List<MyLiveCourseBean>>> response) {
                            super.onError(response);
                            zbBanner1.setVisibility(View.GONE);
                            zbBanner2.setVisibility(View.GONE);
                        }
                    });
        }
    }

    private void bindBannerData(List<HomeAdBean.DataBean> data) {
        List<String> items = new ArrayList<>();
        for (HomeAdBean.DataBean bean : data) {
            if (bean == null) {
                continue;
            }
            String imgurl = bean.getImgurl();
            if (TextUtils.isEmpty(imgurl)) {
                continue;
            }
            int idx = imgurl.lastIndexOf(".");
            items.add(imgurl.substring(0, idx) + "_ios" + imgurl.substring(idx));
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height is the first value from getScreenSize scaled by 528/750. Multiplying before
        // dividing keeps integer precision; for 1080 it gives 570240 / 750 = 760. The indicator
        // then sits 14% of that height (106) above the bottom.
        layoutParams.height = CommonUtils.getScreenSize(_mActivity)[0] * 528 / 750;
        banner.setIndicatorMarginBottom((int) (layoutParams.height * 0.14d));
        // Posted so that the module is measured after the current layout pass. measure(0, 0) uses
        // unspecified specs, so the measured height is the module's natural content height.
        llModule2Root.post(() -> {
            llModule2Root.measure(0, 0);
            int llmodule2Height = llModule2Root.getMeasuredHeight();
            final RelativeLayout.LayoutParams moduleLayoutParams = (RelativeLayout.LayoutParams) llModule2Root
                    .getLayoutParams();
            // The module's top margin is 86% of the banner height (760 gives 653), so it overlaps
            // the bottom 14% of the banner, the same band the indicator margin uses.
            moduleLayoutParams.topMargin = (int) (layoutParams.height * 0.86d);
            // Pushes the list down by how far the module plus 15dp reaches past the banner's
            // bottom. Example: 653 + 300 (module) + 45 (15dp at 3x) - 760 = 238.
            int topMargin = moduleLayoutParams.topMargin + llmodule2Height + CommonUtils.dp2px(_mActivity, 15) -
                    layoutParams.height;
            final LinearLayout.LayoutParams listLayoutParams = (LinearLayout.LayoutParams) llList
                    .getLayoutParams();
            listLayoutParams.topMargin = topMargin;
            myToolbar.measure(0, 0);
            // The toolbar becomes opaque when the module's top reaches the toolbar's bottom.
            // Example: 653 - 150 = 503.
            distance = moduleLayoutParams.topMargin - myToolbar.getMeasuredHeight();
        });

        // The sizing and distance work above still runs when no usable URL is left; only starting
        // the banner is skipped, so any images already shown stay.
        if (items.isEmpty()) {
            return;
        }
        // Slides change every 5000 ms; the click listener does nothing.
        banner.setImages(items)
              .setImageLoader(new GlideImageLoader())
              .setOnBannerListener(new OnBannerListener() {
                  @Override
                  public void OnBannerClick(int position) {

                  }
              })
              .setDelayTime(5000)
              .start();
    }

    /**
     * Sends the same categoryid body as the recommended-course request, but to the open-class
     * endpoint. Only code "000" with non-null data is handled; other codes and errors leave the
     * section as it was.
     */
    private void getPublicClass() {
        Map<String, String> map = new HashMap<>();
        String body = getRecommendedCourseParams();
        map.put("body", body);
        OkGo.<PublicClassBean>post(Utils.andUrl("index/getIndexGKKcourse"))
                .tag(this)
                .params(map)
                .execute(new JsonCallback<PublicClassBean>() {
                    @Override
                    public void onSuccess(Response<PublicClassBean> response) {
                        String code = response.body().getCode();
                        switch (code) {
                            case "000":
                                if (response.body().getData() != null) {
                                    bindOpenCourseData(response.body());
                                }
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
     * An empty list hides both the header row and the list. Otherwise the data is passed in and
     * the click listener is set again on every refresh. The listener reads the course id from the
     * adapter at click time, so it always follows the latest data.
     */
    private void bindOpenCourseData(PublicClassBean body) {
        List<PublicClassBean.DataBean> data = body.getData();
        if (data.size() == 0) {
            linePublicClass.setVisibility(View.GONE);
            publicClassist.setVisibility(View.GONE);
            return;
        }
        linePublicClass.setVisibility(View.VISIBLE);
        publicClassist.setVisibility(View.VISIBLE);
        homePublicClassAdapter.setdata(data);
        homePublicClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseDetailsFragment
                                                                                           .newInstance("", null,
                                                                                                        homePublicClassAdapter
                                                                                                .getData(position)
                                                                                                        .getCourseId
                                                                                                                ()), 0);
            }
        });
    }

    /**
     * Builds a JSON-like string with an unquoted key by concatenation. A categoryid of "12" gives
     * {categoryid:"12"}, and a null categoryid gives {categoryid:"null"}.
     */
    public String getRecommendedCourseParams() {
        String body = "{categoryid:" + "\"" + categoryid + "\"" + "}";
        return body;
    }

    /**
     * Null or empty data hides the header and list. A code other than "000", or an error, leaves
     * the section as it was.
     */
    private void getRecommendedCourse() {
        Map<String, String> map = new HashMap<>();
        String body = getRecommendedCourseParams();
        map.put("body", body);
        OkGo.<RecommendedCourseBean>post(Utils.andUrl("index/getIndexCourse"))
                .tag(this)
                .params(map)
                .execute(new JsonCallback<RecommendedCourseBean>() {
                    @Override
                    public void onSuccess(Response<RecommendedCourseBean> response) {
                        String code = response.body().getCode();
                        switch (code) {
                            case "000":
                                List<RecommendedCourseBean.DataBean> data = response.body().getData();
                                if (data == null || data.isEmpty()) {
                                    lineRecommendedCourse.setVisibility(View.GONE);
                                    rcvCourses.setVisibility(View.GONE);
                                } else {
                                    bindRecoCourseData(data);
                                }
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
     * The adapter, click listener and spacing decoration are created only on the first non-empty
     * response. Later refreshes call reloadData instead, so decorations do not pile up, because
     * addItemDecoration adds one more each time it is called.
     */
    private void bindRecoCourseData(List<RecommendedCourseBean.DataBean> data) {
        lineRecommendedCourse.setVisibility(View.VISIBLE);
        rcvCourses.setVisibility(View.VISIBLE);
        if (courseAdapter == null) {
            courseAdapter = new CourseAdapter(_mActivity, data, R.layout.item_index_reco_course);
            courseAdapter.setOnListItemClickListener((v, position) -> {
                // Reads from the adapter's current data at click time and ignores entries without
                // a course id.
                RecommendedCourseBean.DataBean dataBean = courseAdapter.getData().get(position);
                if (dataBean == null || TextUtils.isEmpty(dataBean.getCourseId())) {
                    return;
                }
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseDetailsFragment
                                                                                           .newInstance("", null,
                                                                                                        dataBean
                                                                                                .getCourseId
                                                                                                        ()), 0);
            });
            int spacePixels = CommonUtils.dp2px(_mActivity, 7.5f);
            rcvCourses.addItemDecoration(new SpaceItemDecoration(spacePixels, 0));
            rcvCourses.setAdapter(courseAdapter);
        } else {
            courseAdapter.reloadData(data, true);
        }
    }

    /**
     * Also sends the stored token with the body. Every failure path calls fineCourseShow(false):
     * null body, empty or non-"000" code, null or empty data, and network error.
     */
    private void getFineCourses() {
        String requestBody = getFineCourseBodyParams();
        Map<String, String> params = new HashMap<>();
        params.put("body", requestBody);
        params.put("token", PreferencesUtils.getString(_mActivity, "token"));
        OkGo.<CourseListBean>post(Utils.andUrl("course/yxwlist"))
           .tag(this)
           .params(params)
           .execute(new JsonCallback<CourseListBean>() {
               @Override
               public void onSuccess(Response<CourseListBean> response) {
                   CourseListBean body = response.body();
                   if (body == null) {
                       fineCourseShow(false);
                       return;
                   }
                   String code = body.getCode();
                   if (TextUtils.isEmpty(code)) {
                       fineCourseShow(false);
                       return;
                   }
                   if (!TextUtils.equals("000", code)) {
                       fineCourseShow(false);
                       return;
                   }
                   List<CourseListBean.DataBean> data = body.getData();
                   if (data == null || data.isEmpty()) {
                       fineCourseShow(false);
                       return;
                   }
                   fineCourseShow(true);
                   // Type 0 entry at the top of the list
                   CourseListBean.DataBean headerBean = new CourseListBean.DataBean();
                   headerBean.setType(0);
                   // Inserting into the response list shifts each real course down by one. With
                   // three courses the list holds four entries, and course k sits at index k + 1;
                   // adapter positions count the added entry.
                   data.add(0, headerBean);
                   bindFineCourses(data);

               }

               @Override
               public void onError(Response<CourseListBean> response) {
                   super.onError(response);
                   fineCourseShow(false);
               }
           });
    }

    /**
     * Only the list's visibility changes; the adapter keeps its old data while the list is hidden.
     */
    private void fineCourseShow(boolean show) {
        rcvFineCourses.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads channelId straight from preferences instead of the id field, so after channeClhanges
     * the request uses whatever that preference holds. It asks for the first page ("0") of three
     * ("3") paid courses, with empty order status and category. If a JSONException occurs the
     * method returns null, and null is sent as the body.
     */
    private String getFineCourseBodyParams() {
        String body = null;

        JSONObject jo = new JSONObject();
        try {
            jo.put("channelid", PreferencesUtils.getString(_mActivity, "channelId"));
            jo.put("courseType", "pay");
            jo.put("orderStatus", "");
            jo.put("page", "0");
            jo.put("rows", "3");
            jo.put("categoryId", "");
            body = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * The first call creates the adapter and its callback and attaches it to the list. Later calls
     * swap the list and call notifyDataSetChanged, so the callbacks set here stay in place.
     */
    private void bindFineCourses(List<CourseListBean.DataBean> data) {
        if (fineCourseAdapter == null) {
            fineCourseAdapter = new IndexFineCourseAdapter(_mActivity);
            fineCourseAdapter.setFineCourses(data);
            fineCourseAdapter.setOnOperateFineCourseCallback(new IndexFineCourseAdapter
                    .OnOperateFineCourseCallback() {
                @Override
                public void onSeeCourseDetail(int position) {
                    // The course list is read from the adapter when the item is tapped, so the
                    // position refers to the list from the latest refresh, added entry included.
                    List<CourseListBean.DataBean> fineCourses = fineCourseAdapter.getFineCourses();
                    if (fineCourses == null) {
                        return;
                    }
                    CourseListBean.DataBean item = fineCourses.get(position);
                    if (item == null) {
                        return;
                    }
                    String courseId = item.getCourseId();
                    if (TextUtils.isEmpty(courseId)) {
                        return;
                    }
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseDetailsFragment
                                                                                               .newInstance("",
                                                                                                            null,
                                                                                                            courseId),
                                                                                       0);
                }

                @Override
                public void onSeeMore() {
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseFrament.newInstance
                            ("pay"), 0);
                }
            });
            rcvFineCourses.setAdapter(fineCourseAdapter);
        } else {
            fineCourseAdapter.setFineCourses(data);
            fineCourseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same hand-built format as getRecommendedCourseParams, keyed by id: an id of "7" gives
     * {id:"7"}.
     */
    public String getHeadlineInformationParams() {
        String body = "{id:" + "\"" + id + "\"" + "}";
        return body;
    }

    /**
     * A null body returns without changing anything. A code other than "000", or null data, hides
     * the section; an empty list is hidden later in bindInfoData. An error leaves the section as
     * it was.
     */
    private void getHeadlineInformation() {
        Map<String, String> map = new HashMap<>();
        String body = getHeadlineInformationParams();
        map.put("body", body);
        OkGo.<HomeInformationBean>post(Utils.andUrl("index/getIndexCmsArticle"))
                .tag(this)
                .params(map)
                .execute(new JsonCallback<HomeInformationBean>() {
                    @Override
                    public void onSuccess(Response<HomeInformationBean> response) {
                        if (response.body() == null) {
                            return;
                        }
                        String code = response.body().getCode();
                        switch (code) {
                            case "000":
                                List<HomeInformationBean.DataBean> data = response.body().getData();
                                if (data == null) {
                                    linearlayout_information.setVisibility(View.GONE);
                                    theHeadlineInformation.setVisibility(View.GONE);
                                    return;
                                }
                                bindInfoData(data);
                                break;
                            default:
                                linearlayout_information.setVisibility(View.GONE);
                                theHeadlineInformation.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<HomeInformationBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * The click listener is set again on every bind and looks up the article id from the adapter
     * at click time, then opens the detail screen for that id.
     */
    private void bindInfoData(List<HomeInformationBean.DataBean> data) {
        if (data.size() == 0) {
            linearlayout_information.setVisibility(View.GONE);
            theHeadlineInformation.setVisibility(View.GONE);
            return;
        }
        linearlayout_information.setVisibility(View.VISIBLE);
        theHeadlineInformation.setVisibility(View.VISIBLE);
        homeHeadlineInformationAdapter.setData(data);
        homeHeadlineInformationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(InformationDetailsFragment
                                                                                           .newInstance
                        (homeHeadlineInformationAdapter.getData(position).getId()), 0);
            }
        });
    }

    /**
     * Maps the entry buttons to course lists filtered by "zbo", "free" and "pay". The two
     * recommended "more" buttons fall through to the same unfiltered list ("").
     */
    @OnClick({R.id.home_hot_lin, R.id.home_live_lin, R.id.home_new_lin, R.id.information_more, R.id.recommended_course_more, R.id.recommended_more
            , R.id.limit_yugao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_hot_lin:
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseFrament.newInstance("zbo"),
                                                                                   0);
                break;
            case R.id.home_live_lin:
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseFrament.newInstance("free"),
                                                                                   0);
                break;
            case R.id.home_new_lin:
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseFrament.newInstance("pay"),
                                                                                   0);
                break;
            case R.id.information_more:
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(InformationFragment.newInstance(),
                                                                                   0);
                break;
            case R.id.recommended_more:
            case R.id.recommended_course_more:
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CourseFrament.newInstance("")
                        , 0);
                break;
            case R.id.limit_yugao:
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(ZbPreviewFrament.newInstance(),
                        0);
                break;
        }
    }

    /**
     * Receives plain Integer posts on the registered buses. For position 0 it restores the status
     * bar mode that matches the toolbar: dark and transparent while alpha is 0, light otherwise.
     */
    @Subscribe
    public void onVisible(Integer position) {
        if (position == 0) {
            if (toolbarAlpha == 0) {
                StatusBarUtils.StatusBarDarkMode(_mActivity);
                StatusBarUtils.transparencyBar(_mActivity);
            } else {
                StatusBarUtils.statusBarLightMode(_mActivity);
            }
        }
    }

    /**
     * Only logs the event; the position value it reads is not used further.
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        LogUtil.e(tag, "onTabSelectedEvent");
        int position = event.position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page tracking; onPause ends it with the same page name, so the two must
        // stay paired.
        MobclickAgent.onPageStart("HomeFragment");
    }

    /**
     * Hide and show do not fire the scroll callback, so when the fragment is shown again the
     * status bar is set from toolbarAlpha using the same rule as onVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e(tag, "onHiddenChanged:" + hidden);
        if (!hidden) {
            if (toolbarAlpha == 0) {
                StatusBarUtils.StatusBarDarkMode(_mActivity);
                StatusBarUtils.transparencyBar(_mActivity);
            } else {
                StatusBarUtils.statusBarLightMode(_mActivity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    /**
     * Releases the ButterKnife bindings and unregisters from both buses that onViewCreated
     * registered on, so a recreated view can register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * Adapter for the live ticker. It is an inner class because setDatas calls startScroll on the
     * outer limitScroll and getView inflates with _mActivity.
     */
    class MyLimitScrollAdapter implements LimitScrollerView.LimitScrollAdapter {

        private List<MyLiveCourseBean> datas;

        public void setDatas(List<MyLiveCourseBean> datas) {
            this.datas = datas;
            limitScroll.startScroll();
        }

        @Override
        public int getCount() {
            // Returns 0 until setDatas is called, so a ticker bound before data arrives has
            // nothing to show.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public View getView(int position) {
            // A new view is inflated for every call, and each one carries its bean as the view
            // tag.
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.limit_scroller_item, null, false);
            TextView zb_cname = (TextView) view.findViewById(R.id.zb_cname);
            TextView zb_state = (TextView) view.findViewById(R.id.zb_state);
            TextView zb_salesNum = (TextView) view.findViewById(R.id.zb_salesNum);
            GifImageView gifimageview = (GifImageView) view.findViewById(R.id.gifimageview);
            MyLiveCourseBean bean = datas.get(position);
            view.setTag(bean);
            zb_cname.setText(bean.getCname());
            // State "0" shows "未开始" (not started) and hides the animated icon. State "1" shows
            // "直播中" (live) and shows it. Any other state keeps the layout's default text and icon
            // visibility.
            if ("0".equals(bean.getZbostate())) {
                zb_state.setText("未开始");
                gifimageview.setVisibility(View.GONE);
            } else if ("1".equals(bean.getZbostate())) {
                zb_state.setText("直播中");
                gifimageview.setVisibility(View.VISIBLE);
            }
            // Shows the booking count followed by "人预约" (people booked). For a count of 12 the
            // text is "12人预约".
            zb_salesNum.setText(bean.getSalesNum() + "人预约");
            return view;
        }
    }
}
