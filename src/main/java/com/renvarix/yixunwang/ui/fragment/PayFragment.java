/*
 * Shows an order's number, price and first course name, lets the user pick one of two payment
 * channels, and starts the chosen payment. lazyFetchData reads the order id and type from the
 * arguments and the stored token, then requests the order details. The pay button posts orderId
 * and bankId to the server, and the reply selects either the Alipay path (PayTask on a worker
 * thread, with the result routed through mHandler) or the WeChat path (XML pay info decoded on a
 * worker thread and sent through the IWXAPI). A successful Alipay result replaces this page with
 * PayResultFragment. Requests are tagged with the fragment so onDestroyView can cancel them before
 * the views are unbound.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.OrderDetailsBean;
import com.renvarix.yixunwang.bean.PayOrderBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 支付页面
 */

public class PayFragment extends BaseBackFragment {

  /**
   * Argument keys for the bundle that newInstance builds and lazyFetchData reads back.
   */
  private static final String ARGS_ORDERID = "args_orderid";
  private static final String ARGS_TYPE = "args_type";
  /**
   * Values of Message.what handled by mHandler; aliPay sends either SDK_PAY_FLAG or
   * PACKAE_INSTALL_FLAG.
   */
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_CHECK_FLAG = 2;
  private static final int PACKAE_INSTALL_FLAG = 3;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.order_number)
  TextView orderNumber;
  @BindView(R.id.course_name_tv)
  TextView courseNameTv;
  @BindView(R.id.total)
  TextView total;
  @BindView(R.id.five)
  TextView five;
  @BindView(R.id.alipay_icon)
  ImageView alipayIcon;
  @BindView(R.id.alipayCheckbox)
  CheckBox alipayCheckbox;
  @BindView(R.id.alipay)
  RelativeLayout alipay;
  @BindView(R.id.weChat_icon)
  ImageView weChatIcon;
  @BindView(R.id.weChatCheckbox)
  CheckBox weChatCheckbox;
  @BindView(R.id.weChat)
  RelativeLayout weChat;
  @BindView(R.id.btn_pay)
  Button btnPay;
  Unbinder unbinder;
  @BindView(R.id.tv_toolbar)
  TextView tvToolbar;
  @BindView(R.id.progressbar)
  RelativeLayout progressBar;
  private String orderId;
  private int type;
  /**
   * Selected payment channel: "ALIPAY", "WXPAY" or empty when no box is checked. Only the checkbox
   * listeners write it, and an empty value stops onViewCliked before any request is sent.
   */
  private String bankId = "";

  /**
   * Created and registered in initViews; used for the install and version checks in onViewCliked
   * and on the worker thread in wxPay.
   */
  private IWXAPI api;
  /**
   * Login token read from preferences in lazyFetchData and sent with both requests.
   */
  private String token;

  /**
   * Built with only a callback, so handleMessage runs on the looper of the thread that creates the
   * fragment; aliPay's worker thread posts here so the toasts and the fragment change happen on
   * that thread.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    @SuppressWarnings("unused")
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          @SuppressWarnings("unchecked")
          Map<String, String> map = (Map<String, String>) msg.obj;
          String resultStatus = "";
          String resultInfo = "";// 同步返回需要验证的信息
          /**
           对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。 */
          try {
            // If reading a key fails, the keys read before it keep their values: a missing "memo"
            // still leaves resultStatus and resultInfo set, while a missing "resultStatus" leaves
            // it empty and ends in the unknown-error branch.
            JSONObject jsonObject = new JSONObject(map);
            resultStatus = jsonObject.getString("resultStatus");
            resultInfo = jsonObject.getString("result");
            jsonObject.getString("memo");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            //截取支付宝返回的订单号
            ToastUtils.toastS(_mActivity, "支付成功");
            // Pulls the text between &body=" and the next "& out of the result string; "&body=\""
            // is 7 characters long, hence start + 7. If the marker is absent, indexOf returns -1
            // and the substring starts at 6, which gives the wrong text or throws; the catch below
            // then skips the parse.
            int start = resultInfo.indexOf("&body=\"");
            try {
              String aliPayOrderId = resultInfo.substring(start + 7,
                      resultInfo.indexOf("\"" + "&", start + 1));
              // The extracted body must contain an "@"; the part after the first "@" is read. The
              // value is never used after this line.
              final String orderInfo = (aliPayOrderId.split("@"))[1];
            } catch (IndexOutOfBoundsException e) {
              e.printStackTrace();
            }
            // Replaces this page with the result page, passing the same type and orderId, even
            // when the body parse above failed.
            startWithPop(PayResultFragment.newInstance(type, orderId));
          } else if (TextUtils.equals(resultStatus, "8000")) {
            // 判断resultStatus 为非9000则代表可能支付失败
            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            ToastUtils.toastS(_mActivity, "支付结果确认中");

          } else if (TextUtils.equals(resultStatus, "4000")) {
            // "4000"系统异常
            ToastUtils.toastS(_mActivity, "支付失败");
          } else if (TextUtils.equals(resultStatus, "6001")) {
            // "6001"用户中途取消
            ToastUtils.toastS(_mActivity, "支付取消");
          } else if (TextUtils.equals(resultStatus, "6002")) {
            // "6002"网络连接出错
            ToastUtils.toastS(_mActivity, "网络连接失败，支付未完成");
          } else {
            // 其它值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
            ToastUtils.toastS(_mActivity, "未知错误，支付失败");
          }

          break;
        }

        case SDK_CHECK_FLAG: {
          ToastUtils.toastS(_mActivity, "请先登陆支付宝客户端！");
          break;
        }
        case PACKAE_INSTALL_FLAG: {
          ToastUtils.toastS(_mActivity, "未检测到支付宝客户端，请先下载！");
          break;
        }
        default:
          break;
      }
      // Returning true tells the Handler the message was handled.
      return true;
    }
  });

  /**
   * 支付页面的初始化
   */

  public static PayFragment newInstance(int type, String orderId) {

    // Keeping type and orderId in the arguments bundle lets lazyFetchData read them again after
    // the fragment is recreated.
    Bundle args = new Bundle();
    args.putString(ARGS_ORDERID, orderId);
    args.putInt(ARGS_TYPE, type);
    PayFragment fragment = new PayFragment();
    fragment.setArguments(args);
    return fragment;

  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("PayFragment"); //统计页面
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("PayFragment");
  }

  /**
   * 初始化控件
   *
   * @param view
   */

  @Override
  protected void initViews(View view) {
    // Must run first, because every bound field used below, such as tvToolbar and the checkboxes,
    // is null until bound.
    unbinder = ButterKnife.bind(this, view);
    //初始化toobar
    initToolbarNav(toolbar);
    // 通过WXAPIFactory工厂，获取IWXAPI的示例
    api = WXAPIFactory.createWXAPI(_mActivity, null);
    // 将该app注册到微信
    api.registerApp("YOUR_WECHAT_APP_ID");
    tvToolbar.setText("确认并支付");
    // Checking one box unchecks the other before bankId is assigned. The unchecked box's listener
    // then fires with false and clears bankId, so assigning first would be undone. Unchecking the
    // checked box leaves bankId empty.
    alipayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
          weChatCheckbox.setChecked(false);
          bankId = "ALIPAY";
        } else {
          bankId = "";
        }
      }
    });
    weChatCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
          alipayCheckbox.setChecked(false);
          bankId = "WXPAY";
        } else {
          bankId = "";
        }
      }
    });
  }

  /**
   * 换取订单ID参数
   */
  public String payParams() {
    // Builds a JSON-like body with unquoted keys; for orderId 42 and bankId ALIPAY it gives
    // {orderId:"42", bankId:"ALIPAY"}.
    String payParams = "{" +
            "orderId:\"" + orderId + "\"," +
            " bankId:\"" + bankId + "\"" +
            "}";
    return payParams;
  }

  /**
   * 获取订单详情参数
   */
  public String getOrderDetailsParams() {

    // Same form but with single quotes, e.g. {orderId:'42'} for orderId 42.
    String params = "{" +
            "orderId:'" + orderId + "'" +
            "}";
    return params;
  }

  /**
   * 逻辑处理
   */

  @Override
  protected void lazyFetchData() {
    // The progress overlay stays up until the order details arrive in the callback.
    progressBar.setVisibility(View.VISIBLE);
    Bundle bundle = getArguments();
    if (bundle != null) {
      orderId = bundle.getString(ARGS_ORDERID);
      type = bundle.getInt(ARGS_TYPE);
    }
    // The arguments and token must be read before getOrderDetails, since its body uses orderId and
    // its request uses token.
    token = PreferencesUtils.getString(_mActivity, "token");
    // 获取订单详情
    getOrderDetails();
  }

  /**
   * 获取订单详情
   */
  public void getOrderDetails() {
    Map<String, String> map = new HashMap<>();
    map.put("body", getOrderDetailsParams());
    map.put("token", token);
    OkGo.<CommonResponseBean<OrderDetailsBean>>post(Utils.andUrl("trade/getOrder2"))
            .tag(this)
            .params(map)
            .execute(new CommonCallback<CommonResponseBean<OrderDetailsBean>>() {
              @Override
              public void onSuccess(Response<CommonResponseBean<OrderDetailsBean>> response) {
                // Expects data with an order and at least one course; only the first course's name
                // is shown.
                progressBar.setVisibility(View.GONE);
                orderNumber.setText("订单编号:" + response.body().data.getOrder().getOrdno());
                total.setText(response.body().data.getSaleMoney() + "");
                courseNameTv.setText(response.body().data.getCourses().get(0).getCname());
              }
            });
  }


  /**
   * 解绑
   */

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels the requests tagged with this fragment so their callbacks do not write to views that
    // unbind is about to clear.
    OkGo.getInstance().cancelTag(this);
    unbinder.unbind();
  }

  /**
   * 控件点击事件
   */

  @OnClick({R.id.btn_pay})
  public void onViewCliked() {
    // Shown at once and hidden again if no channel has been chosen.
    progressBar.setVisibility(View.VISIBLE);
    if (StringUtils.isEmpty(bankId)) {
      progressBar.setVisibility(View.GONE);
      ToastUtils.toastS(_mActivity, "选择支付方式");
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("token", token);
    map.put("body", payParams());
    OkGo.<CommonResponseBean<PayOrderBean>>post(Utils.andUrl("trade/toPay"))
            .tag(this)                        // 请求的 tag, 主要用于取消对应的请求
            .params(map)
            .execute(new CommonCallback<CommonResponseBean<PayOrderBean>>() {
              @Override
              public void onSuccess(Response<CommonResponseBean<PayOrderBean>> response) {
                // "000" means the server created the payment; for "105" the server's message is
                // shown as it is.
                if ("000".equals(response.body().code)) {
                  progressBar.setVisibility(View.GONE);
                  PayOrderBean data = response.body().data;
                  if (data != null) {
                    // The server's type picks the channel; any other type does nothing.
                    switch (data.getType()) {
                      case "alipay":
                        aliPay(data.getUrl());
                        break;
                      case "wxpay":
                        // WeChat is launched only when the flag is "success", the app is installed
                        // and its supported API level is at least 0x22000001; otherwise a toast
                        // explains why.
                        if ("success".equals(data.getFlag())) {
                          if (!api.isWXAppInstalled()) {
                            ToastUtils.toastS(_mActivity, "请先安装微信客户端");
                          } else if (api.getWXAppSupportAPI() < 0x22000001) {
                            ToastUtils.toastS(_mActivity, "您的微信版本过低,请更新到最新版本");
                          } else {
                            wxPay(data.getPayInfo());
                          }
                        }
                        break;
                    }
                  } else {
                    ToastUtils.toastS(_mActivity, "系统配置错误");
                  }
                } else if ("105".equals(response.body().code)){
                  ToastUtils.toastS(_mActivity, response.body().message);
                  progressBar.setVisibility(View.GONE);
                }
              }
            });
  }

  /**
   * 微信支付
   */

  public void wxPay(final String json) {
    // Decoding and sending run off the UI thread, so the error toast goes through runOnUiThread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Map<String, String> resultunifiedorder = decodeXml(json);
        // decodeXml returns null on any parse error. The toast is posted to the UI thread.
        if (resultunifiedorder == null) {
          _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              ToastUtils.toastS(_mActivity, "微信支付异常");
            }
          });
        } else {
          // 商家处理
          PayReq req = new PayReq();
          // Any exception while filling the request is swallowed, so the fields that were not set
          // stay null; Log.d below logs them as the text null.
          try {
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            // Takes the prepayid, noncestr, timestamp and sign tags from the decoded XML; appId,
            // partnerId and packageValue are fixed values.
            req.prepayId = resultunifiedorder.get("prepayid");
            req.nonceStr = resultunifiedorder.get("noncestr");
            req.timeStamp = resultunifiedorder.get("timestamp");
            req.packageValue = "Sign=WXPay";
            req.sign = resultunifiedorder.get("sign");
          } catch (Exception e) {
          }
          Log.d("微信支付参数appId", req.appId);
          Log.d("微信支付参数partnerId", req.partnerId);
          Log.d("微信支付参数prepayId", String.valueOf(req.prepayId));
          Log.d("微信支付参数nonceStr", String.valueOf(req.nonceStr));
          Log.d("微信支付参数timeStamp", String.valueOf(req.timeStamp));
          Log.d("微信支付参数packageValue", req.packageValue);
          Log.d("微信支付参数sign", String.valueOf(req.sign));
          // Hands the filled request to the WeChat client through the registered api.
          api.sendReq(req);
        }
      }
    }).start();

  }


  /**
   * @param xml 解析xml值
   * @return 解析出的标签名与文本，失败时为null
   */
  public Map<String, String> decodeXml(String xml) {
    // Flattens one level of XML into a map of tag name to text:
    // <xml><prepayid>p1</prepayid><sign>s1</sign></xml> yields {prepayid=p1, sign=s1}. The root
    // tag "xml" is skipped, a repeated tag keeps its last text, and any parse error is logged and
    // returns null.
    try {
      Map<String, String> map = new HashMap<String, String>();
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(new StringReader(xml));
      int event = parser.getEventType();


      //循环遍历实标签
      while (event != XmlPullParser.END_DOCUMENT) {
        String nodeName = parser.getName();

        switch (event) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:

            if (!"xml".equals(nodeName)) {
              // nextText reads the element's text and leaves the parser on its end tag, so the
              // next call moves on to the following element. An element that holds child tags
              // makes it throw, which returns null.
              map.put(nodeName, parser.nextText());
            }
            break;

          case XmlPullParser.END_TAG:

            break;

        }

        event = parser.next();
      }

      return map;
    } catch (Exception e) {
      Log.e("orion", e.toString());
    }
    return null;

  }

  /**
   * 支付宝支付请求
   */

  public void aliPay(final String orderInfo) {
    // payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread and reports
    // back through mHandler.
    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(_mActivity);
        Message msg = new Message();
        // Without the Alipay app installed, no payment is attempted and only the install hint is
        // sent.
        if (isZfbAvilible(_mActivity)) {
          // 调用支付接口，获取支付结果
          Map<String, String> result = alipay.payV2(orderInfo, true);
          msg.what = SDK_PAY_FLAG;
          msg.obj = result;
        } else {
          msg.what = PACKAE_INSTALL_FLAG;
        }
        mHandler.sendMessage(msg);

      }
    };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
  }

  /**
   * 检测支付宝客户端是否存在
   *
   * @param context
   * @return
   */
  private boolean isZfbAvilible(Context context) {
    // Scans the installed packages for an exact match on the Alipay package name; a null list
    // counts as not installed. Each name checked is also printed to standard output.
    List<PackageInfo> packageInfoList = context.getPackageManager()
            .getInstalledPackages(0);
    if (packageInfoList != null) {
      for (int i = 0; i < packageInfoList.size(); i++) {
        String pn = packageInfoList.get(i).packageName;
        System.out.println(packageInfoList.get(i).packageName);

        if (pn.equals("com.eg.android.AlipayGphone")) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.pay_fragment;
  }

}
