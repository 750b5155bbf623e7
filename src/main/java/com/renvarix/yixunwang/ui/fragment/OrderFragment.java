/*
 * Shows one tab of the user's order list, filtered by the order-status string given to
 * newInstance, with pull-to-refresh and paging. Refresh and load-more gestures on the
 * SwipeToLoadLayout call onRefresh or onLoadMore. Both go through getData, which posts the body
 * from orderMap with the login token and merges the reply into dataBeen, the list the adapter
 * draws. Paging state lives in index: onRefresh resets it and each successful reply advances it.
 * Row actions either open order details in the parent OrderPagerFragment or post a cancel or
 * delete request, and a successful one switches the list back to refreshing. Every request is
 * tagged with the fragment so onDestroyView can cancel them before the views are unbound.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.OrderFragmentAdapter;
import com.renvarix.yixunwang.bean.CanceOrderBean;
import com.renvarix.yixunwang.bean.OrderDeleteBean;
import com.renvarix.yixunwang.bean.OrderListBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.listener.OnitemClickOrderListener;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnLoadMoreListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnRefreshListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.widget.ToastUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class OrderFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the status filter and init reads it back.
     */
    private static String KEY_TYPE = "key_type";

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;
    @BindView(R.id.no_order_img)
    ImageView noOrderImg;

    /**
     * Status filter sent as ordStatus; it stays null when the fragment has no arguments, and
     * orderMap would then write the text null into the body.
     */
    private String ordStatus;
    /**
     * Page index sent to the server. Trace: onRefresh sets 0 and the request goes out with index
     * 0; a successful refresh sets it to 1, so the next load-more asks for index 1 and, on
     * success, moves it to 2.
     */
    public int index = 0;
    private int pageSize = 10;
    private String searchtext = "";

    private String userId;
    private String siteId;
    private String token;
    private String orderId;
    /**
     * Rows shown by the adapter; init hands this list to the adapter, and getData clears or
     * appends to it before calling notifyDataSetChanged.
     */
    private List<OrderListBean.DataBean.ResListBean> dataBeen = new ArrayList<>();
    OrderFragmentAdapter orderAdapter;

    /**
     * The status filter travels in the arguments Bundle, so init can read it back whenever the
     * view is created.
     */
    public static OrderFragment newInstance(String ordStatus) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, ordStatus);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Runs from onCreateView after ButterKnife has bound the views, since it uses
     * swipeToLoadLayout and swipeTarget. The list request uses the token captured here, while
     * cancel and delete read the token from Happ again on each call.
     */
    private void init() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ordStatus = bundle.getString(KEY_TYPE);
        }
        userId = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getId();
        // siteId is a fixed string rather than a session value; it goes into both the list body
        // and the cancel/delete body.
        siteId = "dc139d512fa44b80ae754459062a73e5";
        token = Happ.getNewInstance().getLoginBean().getData().getToken();

        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter = new OrderFragmentAdapter(_mActivity, dataBeen);
        swipeTarget.setAdapter(orderAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When scrolling stops and the list cannot move further down (direction 1), the layout's
        // load-more state is switched on.
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //下一页
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        // Posted so it runs after the layout is attached; getData is called only from onRefresh
        // and onLoadMore, so switching refresh on here is what starts the first page.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    //订单列表
    public String orderMap() {
        // Builds the list body as JSON-style text with bare keys: index and pageSize are written
        // as numbers, and the other four values are wrapped in double quotes. Example: index 0 and
        // status "01" give {index:0, pageSize:10, userId:"…", siteId:"…", ordStatus:"01",
        // searchtext:""}.
        StringBuilder bStringBuilder = new StringBuilder();

        bStringBuilder.append("{")
                .append("index:")
                .append(index)
                .append(", pageSize:")
                .append(pageSize)
                .append(", userId:\"")
                .append(userId)
                .append("\", siteId:\"")
                .append(siteId)
                .append("\", ordStatus:\"")
                .append(ordStatus)
                .append("\", searchtext:\"")
                .append(searchtext).append("\"}");
        return bStringBuilder.toString();
    }

    /**
     * isRefresh replaces the list and resets paging; otherwise the results are appended. Code
     * "100" means the session ended elsewhere, and "000" means success. The spinners stop after
     * every response.
     */
    private void getData(boolean isRefresh) {
        //请求网络
        Map<String, String> map = new HashMap<>();
        // The body text and the token go out as two separate form parameters.
        map.put("body", orderMap());
        map.put("token", token);
        OkGo.<OrderListBean>post(Utils.andUrl("trade/getOrderList2"))
                .tag(this)
                .params(map)
                .execute(new JsonCallback<OrderListBean>() {
                    @Override
                    public void onSuccess(Response<OrderListBean> response) {
                        if (response.body() != null) {
                            // Code "100" counts only while Constant.ISLOGIN is true: the user is
                            // told, a MessageDataEvent "100" is posted on EventBus and the screen
                            // is closed through onBackPressed. If ISLOGIN is false, a "100" reply
                            // matches neither branch and only the spinners are stopped below.
                            if ("100".equals(response.body().getCode()) && Constant.ISLOGIN) {
                                ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                                EventBus.getDefault().post(new MessageDataEvent("100"));
                                _mActivity.onBackPressed();
                            } else if ("000".equals(response.body().getCode())) {
                                if (isRefresh) {
                                    dataBeen.clear();
                                    // This replaces the 0 that onRefresh set, so the next
                                    // load-more asks for index 1.
                                    index = 1;
                                } else {
                                    index++;
                                }
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getResList() != null) {
                                        dataBeen.addAll(response.body().getData().getResList());
                                        // The empty image is hidden only once at least one row
                                        // exists; an empty first page leaves it as it was.
                                        if (noOrderImg != null && !dataBeen.isEmpty()) {
                                            noOrderImg.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // index has already been advanced, so it separates the
                                        // first page from later ones. After a refresh it is 1, so
                                        // the empty image shows. After a load-more from 1 it is 2,
                                        // so a "no more orders" toast appears instead. If the
                                        // image is already unbound, a first page also gets the
                                        // toast.
                                        if (noOrderImg != null && index <= 1) {
                                            noOrderImg.setVisibility(View.VISIBLE);
                                        } else {
                                            ToastUtils.toastS(_mActivity, "没有更多订单");
                                        }
                                    }
                                } else {
                                    // The view may already be unbound, as in the branch above.
                                    if (noOrderImg != null) {
                                        noOrderImg.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Runs even when nothing was added, so a refresh that cleared the
                                // list and got no rows also empties the screen.
                                orderAdapter.notifyDataSetChanged();
                                if (swipeToLoadLayout != null) {
                                    swipeToLoadLayout.setRefreshing(false);
                                    swipeToLoadLayout.setLoadingMore(false);
                                }
                            }
                        } else {
                            // A null body ends here with a toast; index and dataBeen are left
                            // unchanged.
                            ToastUtils.toastS(_mActivity, "系统错误");
                        }
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }


                    }

                    @Override
                    public void onError(Response<OrderListBean> response) {
                        super.onError(response);
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });

        //订单操作回调
        orderAdapter.setOnitemClickOrderListener(new OnitemClickOrderListener() {
            //查看
            @Override
            public void onItemClickSee(OrderListBean.DataBean.ResListBean dataBean, int position) {
                ((OrderPagerFragment) getParentFragment()).start(OrderDetailsFragment.newInstance(0, dataBean.getOrder().getId()));
            }

            //取消
            @Override
            public void onItemClickCancel(OrderListBean.DataBean.ResListBean dataBean, int position) {
                // orderId must be set before canceOrder() runs, because the body builder reads
                // this field rather than taking a parameter.
                orderId = dataBean.getOrder().getId();
                //请求网络
                Map<String, String> map = new HashMap<>();
                map.put("body", canceOrder());
                map.put("token", Happ.getNewInstance().getLoginBean().getData().getToken());
                //取消订单
                OkGo.<CanceOrderBean>post(Utils.andUrl("trade/cancelOrder"))
                        .tag(OrderFragment.this)
                        .params(map)
                        .execute(new JsonCallback<CanceOrderBean>() {
                            @Override
                            public void onSuccess(Response<CanceOrderBean> response) {
                                // A "000" reply reloads the list by posting a switch of the
                                // refresh state, skipped once swipeToLoadLayout is unbound; any
                                // other code does nothing here.
                                if ("100".equals(response.body().getCode()) && Constant.ISLOGIN) {
                                    ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                                    EventBus.getDefault().post(new MessageDataEvent("100"));
                                    _mActivity.onBackPressed();
                                } else if ("000".equals(response.body().getCode()) && swipeToLoadLayout != null) {
                                    //刷新
                                    swipeToLoadLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeToLoadLayout.setRefreshing(true);
                                        }
                                    });

                                }

                            }

                            @Override
                            public void onError(Response<CanceOrderBean> response) {
                                super.onError(response);
                            }
                        });
            }

            //支付
            @Override
            public void onItemClickPay(OrderListBean.DataBean.ResListBean dataBean, int position) {
                ((OrderPagerFragment) getParentFragment()).start(OrderDetailsFragment.newInstance(0, dataBean.getOrder().getId()));

            }

            //删除
            @Override
            public void onItemClickDelete(OrderListBean.DataBean.ResListBean dataBean, int position) {
                // Delete sends the same userId/siteId/orderId body as cancel, to trade/delOrder,
                // and reloads the list the same way on "000".
                orderId = dataBean.getOrder().getId();
                //请求网络
                Map<String, String> map = new HashMap<>();
                map.put("body", canceOrder());
                map.put("token", Happ.getNewInstance().getLoginBean().getData().getToken());
                //删除订单
                OkGo.<OrderDeleteBean>post(Utils.andUrl("trade/delOrder"))
                        .tag(OrderFragment.this)
                        .params(map)
                        .execute(new JsonCallback<OrderDeleteBean>() {
                            @Override
                            public void onSuccess(Response<OrderDeleteBean> response) {
                                if ("100".equals(response.body().getCode()) && Constant.ISLOGIN) {
                                    ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                                    EventBus.getDefault().post(new MessageDataEvent("100"));
                                    _mActivity.onBackPressed();
                                } else if ("000".equals(response.body().getCode()) && swipeToLoadLayout != null) {
                                    //刷新
                                    swipeToLoadLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeToLoadLayout.setRefreshing(true);
                                        }
                                    });

                                }

                            }

                            @Override
                            public void onError(Response<OrderDeleteBean> response) {
                                super.onError(response);
                            }
                        });
            }
        });
    }

    //取消订单
    public String canceOrder() {
        // Body for cancel and delete; all three values are quoted, and orderId is whatever the
        // last row action stored.
        StringBuilder bStringBuilder = new StringBuilder();

        bStringBuilder.append("{")
                .append("userId:\"")
                .append(userId)
                .append("\", siteId:\"")
                .append(siteId)
                .append("\", orderId:\"")
                .append(orderId)
                .append("\"}");
        return bStringBuilder.toString();
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the body asks for index 0; getData(true) sets it to 1 only
        // on success, so a failed refresh leaves it at 0.
        index = 0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Sends the current index unchanged; it advances only after a "000" reply, so a failed
        // load-more asks for the same index again.
        getData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment (list, cancel and delete all use it)
        // before unbind clears the bound fields. Callbacks that still arrive meet the null checks
        // on swipeToLoadLayout and noOrderImg.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
