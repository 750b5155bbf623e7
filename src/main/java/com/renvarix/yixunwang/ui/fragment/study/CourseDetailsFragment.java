/*
 * Loads a course's details from course/detail and renders the header, live banner, price or
 * classroom bar, and the intro and outline tabs. Each successful load is kept in courseDetailsBean
 * and also in the Happ holder that the tab fragments read. Actions that change the course on the
 * server reload the details so the screen follows: favourite, free sign-up, and a finished payment
 * reported over EventBus. Taps that need the details or a login go through onViewOnClick. The
 * outline tab calls playCourseware and joinLiveRoom to open the player or the live room.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.renvarix.live.tic.ClassInfo;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.CourseDetailsPagerAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.bean.course.CoursewareEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.ui.activity.loginregister.LoginActivity;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.renvarix.yixunwang.ui.fragment.ConfirmOrderFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import pl.droidsonroids.gif.GifImageView;

/**
 * 课程详情: header (cover, name, hours, sign-ups, live banner), intro and outline (or included
 * courses of a package) tabs, favourite, share, free sign-up, buy, and entering the live class.
 * Data comes from course/detail.
 */
public class CourseDetailsFragment extends BaseBackFragment {

    private static final String KEY_FROMTYPE = "key_fromtype";
    private static final String KEY_LIVECOURSE = "key_livecourse";
    private static final String KEY_COURSEID = "key_courseid";
    private static final String KEY_FROMACTIVITY = "key_fromactivity";

    @BindView(R.id.ll_tool_bar)
    LinearLayout llToolBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.svp)
    SuperVideoPlayer svp;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.class_hour)
    TextView classHour;
    @BindView(R.id.registration_number)
    TextView registrationNumber;
    @BindView(R.id.live_time)
    TextView liveTime;
    @BindView(R.id.rel)
    LinearLayout rel;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.go_into_the_classroom)
    TextView goIntoTheClassroom;
    @BindView(R.id.preferential_price)
    TextView preferentialPrice;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.customer_service)
    TextView customerService;
    @BindView(R.id.sign_up)
    TextView signUp;
    @BindView(R.id.iv_right1)
    ImageView ivRight;
    @BindView(R.id.live_in)
    LinearLayout liveIn;
    @BindView(R.id.next_live_time)
    LinearLayout nextLiveTime;
    @BindView(R.id.buy_entrance)
    RelativeLayout buyEntrance;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.gifimageview)
    GifImageView gifImageView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    Unbinder unbinder;
    /**
     * Sent with every request. When fromType is "2" with a timetable entry, initViews overwrites
     * it, so the argument may be empty.
     */
    private String courseId;
    private String fromType;
    private MyLiveCourseBean liveCourse;
    private boolean fromActivity;
    /**
     * Null until the first successful load, and onViewOnClick, share and joinLiveRoom do nothing
     * while it is null. Once set, it always has a non-null course info, because onSuccess rejects
     * replies without one.
     */
    private CourseDetailsBean courseDetailsBean;

    /**
     * fromType "2" means opened from the live timetable: the course id and live state come from
     * liveCourse, and courseId may be empty.
     */
    public static CourseDetailsFragment newInstance(String fromType, MyLiveCourseBean liveCourse, String courseId) {
        // Delegates with fromActivity false, so back pops this fragment instead of finishing the
        // activity.
        return newInstance(fromType, liveCourse, courseId, false);
    }

    /**
     * fromActivity is true when CourseDetailActivity hosts the page; back then closes the activity.
     */
    public static CourseDetailsFragment newInstance(String fromType, MyLiveCourseBean liveCourse, String courseId, boolean fromActivity) {
        // All four values go into the arguments bundle and are read back in initViews.
        Bundle args = new Bundle();
        args.putString(KEY_FROMTYPE, fromType);
        args.putSerializable(KEY_LIVECOURSE, liveCourse);
        args.putString(KEY_COURSEID, courseId);
        args.putBoolean(KEY_FROMACTIVITY, fromActivity);
        CourseDetailsFragment fragment = new CourseDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_course_details_fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString(KEY_COURSEID);
            fromType = bundle.getString(KEY_FROMTYPE);
            liveCourse = (MyLiveCourseBean) bundle.getSerializable(KEY_LIVECOURSE);
            fromActivity = bundle.getBoolean(KEY_FROMACTIVITY);
        }
        // The timetable entry's course id takes precedence over the passed courseId.
        if ("2".equals(fromType) && liveCourse != null) {
            courseId = liveCourse.getCourseid();
        }
        tvTitle.setText("课程详情");
        // The embedded player stays hidden on this page.
        svp.setVisibility(View.GONE);
        // Strikes through the original price, which is shown next to the discounted one.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The error state's retry button repeats the same load.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseDetails();
            }
        });
        // Registered before the first load and unregistered in onDestroyView, so payment results
        // are handled only while the view exists.
        EventBus.getDefault().register(this);
        getCourseDetails();
    }

    @Override
    protected void lazyFetchData() {
    }

    private String token() {
        return PreferencesUtils.getString(_mActivity, "token");
    }

    private void getCourseDetails() {
        Map<String, String> params = new HashMap<>();
        // Uses the same JSON-like body as the outline request. The token is optional, so a guest
        // still sees the details.
        params.put("body", "{courseId:\"" + courseId + "\"}");
        if (!TextUtils.isEmpty(token())) {
            params.put("token", token());
        }
        OkGo.<CommonResponseBean<CourseDetailsBean>>post(Utils.andUrl("course/detail"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<CourseDetailsBean>>() {
                    @Override
                    public void onStart(Request<CommonResponseBean<CourseDetailsBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Null bound fields mean the view was unbound; the callbacks then leave
                        // the UI alone.
                        if (multipleStatusView != null) {
                            multipleStatusView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<CommonResponseBean<CourseDetailsBean>> response) {
                        if (multipleStatusView == null) {
                            return;
                        }
                        CommonResponseBean<CourseDetailsBean> body = response.body();
                        // Any reply short of code "000" with course info shows the error state
                        // with its retry button, including a null body.
                        if (body != null && "000".equals(body.code) && body.data != null && body.data.getCourseInfo() != null) {
                            courseDetailsBean = body.data;
                            // The sub pages read the course from here.
                            Happ.getNewInstance().setCourseDetailsBean(courseDetailsBean);
                            // Happ is set before showDetails creates the pager on the first load,
                            // so the tab fragments find the course when they build their views.
                            showDetails();
                        } else {
                            multipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<CourseDetailsBean>> response) {
                        super.onError(response);
                        if (multipleStatusView != null) {
                            multipleStatusView.showError();
                        }
                    }
                });
    }

    private void showDetails() {
        CourseDetailsBean.CourseInfoBean info = courseDetailsBean.getCourseInfo();
        // Picasso is skipped when the image address is empty, leaving the layout's default cover.
        if (!TextUtils.isEmpty(info.getCimage())) {
            Picasso.with(_mActivity).load(info.getCimage()).into(coverImg);
        }
        tvTitle.setText(info.getCname());
        courseName.setText(info.getCname());
        // Example: period 12 shows "12课时", and a null sales count shows "0人报名".
        classHour.setText(info.getPeriod() + "课时");
        registrationNumber.setText((info.getSalesNum() == null ? "0" : info.getSalesNum()) + "人报名");
        // Only isCollect "y" shows the filled favourite icon.
        ivRight.setImageResource("y".equals(info.getIsCollect()) ? R.mipmap.collect_icon : R.mipmap.not_collect_icon);
        showLiveState();
        showSaleState(info);
        // The adapter is created on the first load only. Later reloads refresh the header and bars
        // but keep the existing tabs and their fragments.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new CourseDetailsPagerAdapter(getChildFragmentManager(), info.getClassify()));
            tabs.setViewPager(viewPager);
        }
        multipleStatusView.showContent();
    }

    /**
     * From the live timetable the banner follows the timetable entry; otherwise a running live
     * session wins over an upcoming one.
     */
    private void showLiveState() {
        // Both banners are hidden first, so a reload never leaves one showing from earlier data.
        liveIn.setVisibility(View.GONE);
        nextLiveTime.setVisibility(View.GONE);
        if ("2".equals(fromType) && liveCourse != null) {
            // From the timetable, "0" shows the upcoming time, "1" shows the running banner, and
            // any other state shows neither. Outside the timetable, if zboNow and zboWill are both
            // set, only the running banner shows.
            if ("0".equals(liveCourse.getZbostate())) {
                nextLiveTime.setVisibility(View.VISIBLE);
                liveTime.setText(liveCourse.getZbostarttime());
            } else if ("1".equals(liveCourse.getZbostate())) {
                liveIn.setVisibility(View.VISIBLE);
            }
        } else if (courseDetailsBean.getZboNow() != null) {
            liveIn.setVisibility(View.VISIBLE);
        } else if (courseDetailsBean.getZboWill() != null) {
            nextLiveTime.setVisibility(View.VISIBLE);
            liveTime.setText(courseDetailsBean.getZboWill().getZbostarttime());
        }
    }

    /**
     * Sale statuses "01".."03": not signed up, the buy bar shows the price. "04".."06": signed up,
     * the classroom button shows while a live session runs.
     */
    private void showSaleState(CourseDetailsBean.CourseInfoBean info) {
        if (isSignedUp(info)) {
            buyEntrance.setVisibility(View.GONE);
            // Signed-up users lose the buy bar, and the classroom button appears only while zboNow
            // is set.
            goIntoTheClassroom.setVisibility(courseDetailsBean.getZboNow() != null ? View.VISIBLE : View.GONE);
            return;
        }
        buyEntrance.setVisibility(View.VISIBLE);
        goIntoTheClassroom.setVisibility(View.GONE);
        // Utils.bigDecimalIsZero decides whether the course is free. A free course shows "免费" in
        // green, an empty original price and a free sign-up label, which onViewOnClick maps to
        // addFreeCourse.
        if (Utils.bigDecimalIsZero(info.getPrice())) {
            preferentialPrice.setText("免费");
            preferentialPrice.setTextColor(getResources().getColor(R.color.original_price_green));
            originalPrice.setText("");
            signUp.setText("免费报名");
        } else {
            preferentialPrice.setText("￥" + info.getPrice());
            // Example: price 99 and saleprice 199 show "￥99" and a struck-through "￥199". A null
            // saleprice leaves the struck field empty.
            originalPrice.setText(info.getSaleprice() == null ? "" : "￥" + info.getSaleprice());
            signUp.setText("立即购买");
        }
    }

    /**
     * Same rule as the outline tab's mayOpen: "04", "05" and "06" mean signed up.
     */
    private boolean isSignedUp(CourseDetailsBean.CourseInfoBean info) {
        String status = info.getSaleStatus();
        return "04".equals(status) || "05".equals(status) || "06".equals(status);
    }

    public void onViewOnClick(View v) {
        // Back, customer service and share work before the details load and without a login.
        switch (v.getId()) {
            case R.id.iv_back:
                if (fromActivity) {
                    _mActivity.finish();
                } else {
                    pop();
                }
                return;
            case R.id.customer_service:
                ToastUtils.toastS(_mActivity, "客服暂未开通");
                return;
            case R.id.iv_share1:
                share();
                return;
            default:
                break;
        }
        if (courseDetailsBean == null) {
            return;
        }
        // The remaining actions need loaded details and a stored token. Without a token the login
        // screen opens and nothing else happens.
        if (TextUtils.isEmpty(token())) {
            LoginActivity.openLogin(_mActivity, LoginFragment.LOGIN_DEFAULT);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_right1:
                collect();
                break;
            case R.id.sign_up:
                // The same zero-price test as showSaleState chooses between free sign-up and the
                // order screen, which receives the course id and classify.
                if (Utils.bigDecimalIsZero(courseDetailsBean.getCourseInfo().getPrice())) {
                    addFreeCourse();
                } else {
                    start(ConfirmOrderFragment.newInstance(courseId, courseDetailsBean.getCourseInfo().getClassify()));
                }
                break;
            case R.id.go_into_the_classroom:
                // Enters the running session held in zboNow; without one the tap does nothing.
                if (courseDetailsBean.getZboNow() != null) {
                    openLiveRoom(courseDetailsBean.getZboNow().getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves both the classroom button, with zboNow's id, and the outline tab, with a live
     * section's courseware id. ClassInfo is set before the activity opens.
     */
    private void openLiveRoom(String coursewareId) {
        CourseDetailsBean.CourseInfoBean info = courseDetailsBean.getCourseInfo();
        // The room joins the classroom and the signalling room of the course's room id.
        ClassInfo.getInstance().setClassId(String.valueOf(info.getRoomId()));
        StudentLiveRoomActivity.openStudentLiveRoom(_mActivity, courseId, coursewareId, info.getCimage(), info.getCname());
    }

    private void collect() {
        final CourseDetailsBean.CourseInfoBean info = courseDetailsBean.getCourseInfo();
        // The current isCollect picks the direction: cancelling sends collectId, while adding
        // sends courseId.
        final boolean collected = "y".equals(info.getIsCollect());
        Map<String, String> params = new HashMap<>();
        params.put("token", token());
        String url;
        if (collected) {
            url = Utils.andUrl("course/cancelCollect");
            params.put("body", "{collectId:\"" + info.getCollectId() + "\"}");
        } else {
            url = Utils.andUrl("course/collect");
            params.put("body", "{courseId:\"" + courseId + "\"}");
        }
        OkGo.<CommonResponseBean<Object>>post(url)
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<Object>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<Object>> response) {
                        // A non-"000" reply leaves the icon as it was and only shows a failure
                        // toast.
                        if (!"000".equals(response.body().code)) {
                            ToastUtils.toastS(_mActivity, "操作失败");
                            return;
                        }
                        ToastUtils.toastS(_mActivity, collected ? "取消成功" : "收藏成功");
                        // The collect id for a later cancel comes with the reloaded details.
                        getCourseDetails();
                    }
                });
    }

    private void addFreeCourse() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token());
        // The body carries the course id, the user id stored under "uid" and a site id.
        params.put("body", "{courseId:\"" + courseId + "\",userId:\"" + PreferencesUtils.getString(_mActivity, "uid")
                + "\",siteId:\"YOUR_SITE_ID\"}");
        OkGo.<CommonResponseBean<Object>>post(Utils.andUrl("trade/addFreeCourse"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<Object>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<Object>> response) {
                        if ("000".equals(response.body().code)) {
                            ToastUtils.toastS(_mActivity, "报名成功");
                            // The reload brings back a signed-up sale status, which hides the buy
                            // bar.
                            getCourseDetails();
                        } else {
                            ToastUtils.toastS(_mActivity, "报名失败");
                        }
                    }
                });
    }

    private void share() {
        // Sharing needs the loaded cover image and name, so it does nothing before the first load.
        if (courseDetailsBean == null) {
            return;
        }
        CourseDetailsBean.CourseInfoBean info = courseDetailsBean.getCourseInfo();
        // The link carries only the course id. The title is the app's own label and the
        // description is the course name.
        UMWeb web = new UMWeb("http://www.course-share.example/course/shareCourse?courseid=" + courseId);
        PackageManager pm = _mActivity.getPackageManager();
        web.setTitle(_mActivity.getApplicationInfo().loadLabel(pm).toString());
        if (!TextUtils.isEmpty(info.getCimage())) {
            // A thumbnail is added only when the course has a cover image.
            web.setThumb(new UMImage(_mActivity, info.getCimage()));
        }
        web.setDescription(info.getCname());
        // With a null callback, share results are not reported back to this page.
        new ShareAction(_mActivity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(null).open();
    }

    /**
     * A finished payment (PayResultFragment) reloads the details so the sale state follows.
     */
    @Subscribe
    public void onMessageEvent(MessageDataEvent event) {
        // Other messages on the bus are ignored.
        if ("UPDATECOURSE".equals(event.message)) {
            getCourseDetails();
        }
    }

    /**
     * A recorded or replay section tapped in the outline opens the player.
     */
    public void playCourseware(CoursewareEntity courseware) {
        // Each tap starts a new VideoPlayingFragment on this fragment's stack.
        start(VideoPlayingFragment.newInstance(courseware));
    }

    /**
     * A running live section tapped in the outline opens the live room.
     */
    public void joinLiveRoom(String coursewareId) {
        // openLiveRoom reads the course info, so a tap before the first load is ignored.
        if (courseDetailsBean != null) {
            openLiveRoom(coursewareId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels requests still in flight for this fragment, including reloads started by
        // favourite or sign-up.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
