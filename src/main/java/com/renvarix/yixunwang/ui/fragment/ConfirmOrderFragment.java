/*
 * Shows an order-confirmation screen for one course or package, lets the user pick a coupon, and
 * submits the order. initViews binds the views and calls getdata, which posts the body built by
 * addFreeCourse to trade/confirm; the response fills the price labels and, when coupons come back,
 * a coupon list ending in a no-coupon entry. Coupon work runs through the Handler: message 1
 * applies the coupon with the largest saving, and message 2 applies the option chosen in the
 * picker built by initOptionPicker; both set userCouponIds. Tapping confirm posts a body from the
 * same builder to trade/saveOrder2, so it carries the last coupon id applied.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ConfirmOrderAdapter;
import com.renvarix.yixunwang.adapter.ConfirmOrderCoverAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.SubmitCourseBean;
import com.renvarix.yixunwang.bean.course.OrderEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description 确认订单
 */

public class ConfirmOrderFragment extends BaseBackFragment {
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.course_type)
    TextView courseType;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_list)
    RecyclerView courseList;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.already_bought_price)
    TextView alreadyBoughtPrice;
    @BindView(R.id.price_line)
    LinearLayout priceLine;
    @BindView(R.id.coupons_tv)
    TextView couponsTv;
    @BindView(R.id.coupons_text)
    TextView couponsText;
    @BindView(R.id.coupon_price)
    TextView couponPrice;
    @BindView(R.id.coupons_img_arrow)
    ImageView couponsImgArrow;
    @BindView(R.id.coupons)
    RelativeLayout coupons;
    @BindView(R.id.other_preferential_tv)
    TextView otherPreferentialTv;
    @BindView(R.id.other_preferential_text)
    TextView otherPreferentialText;
    @BindView(R.id.other_preferential_price)
    TextView otherPreferentialPrice;
    @BindView(R.id.my_medal_rel_img_arrow)
    ImageView myMedalRelImgArrow;
    @BindView(R.id.my_medal_rel)
    RelativeLayout myMedalRel;
    @BindView(R.id.final_price)
    TextView finalPrice;
    @BindView(R.id.has_favorable_price_txt)
    TextView hasFavorablePriceTxt;
    @BindView(R.id.confirm_payment)
    TextView confirmPayment;
    @BindView(R.id.price_rel)
    RelativeLayout priceRel;

    /**
     * 最终提交订单的时候需要传的用户优惠券id
     */
    private String userCouponIds = "";


    /**
     * Created only for classify "01", where it replaces the cover adapter on courseList.
     */
    ConfirmOrderAdapter confirmOrderAdapter;
    ConfirmOrderCoverAdapter confirmOrderCoverAdapter;
    Unbinder unbinder;


    //所有可用优惠券列表
    OptionsPickerView pvOptions;
    /**
     * Coupons from the confirm response, with the no-coupon entry appended last; picker positions
     * index straight into this list, so message 2 reads options1 against it.
     */
    List<SubmitCourseBean.OneUse> mOneUse = new ArrayList<>();
    /**
     * Latest confirm response; the Handler reads its shop course price to work out the discounted
     * totals.
     */
    SubmitCourseBean submitCourseBean;
    /**
     * Holds exactly the single shop course for classify "01", cleared before each add so repeated
     * responses do not duplicate it.
     */
    private List<SubmitCourseBean.ShopCourseBean> shopCourseBeans = new ArrayList<>();




    /**
     * Left empty: the data request starts from initViews instead.
     */
    @Override
    protected void lazyFetchData() {
    }

    /**
     * @param courseId 课程ID
     * @param classify 课程类型
     */
    public static ConfirmOrderFragment newInstance(String courseId, String classify) {
        // Stores the two arguments under "courseId" and "classify"; addFreeCourse reads the first
        // for the request body and onSuccess reads the second to choose the layout.
        Bundle bundle = new Bundle();
        ConfirmOrderFragment confirmOrderFragment = new ConfirmOrderFragment();
        bundle.putString("courseId", courseId);
        bundle.putString("classify", classify);
        confirmOrderFragment.setArguments(bundle);
        return confirmOrderFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        tvToolbar.setText("确认订单");
        courseList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayout.VERTICAL, false));
        // The cover adapter is installed up front; a classify "01" response swaps in
        // ConfirmOrderAdapter, while "02" keeps this one and feeds it the package's courses.
        confirmOrderCoverAdapter = new ConfirmOrderCoverAdapter(_mActivity);
        courseList.setAdapter(confirmOrderCoverAdapter);

        // Requested only after binding, because the response callback writes straight into the
        // bound views.
        getdata();
    }

    /**
     * 构建订单请求的 JSON 请求体
     */
    public String addFreeCourse() {
        // Builds the shared request body from the arguments, the stored uid and the current
        // userCouponIds. It is "" on the first confirm call and holds the chosen coupon id by the
        // time of submit. If a put throws, the exception is printed and null is returned.
        JSONObject jsonObject = new JSONObject();
        String body = null;
        try {
            jsonObject.put("courseId", getArguments().getString("courseId"));
            jsonObject.put("userId", PreferencesUtils.getString(_mActivity, "uid"));
            jsonObject.put("siteId", "YOUR_SITE_ID");
            jsonObject.put("userCouponIds", userCouponIds);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 请求本页接口
     */
    private void getdata() {
        // Body and token travel as form parameters, not as a JSON payload.
        Map<String, String> map = new HashMap<>();
        String body = addFreeCourse();
        LogUtil.e(tag, "body:" + body);
        map.put("body", body);
        map.put("token", PreferencesUtils.getString(_mActivity, "token"));
        // Tagging with this lets onDestroyView cancel the request if the view goes away first.
        OkGo.<CommonResponseBean<SubmitCourseBean>>post(Utils.andUrl("trade" + "/confirm"))
                .tag(this)
                .params(map)
                .execute(new CommonCallback<CommonResponseBean<SubmitCourseBean>>() {

                    @Override
                    public void onSuccess(Response<CommonResponseBean<SubmitCourseBean>> response) {
                        submitCourseBean = response.body().data;
                        //获取优惠券列表并且判断是否是最有优惠
                        if (submitCourseBean.getOneUse() != null) {
                            // A non-empty list is copied and followed by a no-coupon entry with id
                            // "" and saving 0, so the picker always offers opting out; then
                            // message 1 asks the Handler to apply the best coupon.
                            if (!(submitCourseBean.getOneUse().size() == 0)) {
                                for (int i = 0; i < submitCourseBean.getOneUse().size(); i++) {
                                    mOneUse.add(submitCourseBean.getOneUse().get(i));
                                }


                                SubmitCourseBean.OneUse noCoupon = new SubmitCourseBean.OneUse();
                                noCoupon.setName("不使用优惠券");
                                noCoupon.setId("");
                                noCoupon.setSavedmoney(0);
                                mOneUse.add(noCoupon);
                                // The Handler runs on the looper of the thread that created this
                                // fragment, so the coupon labels are updated there and not on this
                                // worker thread.
                                new Thread(new Runnable() {
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 1;
                                        handler.sendMessage(message);
                                    }
                                }).start();
                            } else {
                                // With no coupons pvOptions is never built, so the coupon row is
                                // hidden and its tap handler stays a no-op.
                                coupons.setVisibility(View.GONE);
                            }


                        } else {
                            coupons.setVisibility(View.GONE);
                        }

                        // A missing classify becomes "", which matches neither case and leaves the
                        // course labels unset.
                        String classify = getArguments().getString("classify");
                        classify = classify == null ? "" : classify;
                        switch (classify) {
                            // Single course: shown at full price, with the already-bought line
                            // fixed at -￥0. When a coupon exists, message 1 later overwrites
                            // totalMoney and finalPrice with the discounted amount.
                            case "01":
                                courseType.setText("课程");
                                courseName.setText(submitCourseBean.getShopCourse().getCoursename());
                                totalMoney.setText("￥" + submitCourseBean.getShopCourse().getCprice());
                                alreadyBoughtPrice.setText("-￥0");
                                shopCourseBeans.clear();
                                shopCourseBeans.add(submitCourseBean.getShopCourse());
                                confirmOrderAdapter = new ConfirmOrderAdapter(_mActivity, shopCourseBeans);
                                courseList.setAdapter(confirmOrderAdapter);
                                finalPrice.setText("￥" + submitCourseBean.getShopCourse().getCprice());
                                break;

                            // Package: same price labels, but the list shows the package's
                            // contained courses via the cover adapter.
                            case "02":
                                courseType.setText("套餐");
                                courseName.setText(submitCourseBean.getShopCourse().getCoursename());
                                totalMoney.setText("￥" + submitCourseBean.getShopCourse().getCprice());
                                confirmOrderCoverAdapter.setdata(submitCourseBean.getShopCourse().getCourses());
                                alreadyBoughtPrice.setText("-￥0");
                                finalPrice.setText("￥" + submitCourseBean.getShopCourse().getCprice());

                                break;
                        }
                    }

                    // Error handling is left entirely to CommonCallback.
                    @Override
                    public void onError(Response<CommonResponseBean<SubmitCourseBean>> response) {
                        super.onError(response);
                    }
                });
    }


    @OnClick({R.id.confirm_payment, R.id.coupons,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_payment:
                // Rebuilds the body at tap time, so whatever coupon the Handler last applied goes
                // into saveOrder2.
                Map<String, String> map = new HashMap<>();
                map.put("token", PreferencesUtils.getString(_mActivity, "token"));
                map.put("body", addFreeCourse());
                OkGo.<String>post(Utils.andUrl("trade" + "/saveOrder2"))
                        .tag(this)
                        .params(map)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // An empty body does nothing. A body that parses to null shows the
                                // network error toast.
                                String s = response.body().toString();
                                if (!TextUtils.isEmpty(s)) {
                                    Gson gson = new Gson();
                                    OrderEntity orderEntity = gson.fromJson(s, OrderEntity.class);
                                    if (orderEntity != null) {
                                        String code = orderEntity.getCode();
                                        String message = orderEntity.getMessage();
                                        // Only two codes get handling: "000" opens order details
                                        // and "400" shows a toast. Any other code is silently
                                        // ignored.
                                        switch (code) {
                                            case "000":
                                                // On success data carries the order id;
                                                // OrderDetailsFragment opens with mode 1 and
                                                // replaces this screen, and an empty id leaves the
                                                // user here.
                                                String orderId = orderEntity.getData();
                                                if (!TextUtils.isEmpty(orderId)) {//成功获取订单号
                                                    startWithPop(OrderDetailsFragment.newInstance(1, orderId));
                                                }
                                                break;

                                            case "400":
                                                //包含已购买内容
                                                ToastUtils.showToast(TextUtils.isEmpty(message) ? "该课程包含已购买内容" : message);
                                                break;

                                        }
                                    } else {
                                        ToastUtils.showToast("网络异常");
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showToast("网络异常");
                            }
                        });

                break;
            case R.id.coupons:
                // pvOptions is created only by the handler, so a tap before the coupon list has
                // arrived does nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;


        }
    }

    /**
     * 按优惠金额比较优惠券
     */
    public class DateComparator implements Comparator<SubmitCourseBean.OneUse> {
        /**
         * Orders coupons by saving in ascending order, so Collections.max returns the coupon that
         * saves the most.
         */
        public DateComparator() {
        }

        @Override
        public int compare(SubmitCourseBean.OneUse o1, SubmitCourseBean.OneUse o2) {
            // Example: savings 5 and 20 give compare = -1, so max picks 20. The appended no-coupon
            // entry (0) wins only when no coupon saves more than 0.
            return o1.getSavedmoney() < o2.getSavedmoney() ? -1 : (o1.getSavedmoney() == o2.getSavedmoney() ? 0 : 1);
        }
    }

    /**
     * Builds a fresh picker over mOneUse. A selection uses only the first-level index, which it
     * hands back to the Handler as message 2 under the key "options1".
     */
    public void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(_mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putInt("options1", options1);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }).start();
            }
        })

                .isCenterLabel(false)
                .build();
        pvOptions.setPicker(mOneUse);
    }

    /**
     * Every message rebuilds the picker and resets its selection to index 0 before the switch, so
     * the picker always reflects the current mOneUse.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            initOptionPicker();
            pvOptions.setSelectOptions(0);

            switch (msg.what) {
                case 1: {
                    // 获取最大优惠
                    DateComparator sc = new DateComparator();
                    System.out.println("最大值: "
                            + Collections.max(mOneUse, sc).getSavedmoney());

                    System.out.println("ID: "
                            + Collections.max(mOneUse, sc).getId());

                    hasFavorablePriceTxt.setVisibility(View.VISIBLE);
                    couponsText.setText(Collections.max(mOneUse, sc).getName());
                    couponPrice.setText("-￥" + Collections.max(mOneUse, sc).getSavedmoney());
                    hasFavorablePriceTxt.setText("-￥" + Collections.max(mOneUse, sc).getSavedmoney());
                    // Draws the saved amount struck through and anti-aliased.
                    hasFavorablePriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    BigDecimal afterFavorablePrice = Utils.sub(submitCourseBean.getShopCourse().getCprice(), new BigDecimal(Collections.max(mOneUse, sc).getSavedmoney()));
                    finalPrice.setText("￥" + afterFavorablePrice);
                    totalMoney.setText("￥" + afterFavorablePrice);
                    // Makes the best coupon the one submitted unless the user picks another.
                    userCouponIds = Collections.max(mOneUse, sc).getId();

                    return true;
                }

                case 2: {
                    int options1 = msg.getData().getInt("options1");

                    // A zero saving, as with the appended no-coupon entry, restores the full
                    // price, clears the coupon labels and submits no coupon id.
                    if (mOneUse.get(options1).getSavedmoney() == 0) {
                        hasFavorablePriceTxt.setVisibility(View.GONE);
                        finalPrice.setText("￥" + submitCourseBean.getShopCourse().getCprice());
                        totalMoney.setText("￥" + submitCourseBean.getShopCourse().getCprice());
                        couponPrice.setText("");
                        hasFavorablePriceTxt.setText("");
                        couponsText.setText("");
                        userCouponIds = "";
                    } else {
                        // Any other choice repeats the case 1 display using the picked coupon
                        // instead of the maximum.
                        hasFavorablePriceTxt.setVisibility(View.VISIBLE);
                        couponsText.setText(mOneUse.get(options1).getName());
                        couponPrice.setText("-￥" + mOneUse.get(options1).getSavedmoney());
                        hasFavorablePriceTxt.setText("-￥" + mOneUse.get(options1).getSavedmoney());
                        hasFavorablePriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        BigDecimal favorable = new BigDecimal(mOneUse.get(options1).getSavedmoney());
                        BigDecimal afterFavorablePrice = Utils.sub(submitCourseBean.getShopCourse().getCprice(), favorable);
                        finalPrice.setText("￥" + afterFavorablePrice);
                        totalMoney.setText("￥" + afterFavorablePrice);
                        userCouponIds = mOneUse.get(options1).getId();
                    }
                    return true;
                }
            }


            // Unknown message codes are reported as unhandled.
            return false;
        }
    });


    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts, so the page timing
        // pairs up.
        MobclickAgent.onPageEnd("ConfirmOrderFragment");
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConfirmOrderFragment");
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, and cancelTag drops the in-flight requests tagged in
        // getdata and onViewClicked.
        super.onDestroyView();
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }


}
