/*
 * Shows the details of one course loaded from the course/detail endpoint, and handles bookmarking
 * it, signing up and entering its live classroom. initViews reads the course id, the source type
 * and an optional live-course record from the arguments, and the login token; getCourseDetails
 * then posts the request. On code "000" the response is stored in a field and in the Happ
 * singleton, and a short background thread posts message 1 to MyHandler, which fills every view
 * from that stored response. The click handler reuses the same stored response; after a successful
 * bookmark, cancel or sign-up it either reposts message 1 or reloads the details. Every request is
 * tagged with the fragment, so onDestroyView can cancel them along with pending handler messages
 * before the views are unbound.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.CourseDetailsPagerAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.AddFreeCourseBean;
import com.renvarix.yixunwang.bean.CourseCollectBean;
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.suixinbo.model.CurLiveInfo;
import com.renvarix.yixunwang.suixinbo.model.MySelfInfo;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailsFragment extends BaseBackFragment {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Replaced by a new adapter each time message 1 is handled in portrait orientation, so the
     * tabs always reflect the latest loaded classify value.
     */
    CourseDetailsPagerAdapter courseDetailsPagerAdapter;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.registration_number)
    TextView registrationNumber;
    @BindView(R.id.class_hour)
    TextView classHour;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.live_in)
    LinearLayout liveIn;
    @BindView(R.id.buy_entrance)
    RelativeLayout buyEntrance;
    @BindView(R.id.next_live_time)
    LinearLayout nextLiveTime;
    @BindView(R.id.rel)
    LinearLayout rel;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.preferential_price)
    TextView preferentialPrice;
    @BindView(R.id.sign_up)
    TextView signUp;
    @BindView(R.id.customer_service)
    TextView customerService;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.right_btn)
    ImageButton btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.go_into_the_classroom)
    TextView goIntoTheClassroom;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.live_time)
    TextView liveTime;

    /**
     * Set only when the loaded course reports isCollect "y", and sent by cancelollection() as the
     * body of a cancel-bookmark request.
     */
    private String collectId;
    Unbinder unbinder;
    /**
     * True when the course price is greater than zero; onViewOnClick reads it to choose between
     * the order page and the direct sign-up request.
     */
    private boolean isFree;

    /**
     * Endpoint of the next bookmark request, chosen in onViewOnClick from the current isCollect
     * value.
     */
    String url;

    private static String KEY_FROMTYPE = "key_fromtype";
    private static String KEY_COURSEWARE = "key_courseware";

    static String KEY_COURSEID = "course_id";

    /**
     * Last response with code "000"; the handler, the click actions and the request bodies all
     * read from it, so it must be set before message 1 is handled.
     */
    CourseDetailsBean courseDetailsBean;
    /**
     * Taken from the arguments, or from dataBean when fromType is "2", and embedded in the request
     * bodies built by toString() and addFreeCourse().
     */
    private String courseId;
    /**
     * Stores all three values in the argument bundle so they survive fragment recreation; dataBean
     * may be null unless fromType is "2", because getCourseDetails and the handler then
     * dereference it.
     */
    public static CourseDetailsFragment newInstance(String fromtype, MyLiveCourseBean.DataBean dataBean, String id) {
        Bundle args = new Bundle();
        args.putString(KEY_COURSEID, id);
        args.putString(KEY_FROMTYPE, fromtype);
        args.putSerializable(KEY_COURSEWARE, dataBean);
        CourseDetailsFragment fragment = new CourseDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_details_fragment;
    }

    @Override
    public String toString() {
        // Doubles as the request body for course/detail and course/collect; for example, courseId
        // "42" gives {courseId:"42"}.
        return "{" + "courseId:" + "\"" + courseId + "\"}";
    }

    /**
     * Builds the cancel-bookmark body, for example {collectId:"7"}, from the id saved when the
     * course was last shown as bookmarked.
     */
    public String cancelollection(){
        return "{" +
                "collectId:\"" + collectId + "\"}";
    }
    private String fromType;
    /**
     * Live-course record passed in by the caller; used only when fromType is "2", for the course
     * id and the live state and start time.
     */
    MyLiveCourseBean.DataBean dataBean;

    /**
     * Binds the views first, because getCourseDetails calls the loading view before any response
     * arrives and the handler later writes to the bound fields.
     */
    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle!=null){
            courseId = bundle.getString(KEY_COURSEID);
            fromType = bundle.getString(KEY_FROMTYPE);
            dataBean = (MyLiveCourseBean.DataBean) bundle.getSerializable(KEY_COURSEWARE);

        }
        // token and userId stay null when not logged in, so the details request goes out without a
        // token and every click action only shows the login toast.
        if (Constant.ISLOGIN) {
            token = Happ.getNewInstance().getLoginBean().getData().getToken();
            userId= Happ.getNewInstance().getLoginBean().getData().getUserinfo().getId();

        }

        initToolbarNav(toolbar);
        tvToolbar.setText("课程详情");

        getCourseDetails();

    }

    /**
     * Both are created anew on each successful load; MyThread reads the myHandler field at run
     * time, so it always posts to the newest handler.
     */
    MyThread myThread;
    MyHandler myHandler;
    private void getCourseDetails() {
        // For the "2" source the course id from the live-course record overrides the argument
        // value, and that value is kept for later requests too.
        if ("2".equals(fromType)) {
            courseId = dataBean.getCourseid();
        }
        Map<String, String> params = new HashMap<>();
        params.put("body", toString());

        // The token is optional here, so the details also load for visitors who are not logged in.
        if (!StringUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<CourseDetailsBean>post(Utils.andUrl("course/detail"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<CourseDetailsBean>() {
                    @Override
                    public void onStart(Request<CourseDetailsBean, ? extends Request> request) {
                        super.onStart(request);
                        multipleStatusView.showLoading();

                    }

                    @Override
                    public void onSuccess(Response<CourseDetailsBean> response) {
                        // Only code "000" renders content; any other code, like a transport error,
                        // switches to the error view.
                        if (response.body()!=null){
                            switch (response.body().getCode()){
                                case "000":
                                    courseDetailsBean=null;
                                    courseDetailsBean = response.body();

                                    // Stored globally as well, because the classroom action reads
                                    // the host name and room number from the Happ copy rather than
                                    // from this field.
                                    Happ.getNewInstance().setCourseDetailsBean(courseDetailsBean);
                                    // The handler is created here on the thread running onSuccess;
                                    // the no-argument Handler constructor binds it to that
                                    // thread's Looper, so handleMessage runs there and not on the
                                    // worker thread.
                                    myHandler=new MyHandler();
                                    myThread=new MyThread();
                                    new Thread(myThread).start();
                                    break;
                                default:
                                    // If the body is null, neither branch runs and the loading
                                    // view stays shown.
                                    multipleStatusView.showError();
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onError(Response<CourseDetailsBean> response) {
                        super.onError(response);
                        multipleStatusView.showError();
                    }

                });

    }

    /**
     * Only posts message 1 to the current handler; it is started again after a bookmark is
     * cancelled, to redraw the page from the updated bean.
     */
    class MyThread implements Runnable{
        @Override
        public void run() {
            Message msg = new Message();
            msg.what=1;
            myHandler.sendMessage(msg);
        }
    }
    /**
     * Turns message 1 into a full redraw of the page from courseDetailsBean: header, bookmark
     * icon, live state, price block, tabs, and finally the content view.
     */
    class MyHandler extends Handler{

        public MyHandler() {
        }

        /**
         * Variant that takes an explicit Looper; only the no-argument constructor is used in this
         * fragment.
         */
        public MyHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // The cover image is the only view checked for null before use; the text views
                    // are written unconditionally.
                    if (coverImg != null) {
                        Picasso.with(_mActivity).load(courseDetailsBean.getData().getCourseInfo().getCimage()).into(coverImg);

                    }

                    courseName.setText(courseDetailsBean.getData().getCourseInfo().getCname());
                    classHour.setText(courseDetailsBean.getData().getCourseInfo().getPeriod() + "课时");

                    // A missing sales count shows as " 0人报名" instead of "null人报名".
                    if (courseDetailsBean.getData().getCourseInfo().getSalesNum() != null) {
                        registrationNumber.setText(courseDetailsBean.getData().getCourseInfo().getSalesNum() + "人报名");

                    } else {
                        registrationNumber.setText(" 0人报名");

                    }
                    tvToolbar.setText(courseDetailsBean.getData().getCourseInfo().getCname());

                    btnRight.setVisibility(View.VISIBLE);
                    // Any isCollect value other than "y" or "n" leaves the icon as it was;
                    // collectId is refreshed only in the "y" case.
                    if ("y".equals(courseDetailsBean.getData().getCourseInfo().getIsCollect())) {
                        btnRight.setImageResource(R.mipmap.collect_icon);
                        collectId = courseDetailsBean.getData().getCourseInfo().getCollectId();
                    } else if ("n".equals(courseDetailsBean.getData().getCourseInfo().getIsCollect())) {
                        btnRight.setImageResource(R.mipmap.not_collect_icon);
                    }
                    /**
                     *  判断课程详情是否是通过点击 课程状态 过来的
                     */
                    if ("2".equals(fromType)) {
                        // For the "2" source the live state comes from the passed record: "0"
                        // shows the next start time, "1" shows the live badge, "2" hides both, and
                        // any other value leaves both views unchanged.
                        switch (dataBean.getZbostate()) {
                            case "0":
                                nextLiveTime.setVisibility(View.VISIBLE);
                                liveIn.setVisibility(View.GONE);
                                liveTime.setText(dataBean.getZbostarttime());
                                break;
                            case "1":
                                liveIn.setVisibility(View.VISIBLE);
                                nextLiveTime.setVisibility(View.GONE);
                                break;
                            case "2":
                                nextLiveTime.setVisibility(View.GONE);
                                liveIn.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Otherwise the server data decides: a current live session wins over an
                        // upcoming one, and with neither both views are hidden.
                        if (courseDetailsBean.getData().getZboNow() != null) {
                            liveIn.setVisibility(View.VISIBLE);
                            nextLiveTime.setVisibility(View.GONE);
                        } else if (courseDetailsBean.getData().getZboWill() != null) {
                            nextLiveTime.setVisibility(View.VISIBLE);
                            liveIn.setVisibility(View.GONE);
                            liveTime.setText(courseDetailsBean.getData().getZboWill().getZbostarttime());

                        } else {
                            nextLiveTime.setVisibility(View.GONE);
                            liveIn.setVisibility(View.GONE);

                        }

                    }


                    // compareTo ignores scale, so a price of 0.00 compares equal to 0 and gives
                    // false, while 9.90 returns 1 and gives true.
                    BigDecimal bigDecimal = new BigDecimal("0");
                    /**
                     * 判断商品是否是免费的
                     * */
                    isFree = courseDetailsBean.getData().getCourseInfo().getPrice().compareTo(bigDecimal) == 1;

                    // Statuses "01" to "03" show the purchase block and "04" to "06" hide it; any
                    // other status leaves both blocks as they were.
                    switch (courseDetailsBean.getData().getCourseInfo().getSaleStatus()) {
                        case "01":
                            buyEntrance.setVisibility(View.VISIBLE);
                            goIntoTheClassroom.setVisibility(View.GONE);
                            // setFlags replaces all existing paint flags, so anti-aliasing is set
                            // again next to the strike-through.
                            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            // A zero price shows "免费" in green and leaves originalPrice without
                            // new text; otherwise both the current and the original price are
                            // written with a "￥" prefix.
                            if (Utils.bigDecimalIsZero(courseDetailsBean.getData().getCourseInfo().getPrice())) {
                                preferentialPrice.setText("免费");
                                preferentialPrice.setTextColor(_mActivity.getResources().getColor(R.color.original_price_green));
                            } else {
                                preferentialPrice.setText("￥" + courseDetailsBean.getData().getCourseInfo().getPrice());
                                originalPrice.setText("￥" + courseDetailsBean.getData().getCourseInfo().getSaleprice());

                            }

                            break;

                        case "02":
                            buyEntrance.setVisibility(View.VISIBLE);
                            goIntoTheClassroom.setVisibility(View.GONE);
                            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                            if (Utils.bigDecimalIsZero(courseDetailsBean.getData().getCourseInfo().getPrice())) {
                                preferentialPrice.setText("免费");

                                preferentialPrice.setTextColor(_mActivity.getResources().getColor(R.color.original_price_green));

                            } else {
                                preferentialPrice.setText("￥" + courseDetailsBean.getData().getCourseInfo().getPrice());
                                originalPrice.setText("￥" + courseDetailsBean.getData().getCourseInfo().getSaleprice());
                            }

                            break;
                        case "03":
                            buyEntrance.setVisibility(View.VISIBLE);
                            goIntoTheClassroom.setVisibility(View.GONE);

                            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            if (Utils.bigDecimalIsZero(courseDetailsBean.getData().getCourseInfo().getPrice())) {
                                preferentialPrice.setText("免费");

                                preferentialPrice.setTextColor(_mActivity.getResources().getColor(R.color.original_price_green));

                            } else {
                                preferentialPrice.setText("￥" + courseDetailsBean.getData().getCourseInfo().getPrice());
                                originalPrice.setText("￥" + courseDetailsBean.getData().getCourseInfo().getSaleprice());
                            }

                            break;
                        case "04":
                            // The classroom button is shown only while a live session exists; it
                            // is never hidden here, so it keeps its earlier visibility otherwise.
                            if (courseDetailsBean.getData().getZboNow() != null) {
                                goIntoTheClassroom.setVisibility(View.VISIBLE);

                            }
                            buyEntrance.setVisibility(View.GONE);
                            break;
                        case "05":
                            if (courseDetailsBean.getData().getZboNow() != null) {
                                goIntoTheClassroom.setVisibility(View.VISIBLE);

                            }
                            buyEntrance.setVisibility(View.GONE);

                            break;
                        case "06":
                            if (courseDetailsBean.getData().getZboNow() != null) {
                                goIntoTheClassroom.setVisibility(View.VISIBLE);

                            }
                            buyEntrance.setVisibility(View.GONE);

                            break;
                        default:
                            break;
                    }

                    // The pager adapter is built only in portrait orientation; in landscape the
                    // tabs keep whatever adapter they had, but the content view is still shown.
                    int mCurrentOrientation = getResources().getConfiguration().orientation;

                    // 获取屏幕旋转方向，并且判断屏幕旋转方向
                    if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        courseDetailsPagerAdapter = new CourseDetailsPagerAdapter(getChildFragmentManager(), courseDetailsBean.getData().getCourseInfo().getClassify());
                        viewPager.setAdapter(courseDetailsPagerAdapter);
                        tabs.setViewPager(viewPager);
                    }
                    multipleStatusView.showContent();

                    break;
            }
        }
    }
    /**
     * 添加免费课程请求参数
     */
    public String addFreeCourse() {
        // Body for trade/addFreeCourse; userId is concatenated directly, so a missing id would
        // appear as the text null.
        return "{" +
                "courseId:\"" +
                courseId + "\"" +
                ",userId:\"" + userId +
                "\",siteId:\"" + "YOUR_SITE_ID" + "\"}";
    }
    private String token;
    private String userId;

    /**
     * Every click action first requires a non-empty token, which is set only when initViews saw a
     * logged-in state.
     */
    @OnClick({R.id.go_into_the_classroom,R.id.sign_up, R.id.right_btn})
    public void onViewOnClick(View v) {
        if (StringUtils.isEmpty(token)) {
            ToastUtils.toastS(_mActivity,"请登录");
        } else {
            switch (v.getId()) {
                case R.id.go_into_the_classroom:
                    if (Constant.ISLOGIN) {
                        // These static live-room settings must be filled before
                        // LiveFragmentListener starts; the host name reads zboNow, which this
                        // button's visibility rule requires to be present.
                        MySelfInfo.getInstance().setIdStatus(0);
                        MySelfInfo.getInstance().setJoinRoomWay(false);
                        CurLiveInfo.setHostName(Happ.getNewInstance().getCourseDetailsBean().getData().getZboNow().getTeachername());
                        CurLiveInfo.setRoomNum(Happ.getNewInstance().getCourseDetailsBean().getData().getCourseInfo().getRoomId());
                        CurLiveInfo.setHostID("");

                        start(LiveFragmentListener.newInstance(courseDetailsBean.getData().getCourseInfo().getRoomId()));
                    }
                    break;
                case R.id.right_btn:
                    // The bookmark action toggles by the current isCollect flag: "y" posts the
                    // cancel body with collectId, and "n" posts the toString body to
                    // course/collect.
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    if ("y".equals(courseDetailsBean.getData().getCourseInfo().getIsCollect())) {
                        url = Utils.andUrl("course/cancelCollect");
                        params.put("body", cancelollection());

                    } else if ("n".equals(courseDetailsBean.getData().getCourseInfo().getIsCollect())) {
                        params.put("body", toString());

                        url = Utils.andUrl("course/collect");

                    }
                    OkGo.<CourseCollectBean>post(url)
                            .tag(this)
                            .params(params)
                            .execute(new JsonCallback<CourseCollectBean>() {
                                @Override
                                public void onSuccess(Response<CourseCollectBean> response) {

                                    // response.body() is dereferenced without a null check here,
                                    // unlike the details request.
                                    switch (response.body().getCode()) {
                                        case "000":
                                            // The local flag is flipped only after the server
                                            // returns "000", then the view is redrawn through
                                            // MyThread, or after adding the details are reloaded
                                            // so collectId is current.
                                            if ("y".equals(courseDetailsBean.getData().getCourseInfo().getIsCollect())) {
                                                ToastUtils.toastS(_mActivity, "取消成功");
                                                courseDetailsBean.getData().getCourseInfo().setIsCollect("n");
                                                new Thread(myThread).start();

                                            } else if ("n".equals(courseDetailsBean.getData().getCourseInfo().getIsCollect())) {
                                                ToastUtils.toastS(_mActivity, "收藏成功");
                                                courseDetailsBean.getData().getCourseInfo().setIsCollect("y");
                                                getCourseDetails();
                                            }
                                            break;
                                        // Code "100" only shows a parameter-error toast and leaves
                                        // the bookmark state unchanged.
                                        case "100":
                                            ToastUtils.toastS(_mActivity, "参数异常");
                                            break;
                                        default:
                                            break;

                                    }

                                }

                                @Override
                                public void onError(Response<CourseCollectBean> response) {
                                    super.onError(response);
                                }

                            });
                    break;
                case R.id.sign_up:
                    // A price above zero opens the order confirmation page; a price of zero or
                    // less signs up directly through trade/addFreeCourse.
                    if (isFree) {
                        /**
                         * 收费的话跳转确认订单页面
                         * */
                        start(ConfirmOrderFragment.newInstance());
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("body", addFreeCourse());
                        map.put("token", token);
                        OkGo.<AddFreeCourseBean>post(Utils.andUrl("trade/addFreeCourse"))
                                .tag(this)
                                .params(map)
                                .execute(new JsonCallback<AddFreeCourseBean>() {
                                    @Override
                                    public void onSuccess(Response<AddFreeCourseBean> response) {
                                        // Code "100" on sign-up means the session is no longer
                                        // valid: the user is told to log in again, a
                                        // MessageDataEvent("100") is posted on the default
                                        // EventBus, and the fragment is left through the back
                                        // action.
                                        if ("100".equals(response.body().getCode())) {
                                            if (Constant.ISLOGIN) {
                                                ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                                                EventBus.getDefault().post(new MessageDataEvent("100"));
                                                _mActivity.onBackPressed();
                                            }
                                        } else if ("000".equals(response.body().getCode())) {
                                            // After a successful free sign-up the details are
                                            // reloaded, so the sale status and buttons reflect the
                                            // new enrolment.
                                            getCourseDetails();
                                            ToastUtils.toastS(_mActivity, "报名成功");
                                        }
                                    }

                                    @Override
                                    public void onError(Response<AddFreeCourseBean> response) {
                                        super.onError(response);
                                    }
                                });
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Empty, because all loading starts in initViews.
     */
    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }




    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment, so no callback tries to show a status
        // view after the views are gone.
        OkGo.getInstance().cancelTag(this);
        // myHandler is null when no load has succeeded; otherwise pending message 1 posts are
        // dropped so handleMessage cannot write to views that are about to be unbound.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
        // Releases the ButterKnife bindings after pending requests and handler messages are dropped.
        unbinder.unbind();
    }
}
