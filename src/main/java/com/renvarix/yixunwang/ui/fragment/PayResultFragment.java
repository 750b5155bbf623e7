/*
 * Shows the outcome page after a payment. It reads the order id and type from its arguments,
 * fetches the order details with the stored token, and fills in the order number, price and first
 * course name. Once the details arrive, type 1 also posts an "UPDATECOURSE" event on the default
 * EventBus. The begin-to-learn button posts "START_LEARNING" and goes back, while the continue
 * button opens CourseFrament with an empty argument. ButterKnife binds the views in initViews and
 * unbinds them in onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.OrderDetailsBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class PayResultFragment extends BaseBackFragment {
  /**
   * The order-id key text differs from PayFragment's, but each fragment reads back only the keys
   * it wrote in its own newInstance.
   */
  private static String ARGS_ORDERID = "ARGS_ORDERID";
  private static String ARGS_TYPE = "args_type";
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.imageview)
  ImageView imageview;
  @BindView(R.id.result_order_number)
  TextView resultOrderNumber;
  @BindView(R.id.course_name_tv)
  TextView courseNameTv;
  @BindView(R.id.course_price)
  TextView coursePrice;
  @BindView(R.id.begin_to_learn)
  TextView beginToLearn;
  @BindView(R.id.continue_course_selection)
  TextView continueCourseSelection;
  @BindView(R.id.right_btn)
  Button btnRight;
  Unbinder unbinder;
  @BindView(R.id.tv_toolbar)
  TextView tvToolbar;
  /**
   * Filled from the arguments and preferences in lazyFetchData, before the request that uses them.
   */
  private String orderId;
  private String token;
  private int type;
  /**
   * 启动支付结果页面
   */
  public static PayResultFragment newInstance(int type, String orderId) {

    Bundle args = new Bundle();
    args.putString(ARGS_ORDERID, orderId);
    args.putInt(ARGS_TYPE, type);
    PayResultFragment fragment = new PayResultFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 统计
   */

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("PayResultFragment");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("PayResultFragment");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.pay_result_fragment;
  }

  @Override
  protected void initViews(View view) {
    // Only binds the views; toolbar setup and data loading wait for lazyFetchData.
    unbinder = ButterKnife.bind(this, view);
  }

  @OnClick({R.id.begin_to_learn, R.id.continue_course_selection})
  public void setViewOnclick(View view) {
    switch (view.getId()) {
      case R.id.begin_to_learn:
        // Posts the event on the default EventBus, then leaves this page through the activity's
        // back handling.
        EventBus.getDefault().post(new MessageDataEvent("START_LEARNING"));
        _mActivity.onBackPressed();
        break;
      case R.id.continue_course_selection:
        start(CourseFrament.newInstance(""));
        break;
    }
  }

  @Override
  protected void lazyFetchData() {
    //初始化toolbar
    initToolbarNav(toolbar);
    tvToolbar.setText("支付结果");
    Bundle bundle = getArguments();
    if (bundle != null) {
      orderId = bundle.getString(ARGS_ORDERID);
      type = bundle.getInt(ARGS_TYPE);
    }
    token = PreferencesUtils.getString(_mActivity, "token");
    // 获取订单详情
    getOrderDetails();
  }

  /**
   * 获取订单详情参数
   */
  public String getOrderDetailsParams() {
    // Builds the order-details body with single quotes, e.g. {orderId:'42'} for orderId 42.
    String params = "{" +
            "orderId:'" + orderId + "'" +
            "}";
    return params;
  }

  /**
   * 获取订单详情
   */
  public void getOrderDetails() {
    Map<String, String> map = new HashMap<>();
    map.put("body", getOrderDetailsParams());
    map.put("token", token);
    // Unlike PayFragment's requests, this one has no tag and is not cancelled in onDestroyView, so
    // the callback checks resultOrderNumber for null before touching the views.
    OkGo.<CommonResponseBean<OrderDetailsBean>>post(Utils.andUrl("trade/getOrder2"))
            .params(map)
            .execute(new CommonCallback<CommonResponseBean<OrderDetailsBean>>() {
              @Override
              public void onSuccess(Response<CommonResponseBean<OrderDetailsBean>> response) {
                if (resultOrderNumber != null) {
                  // Expects data with an order and at least one course; only the first course's
                  // name is shown.
                  resultOrderNumber.setText("订单编号:" + response.body().data.getOrder().getOrdno());
                  coursePrice.setText(response.body().data.getSaleMoney() + "");
                  courseNameTv.setText(response.body().data.getCourses().get(0).getCname());
                }
                //更新列表
                if (type == 1) {
                  EventBus.getDefault().post(new MessageDataEvent("UPDATECOURSE"));
                }
              }
            });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields; afterwards resultOrderNumber is null, which is the case the request
    // callback checks for.
    unbinder.unbind();
  }
}
