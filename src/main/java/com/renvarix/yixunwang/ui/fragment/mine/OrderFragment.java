/*
 * Shows one tab of the user's orders, filtered by the status string passed in its arguments, as a
 * paged list loaded from the server. init wires the swipe layout, the adapter and the request
 * fields, and onActivityCreated starts the first refresh and subscribes to EventBus. A refresh
 * resets index and replaces dataBeen; a load-more, started by the layout or by reaching the list
 * bottom, appends the next page. Item taps either open order details through the parent
 * OrderPagerFragment or post a cancel or delete request that reloads the list on success. index,
 * dataBeen and orderId are shared between the request builders and the network callbacks.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.OrderFragmentAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.OrderListBean;
import com.renvarix.yixunwang.bean.order.CancelOrderEvent;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.OnitemClickOrderListener;
import com.renvarix.yixunwang.ui.fragment.OrderDetailsFragment;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnLoadMoreListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnRefreshListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener {
    Unbinder unbinder;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.no_order_img)
    ImageView noOrderImg;
    /**
     * Read once in init and copied into every request body; the token also goes out as a separate
     * form field on list requests.
     */
    private String userId;
    private String siteId;
    private String token;

    /**
     * Count of pages loaded so far, which is also the index sent for the next page: refresh sends
     * 0 and sets it to 1 on success, and the next load-more sends 1 and sets it to 2. It only
     * moves on success, so a failed load-more sends the same index again.
     */
    public int index = 0;
    private int pageSize = 10;
    /**
     * Never reassigned in this class, so every list request sends an empty search text.
     */
    private String searchtext = "";
    /**
     * Status filter sent with each list request; OrderPagerFragment passes an empty string for the
     * all-orders tab.
     */
    private String ordStatus;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OrderListBean.ResListBean> dataBeen = new ArrayList<>();
    OrderFragmentAdapter orderAdapter;

    /**
     * Argument key under which newInstance stores the status filter and init reads it back.
     */
    private static String KEY_TYPE = "key_type";

    /**
     * Set by a cancel or delete tap just before canceOrder builds the request body from it.
     */
    private String orderId;


    public static OrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        // Binding must come before init, because init calls methods on the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        Bundle bundle = getArguments();
        // Without arguments ordStatus stays null, and string concatenation then sends it as "null"
        // in the request body.
        if (bundle != null) {
            ordStatus = bundle.getString(KEY_TYPE);
        }

        userId = PreferencesUtils.getString(_mActivity,"uid");
        siteId = "YOUR_SITE_ID";
        token = PreferencesUtils.getString(_mActivity, "token");


        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter = new OrderFragmentAdapter(_mActivity, dataBeen);
        swipeTarget.setAdapter(orderAdapter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reached the bottom of the list: trigger loading the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // The first load is requested through the layout's refresh state, the same way later
        // reloads are requested, rather than by calling getData directly.
        swipeToLoadLayout.setRefreshing(true);

        // Paired with the unregister in onDestroyView, so onCancelOrder is only reached while this
        // view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the list request body by string concatenation, with unquoted keys and quoted string
     * values; for example index 0, pageSize 10 and status "01" give {index:0, pageSize:10,
     * userId:"…", siteId:"…", ordStatus:"01", searchtext:""}.
     */
    public String orderMap() {
        return "{index:" + index + ", pageSize:" + pageSize + ", userId:"
                + "\"" + userId + "\", siteId:" + "\"" + siteId + "\", ordStatus:" + "\"" + ordStatus + "\", searchtext:" + "\"" + searchtext + "\"}";
    }
    /**
     * Request body shared by the cancel and delete calls; it uses whatever orderId was set most
     * recently.
     */
    public String canceOrder(){
       return "{userId:"+ "\"" + userId + "\", siteId:" + "\"" + siteId + "\", orderId:"+"\""+ orderId+"\"}";
    }
    /**
     * Posts one page request and, when it succeeds, either replaces the list (isRefresh) or
     * appends to it; both outcomes clear the layout's refreshing and loading-more states.
     */
    private void getData(final boolean isRefresh) {
        Map map = new HashMap<String, String>();
        map.put("body", orderMap());
        map.put("token", token);
        OkGo.<CommonResponseBean<OrderListBean>>post(Utils.andUrl("trade/getOrderList2"))
                .tag(this)
                .params(map)
                .execute(new CommonCallback<CommonResponseBean<OrderListBean>>() {
                    @Override
                    public void onSuccess(final Response<CommonResponseBean<OrderListBean>> response) {
                        // The list is cleared only once the new page has arrived, so the old rows
                        // stay visible while the request is in flight.
                        if (isRefresh) {
                            dataBeen.clear();
                            index = 1;
                            if (noOrderImg != null) {
                                noOrderImg.setVisibility(View.GONE);
                            }
                        } else {
                            index++;
                        }
                        // No data hides nothing and shows the empty image. Data with a null list
                        // shows the empty image only on the first page (index 1 after a refresh,
                        // or when the bound view is gone); on a later page it shows a toast saying
                        // there are no more orders.
                        if (response.body().data != null) {
                            if (response.body().data.getResList() != null) {
                                dataBeen.addAll(response.body().data.getResList());
                            } else if (noOrderImg != null && index <= 1) {
                                noOrderImg.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showToast("没有更多订单");
                            }
                        } else if (noOrderImg != null) {
                            noOrderImg.setVisibility(View.VISIBLE);
                        }
                        // Runs even when nothing was added, so a refresh that cleared the list
                        // also clears the rows on screen.
                        orderAdapter.notifyDataSetChanged();

                        // The bound views are set to null by unbind in onDestroyView, and a
                        // response can arrive after that, so every view access in the callback is
                        // guarded.
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<OrderListBean>> response) {
                        // On failure the list and index are left untouched; only the spinners are
                        // stopped.
                        super.onError(response);
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });



        // The click listener is attached here on every load rather than in init, so item taps have
        // a handler only after the first getData call.
        orderAdapter.setOnitemClickOrderListener(new OnitemClickOrderListener() {
            // Viewing an order casts the parent to OrderPagerFragment and starts the details
            // screen from there, so this fragment must be hosted as a child of that pager.
            @Override
            public void onItemClickSee(OrderListBean.ResListBean resListBean, int position) {
                ((OrderPagerFragment)getParentFragment()).start(OrderDetailsFragment.newInstance(0, resListBean.getOrder().getId()));
            }

            @Override
            public void onItemClickCancel(OrderListBean.ResListBean resListBean, int position) {

                // Stored in the field before canceOrder runs, because the body builder reads
                // orderId from the field.
                orderId = resListBean.getOrder().getId();
                Map map = new HashMap<String, String>();
                map.put("body", canceOrder());
                map.put("token", PreferencesUtils.getString(_mActivity,"token"));
                OkGo.<String>post(Utils.andUrl("trade/cancelOrder"))
                        .tag(this)
                        .params(map)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                String str = response.body().toString();
                                if (!TextUtils.isEmpty(str)){
                                    try {
                                        JSONObject object = new JSONObject(str);
                                        // A code of "000" counts as success. An empty body, a JSON
                                        // parse error, any other code or a network error all end
                                        // in the same cancel-failed toast.
                                        if (TextUtils.equals(object.getString("code"), "000")){
                                            if (swipeToLoadLayout != null) {
                                                // After a successful cancel the list is reloaded
                                                // through the layout's refresh state, so the order
                                                // is shown again with its new status.
                                                swipeToLoadLayout.setRefreshing(true);
                                            }
                                        }else{
                                            ToastUtils.showToast("取消失败");
                                        }
                                    } catch (JSONException e){
                                        e.printStackTrace();
                                        ToastUtils.showToast("取消失败");
                                    }
                                }else{
                                    ToastUtils.showToast("取消失败");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showToast("取消失败");
                            }
                        });
            }

            @Override
            public void onItemClickPay(OrderListBean.ResListBean resListBean, int position) {
                ((OrderPagerFragment) getParentFragment()).start(OrderDetailsFragment.newInstance(0, resListBean.getOrder().getId()));
            }

            @Override
            public void onItemClickDelete(OrderListBean.ResListBean resListBean, int position) {
                // Deleting sends the same body as cancelling and differs only in the endpoint and
                // in the failure toast text.
                orderId = resListBean.getOrder().getId();
                Map map = new HashMap<String, String>();
                map.put("body", canceOrder());
                map.put("token", PreferencesUtils.getString(_mActivity,"token"));
                OkGo.<String>post(Utils.andUrl("trade/delOrder"))
                        .tag(this)
                        .params(map)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String str = response.body().toString();
                                if (!TextUtils.isEmpty(str)){
                                    try {
                                        JSONObject object = new JSONObject(str);
                                        if (TextUtils.equals(object.getString("code"), "000")){
                                            if (swipeToLoadLayout != null) {
                                                swipeToLoadLayout.setRefreshing(true);
                                            }
                                        }else{
                                            ToastUtils.showToast("删除失败");
                                        }
                                    } catch (JSONException e){
                                        e.printStackTrace();
                                        ToastUtils.showToast("删除失败");
                                    }
                                }else{
                                    ToastUtils.showToast("删除失败");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showToast("删除失败");
                            }
                        });
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resetting here makes the refresh request send index 0; getData then sets index to 1 once
        // the response arrives.
        index = 0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Sends the current index unchanged, since getData only advances it after a successful
        // response.
        getData(false);
    }

    @Subscribe
    public void onCancelOrder(CancelOrderEvent event) {
        // Another screen can post CancelOrderEvent to make this list reload; registration is tied
        // to the view's lifetime, so the bound layout is set when this runs.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start and page-end analytics calls use the same name in onResume and onPause.
        MobclickAgent.onPageStart("OrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes before unbind clears the view fields, so no event handler can reach a null
        // layout.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


}
