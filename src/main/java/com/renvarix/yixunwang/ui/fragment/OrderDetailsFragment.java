/*
 * Shows one order's details fetched from trade/getOrder2 and lets the user cancel or pay it while
 * it is unpaid. initViews reads the stored token and uid and the id and type passed through
 * newInstance, registers the WeChat API, then calls getOrderDetails, whose callback fills the
 * views and, for unpaid statuses, starts a one-second countdown through handler and runnable. The
 * pay button opens a popup whose rows set bankId and call pay, and the server reply picks aliPay
 * or wxPay, each running its SDK call on a worker thread. onDestroyView cancels this fragment's
 * tagged requests and stops the countdown.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.OrderDetailsAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.OrderDetailsBean;
import com.renvarix.yixunwang.bean.PayOrderBean;
import com.renvarix.yixunwang.bean.order.CancelOrderEvent;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.view.CommonPopupWindow;
import com.renvarix.yixunwang.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements CommonPopupWindow.ViewInterface so the popup built in onViewClicked calls
 * getChildView back with its inflated view, where the close and payment rows get their listeners.
 */
public class OrderDetailsFragment extends BaseBackFragment implements CommonPopupWindow.ViewInterface {
   /**
    * Read from the arguments in initViews; it goes into every request body and is handed on to
    * PayResultFragment after an Alipay success.
    */
   private String orderId;
    private static final String ARGS_ORDERID = "args_orderid";
    private static final String ARGS_TYPE = "args_type";
    private static final String ARGS_SUBMITCOURSEBEAN = "args_submitcoursebean";
    /**
     * Values for Message.what read by mHandler: SDK_PAY_FLAG carries the Alipay result map in obj,
     * and PACKAE_INSTALL_FLAG means no Alipay app was found, so payV2 was never called.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PACKAE_INSTALL_FLAG = 3;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.order_type)
    TextView orderType;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.pay_state)
    TextView payState;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.to_pay)
    TextView toPay;
    @BindView(R.id.line_order_number)
    LinearLayout lineOrderNumber;
    @BindView(R.id.line_vw)
    View lineVw;
    @BindView(R.id.down_order_time)
    LinearLayout downOrderTime;
    @BindView(R.id.price_rel)
    RelativeLayout priceRel;
    @BindView(R.id.course_number_tv)
    TextView courseNumberTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.feast_type)
    TextView feastType;
    @BindView(R.id.coupons_tv)
    TextView couponsTv;
    @BindView(R.id.preferential_tv)
    TextView preferentialTv;
    @BindView(R.id.feast_coupons_tv)
    TextView feastCouponsTv;
    @BindView(R.id.preferential_price_tv)
    TextView preferentialPriceTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.amount_payable_tv)
    TextView amountPayableTv;
    @BindView(R.id.time_remaining_time)
    TextView timeRemainingTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.for_preferential_price)
    TextView forPreferentialPrice;
    @BindView(R.id.already_bought_course_price_tv)
    TextView alreadyBoughtCoursePriceTv;
    @BindView(R.id.already_bought_course_tv)
    TextView alreadyBoughtCourseTv;
    @BindView(R.id.final_amount)
    TextView finalAmount;
    @BindView(R.id.course_content_rel)
    RelativeLayout courseContentRel;
    @BindView(R.id.course_list)
    RecyclerView courseList;
    @BindView(R.id.state_rel)
    RelativeLayout stateRel;
    @BindView(R.id.order_operation)
    LinearLayout orderOperation;
    @BindView(R.id.pay_img)
    ImageView payImg;
    /**
     * Milliseconds left in the payment window, first set by getTimeDuring and then lowered by 1000
     * on each tick of runnable.
     */
    private long countdownTime;
    /**
     * Length of the payment window in milliseconds, set in getTimeDuring to 1000*60*60*24 =
     * 86,400,000 (24 hours).
     */
    private long chaoshitime;
    OrderDetailsAdapter orderDetailsAdapter;
    private String token;
    private String userId;
    private String siteId;
    Unbinder unbinder;
    /**
     * Read from ARGS_TYPE; here it is only forwarded to PayResultFragment.
     */
    private int type;
    /**
     * Created and registered in initViews; pay checks the installed app and its API level through
     * it, and wxPay sends the request with it.
     */
    private IWXAPI api;
    private String courseId;
    /**
     * Empty until a popup row is tapped, then "ALIPAY" or "WXPAY"; payParams reads it at the
     * moment pay builds the request.
     */
    private String bankId = "";
    private CommonPopupWindow popupWindow;
    /**
     * The order's createtime string, which getTimeDuring parses as yyyy-MM-dd HH:mm:ss to measure
     * how long the order has been open.
     */
    private String timefromServer;
    /**
     * Both values go into the argument Bundle so that initViews can read them back with
     * getArguments, including after the system recreates the fragment.
     */
    public static OrderDetailsFragment newInstance(int type,String orderId) {
        Bundle b = new Bundle();
        b.putString(ARGS_ORDERID, orderId);
        b.putInt(ARGS_TYPE, type);
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the span while
        // the fragment is resumed.
        MobclickAgent.onPageStart("OrderDetailsFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderDetailsFragment");
    }
    /**
     * Binds the views and reads token, uid and the arguments before calling getOrderDetails,
     * because the request params and body are built from those fields.
     */
    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        tvToolbar.setText("订单详情");
        // The loading state stays until the detail callback calls showContent or showError.
        multipleStatusView.showLoading();
        orderDetailsAdapter = new OrderDetailsAdapter(_mActivity);
        token = PreferencesUtils.getString(_mActivity,"token");
        userId = PreferencesUtils.getString(_mActivity, "uid");
        siteId = "YOUR_SITE_ID";
        // Both payment paths go through this instance, so it must exist before pay runs.
        api = WXAPIFactory.createWXAPI(_mActivity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //通过getArguments拿到传递过来的参数（Bundle）
        Bundle b = getArguments();
        if(b != null){
            //获得到订单id
            orderId = b.getString(ARGS_ORDERID);
            type = b.getInt(ARGS_TYPE);
        }
       getOrderDetails();
    }
    /**
     * Builds the request body by plain concatenation with unquoted keys; orderId 123, userId 9 and
     * siteId S give {orderId:"123",userId:"9",siteId:"S"}.
     */
    public String getOrderDetailsParams() {
        return "{orderId:\"" + orderId +  "\",userId:\"" + userId + "\",siteId:\"" + siteId + "\"}";

    }
    @OnClick({R.id.cancel_order, R.id.to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                cancelOrder();
                break;
            case R.id.to_pay:
                // Returns early while a popup is already showing, so repeated taps do not stack a
                // second popup over the first.
                if (popupWindow!=null&&popupWindow.isShowing()) {
                    return;
                }
                popupWindow = new CommonPopupWindow.Builder(_mActivity)
                        .setView(R.layout.order_pay_way_popuplayout)
                        .setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                        .setViewOnclickListener(this)
                        .create();
                // The y offset is minus the popup height plus the button height; with 300 and 48
                // it is -348, which lifts the popup from below the button to above it.
                popupWindow.showAsDropDown(view, 0,
                        -(popupWindow.getHeight() + view.getMeasuredHeight()));
                break;
        }
    }
    /**
     * Wires the three rows of the pay-way popup: close only dismisses it, while each payment row
     * records its bankId, starts pay, then dismisses the popup without waiting for the request.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.order_pay_way_popuplayout:
                ImageView shutDown = view.findViewById(R.id.shut_down);
                RelativeLayout alipay = view.findViewById(R.id.alipay);
                RelativeLayout wechat = view.findViewById(R.id.wechat);
                shutDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                alipay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be set before pay() because payParams reads the field when the
                        // request body is built.
                        bankId = "ALIPAY";
                        pay();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bankId = "WXPAY";
                        pay();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }

                });
                break;
        }
    }
    /**
     * Body for trade/toPay; orderId 123 with WeChat gives {orderId:"123", bankId:"WXPAY",
     * siteId:..., userId:...}.
     */
    public String payParams() {
        return "{orderId:\"" + orderId +  "\", bankId:\"" + bankId + "\", siteId:\"" + siteId + "\", userId:\"" + userId + "\"}";
    }

    /**
     * Posts token and body to trade/toPay. On code 000, the returned type chooses the SDK:
     * "alipay" hands data.getUrl() to aliPay as the order string, and "wxpay" proceeds only when
     * flag is "success". Code 105 shows the server's message, and other codes give no feedback.
     */
    public void pay() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("body",payParams());
        OkGo.<CommonResponseBean<PayOrderBean>>post(Utils.andUrl("trade/toPay"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<PayOrderBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<PayOrderBean>> response) {
                        if ("000".equals(response.body().code)) {
                            PayOrderBean data=response.body().data;
                            if (data!=null) {
                                // A type other than "alipay" or "wxpay" matches no case, and
                                // nothing happens.
                                switch (data.getType()) {
                                    case "alipay":
                                        aliPay(data.getUrl());
                                        break;
                                    case "wxpay":
                                        if ("success".equals(data.getFlag())){
                                            // Both checks run on the callback before any thread is
                                            // started; a missing app or an API level below
                                            // PAY_SUPPORTED_SDK_INT stops with a toast.
                                            if (!api.isWXAppInstalled()) {
                                                ToastUtils.toastS(_mActivity, "请先安装微信客户端");
                                                return;
                                            }
                                            if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                                ToastUtils.toastS(_mActivity, "您的微信版本过低,请更新到最新版本");
                                                return;
                                            }
                                            wxPay(data.getPayInfo());
                                        }
                                        break;
                                }
                            }else {
                                ToastUtils.toastS(_mActivity,"系统配置错误");
                            }

                        }else if ("105".equals(response.body().code)){
                            ToastUtils.toastS(_mActivity,response.body().message);
                        }

                    }
                });

    }

    /**
     * Decodes the server's XML and sends the PayReq on a new thread; only the failure toast is
     * posted back to the UI thread through runOnUiThread.
     */
    public void wxPay(final String payInfo) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = decodeXml(payInfo);
                if (map == null) {
                    // This toast is posted to the UI thread from the background thread started by
                    // wxPay.
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toastS(_mActivity, "微信支付异常");
                        }
                    });
                    return;
                }
                PayReq req = new PayReq();
                try {
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    // These three fields come from the server's XML by lowercase tag name. A
                    // missing tag leaves the field null, which Log.d below logs as the text
                    // null.
                    req.prepayId = map.get("prepayid");
                    req.nonceStr = map.get("noncestr");
                    req.timeStamp = map.get("timestamp");
                    req.packageValue = "Sign=WXPay";
                    req.sign = map.get("sign");
                } catch (Exception e) {
                } Log.d("微信支付参数appId", req.appId);
                Log.d("微信支付参数partnerId", req.partnerId);
                Log.d("微信支付参数prepayId", String.valueOf(req.prepayId));
                Log.d("微信支付参数nonceStr", String.valueOf(req.nonceStr));
                Log.d("微信支付参数timeStamp", String.valueOf(req.timeStamp));
                Log.d("微信支付参数packageValue", req.packageValue);
                Log.d("微信支付参数sign", String.valueOf(req.sign));
                // Hands the request to the WeChat app; the payment outcome is not returned to this
                // method.
                api.sendReq(req);
            }
        }).start();
    }
    /**
     * Flattens each start tag other than the root "xml" into a name-to-text entry. nextText reads
     * the element's text and leaves the parser on its end tag, and parser.next() then moves on.
     * For example, <xml><prepayid>p1</prepayid><sign>s</sign></xml> gives {prepayid=p1, sign=s}. A
     * repeated tag keeps its last value. Any exception is logged and yields null, including a
     * child element nested inside a field, since nextText accepts text only, or null content.
     */
    public Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events such as START_DOCUMENT; only the START_TAG
                // branch uses the name.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            Log.e("orion", e.toString());
        }
        return null;
    }


    /**
     * 支付宝支付
     *
     * @param orderInfo 订单信息
     */
    public void aliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map or
        // the not-installed code is then posted to mHandler, so toasts and navigation happen on
        // the handler's thread. The install check runs first, and payV2 is skipped when it fails.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(_mActivity);
                Message msg = new Message();
                if (isZfbAvilible(_mActivity)) {
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                }else {
                    msg.what =PACKAE_INSTALL_FLAG;
                }
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built in a field initializer with no Looper argument, so it runs on the looper of the thread
     * that creates the fragment. Each known flag returns true to mark the message handled, and any
     * other value returns false.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String memo="";
            String resultStatus="";
            String result="";

            switch (msg.what) {
                case SDK_PAY_FLAG:
                    try {
                        // The map's keys become JSON fields. If resultStatus is missing, getString
                        // throws and all three strings stay "", so the final else shows the
                        // unknown-error toast.
                        JSONObject jsonObject = new JSONObject((Map) msg.obj);
                        resultStatus=jsonObject.getString("resultStatus");
                        result=jsonObject.getString("result");
                        memo=jsonObject.getString("memo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.toastS(_mActivity, "支付成功");
                        int index = result.indexOf("&body=\"");
                        // The quoted body value runs from just past the 7-character marker &body="
                        // up to the next "& after it. If the marker is missing, indexOf returns -1
                        // and the start index becomes 6. The split on '@' needs at least two
                        // parts, or data[1] throws; the catch below then skips the parse. The
                        // parsed id is never used; the result screen gets the fragment's own
                        // orderId.
                        try {
                            // With result ...&body="x@42"&..., index points at the & of the
                            // marker, index+7 is the first character after the quote, indexString
                            // is x@42, and the split gives ["x","42"].
                            String indexString = result.substring(index + 7, result.indexOf("\"&", (index + 1)));
                            String[] data = indexString.split("@");
                            String orderId = data[1];
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        startWithPop(PayResultFragment.newInstance(type, OrderDetailsFragment.this.orderId));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
//                        支付结果确认中
                        ToastUtils.toastS(_mActivity, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
//                        支付失败
                        ToastUtils.toastS(_mActivity, "支付失败");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.toastS(_mActivity, "支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.toastS(_mActivity, "网络连接失败，支付未完成");
                    } else {
                        // 其他值视为支付失败
                        ToastUtils.toastS(_mActivity, "未知错误，支付失败");
                    }
                    return true;
                case SDK_CHECK_FLAG:
                    ToastUtils.toastS(_mActivity, "请先登陆支付宝客户端！");
                    return true;
                case PACKAE_INSTALL_FLAG:
                    ToastUtils.toastS(_mActivity, "未检测到支付宝客户端，请先下载！");
                    return true;
            }
            return false;
        }
    });

    /**
     * 检测是否安装支付宝
     */
    private boolean isZfbAvilible(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                System.out.println(packageInfos.get(i).packageName);
                if (packageName.equals("com.eg.android.AlipayGphone")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Created in a field initializer, so ticks run on the creating thread's looper. Each run
     * lowers countdownTime by one second, shows it through Utils.formatTime and schedules itself
     * again in 1000 ms, until onDestroyView removes it.
     */
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            countdownTime=countdownTime-1000;
            time.setText( Utils.formatTime(countdownTime));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Remaining time is the 24-hour window minus the time since creation. An order created at
     * 10:00:00 and viewed at 13:30:00 has an elapsed time of 12,600,000 ms, which leaves
     * 73,800,000 ms (20 h 30 min). The date is parsed in the device's default time zone. On a
     * ParseException the trace is printed and no countdown starts.
     */
    private void getTimeDuring(){
        chaoshitime=1000*60*60*24;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse(timefromServer);
            long time = new Date().getTime();
            long duringDates = time - parse.getTime();//与现在时间相差的毫秒数
            SimpleDateFormat sf = new SimpleDateFormat("hh:mm:ss");
            long countdown = chaoshitime - duringDates;
            countdownTime = countdown;
            Log.i(tag, Utils.formatTime(countdown));
            // The first tick comes after one second, so the time view is not updated until then.
            handler.postDelayed(runnable, 1000);
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Posts the order id, user and site to trade/getOrder2 and fills the screen from the returned
     * order and course list on the UI thread. A null data object shows the error state and a toast
     * instead of the content.
     */
    public void getOrderDetails(){
        Map<String, String> params = new HashMap<>();
        params.put("body",getOrderDetailsParams());
        params.put("token", token);
        OkGo.<CommonResponseBean<OrderDetailsBean>>post(Utils.andUrl("trade/getOrder2"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<OrderDetailsBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<OrderDetailsBean>> response) {
                        final OrderDetailsBean dataBean = response.body().data;
                        if (dataBean!=null) {
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("01".equals(dataBean.getOrder().getFgttype())) {
                                        orderType.setText("课程");
                                    }else  if("02".equals(dataBean.getOrder().getFgttype())){
                                        orderType.setText("套餐");
                                    }
                                    String coursenames = dataBean.getOrder().getCoursenames();
                                    // Drops the last character of the joined names, so
                                    // "Java,Math," is shown as "Java,Math".
                                    String substring = coursenames.substring(0, dataBean.getOrder().getCoursenames().length() - 1);
                                    courseName.setText(substring);
                                    orderNumber.setText(dataBean.getOrder().getOrdno());
                                    orderTime.setText(dataBean.getOrder().getCreatetime());
                                    // Statuses "", "01" and "30" are unpaid: they show both
                                    // buttons and start the countdown. "20" (paid) and "40"
                                    // (cancelled) hide the buttons, the operation row and the
                                    // amount and timer rows. "50" hides only the operation row.
                                    // Any other status leaves the layout's defaults.
                                    switch (dataBean.getOrder().getOrdstatus()) {
                                        case "":
                                        case "01":
                                        case "30":
                                            payState.setText("未支付");
                                            cancelOrder.setVisibility(View.VISIBLE);
                                            toPay.setVisibility(View.VISIBLE);
                                            // The countdown needs the creation time, so it is
                                            // stored here before getTimeDuring reads it.
                                            timefromServer=dataBean.getOrder().getCreatetime();
                                            getTimeDuring();
                                            break;
                                        case "20":
                                            cancelOrder.setVisibility(View.GONE);
                                            toPay.setVisibility(View.GONE);
                                            payState.setText("已支付");
                                            orderOperation.setVisibility(View.GONE);
                                            timeRemainingTime.setVisibility(View.GONE);
                                            amountPayableTv.setVisibility(View.GONE);
                                            finalAmount.setVisibility(View.GONE);
                                            break;
                                        case "40":
                                            cancelOrder.setVisibility(View.GONE);
                                            toPay.setVisibility(View.GONE);
                                            payState.setText("已取消");
                                            orderOperation.setVisibility(View.GONE);
                                            timeRemainingTime.setVisibility(View.GONE);
                                            amountPayableTv.setVisibility(View.GONE);
                                            finalAmount.setVisibility(View.GONE);
                                            break;
                                        case "50":
                                            payState.setText("待审核");
                                            orderOperation.setVisibility(View.GONE);
                                            break;
                                    }
                                    totalPriceTv.setText(dataBean.getOrder().getPayType());
                                    finalAmount.setText(dataBean.getOrder().getPayType());
                                    courseList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
                                    courseList.setAdapter(orderDetailsAdapter);
                                    orderDetailsAdapter.setdata(dataBean.getCourses());
                                    // The count comes from the course list size; three courses
                                    // give "3门课程,".
                                    courseNumberTv.setText(dataBean.getCourses().size() + "门课程,");
                                    multipleStatusView.showContent();
                                }
                            });
                        } else {
                            multipleStatusView.showError();
                            ToastUtils.toastS(_mActivity, "系统错误");
                        }

                    }
                });

    }
    /**
     * Body for trade/cancelOrder, with the same three values as the detail request in a different
     * key order.
     */
    public String canceOrder(){
        return "{userId:\"" + userId +  "\", siteId:\"" + siteId + "\", orderId:\"" + orderId + "\"}";
    }
    /**
     * Uses a plain StringCallback and parses the JSON by hand. When code is "000", it posts a
     * CancelOrderEvent on the default EventBus for any subscribers and leaves the screen through
     * onBackPressed. Any other code, an empty body or unparsable JSON shows a failure toast and
     * keeps the screen open.
     */
    public void cancelOrder(){
        Map<String, String> params = new HashMap<>();
        params.put("body",canceOrder());
        params.put("token", token);
        OkGo.<String>post(Utils.andUrl("trade/cancelOrder"))
                .tag(this)
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String responsString = response.body().toString();
                        if (!TextUtils.isEmpty(responsString)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(responsString);
                                if (TextUtils.equals(jsonObject.getString("code"),"000")){
                                    EventBus.getDefault().post(new CancelOrderEvent());
                                    _mActivity.onBackPressed();
                                }else {
                                    com.renvarix.yixunwang.utils.ToastUtils.showToast("取消失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                com.renvarix.yixunwang.utils.ToastUtils.showToast("取消失败");

                            }
                        }else {
                            com.renvarix.yixunwang.utils.ToastUtils.showToast("取消失败");

                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        com.renvarix.yixunwang.utils.ToastUtils.showToast("删除失败");
                    }
                });

    }
    /**
     * Cancelling requests tagged with this fragment keeps late callbacks from reaching views that
     * unbind has just cleared. Removing runnable stops the countdown from calling setText on a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        handler.removeCallbacks(runnable);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_details_fragment;
    }

    /**
     * Left empty because the detail request is already started from initViews.
     */
    @Override
    protected void lazyFetchData() {
    }
}
