/*
 * Shows the user's wallet balance and a paged list of trade records, five per page, fetched from
 * the "trade/getWalletList" endpoint. initData sets the page index to 0 and requests the first
 * page, and each pull-up on the refresh layout sets type to TYPE_BOTTOM and requests the next
 * page. makeNetRequest posts the JSON from getBodyParams with the stored token and routes a good
 * reply to bindData. The shared type field decides how failures show: the full-screen status view
 * for a first load, or a toast plus ending the load-more footer for a pull-up. index advances only
 * after a "000" reply with data, so a failed page is asked for again on the next pull-up.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.TradeDescAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.mine.BalanceEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.fragment.base.BaseLazyFragment;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额
 */
public class BalanceFragment extends BaseLazyFragment {

    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rcv_trades)
    RecyclerView rcvTrades;

    /**
     * Zero-based page number sent as "index". For example, after the first page succeeds it
     * becomes 1, so the next pull-up asks for index 1.
     */
    private int index; //页数
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_BOTTOM = 1;
    /**
     * Starts as TYPE_DEFAULT, and the load-more listener switches it to TYPE_BOTTOM. No line in
     * this class sets it back, so every later request is handled in pull-up mode.
     */
    private int type = TYPE_DEFAULT; //首次加载或上拉加载
    /**
     * Created with the first non-empty list and reused for every later page.
     */
    private TradeDescAdapter tradeDescAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blance;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcvTrades.setLayoutManager(new LinearLayoutManager(mContext));
        // The list does not take part in nested scrolling with its parents.
        rcvTrades.setNestedScrollingEnabled(false);
        // getBodyParams reads the current index, so each pull-up requests the page after the last
        // one that loaded.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            type = TYPE_BOTTOM;
            makeNetRequest(getBodyParams());

        });
    }

    @Override
    protected void initData() {
        // Makes the request body ask for the first page.
        index = 0;
        makeNetRequest(getBodyParams());
    }

    private void makeNetRequest(String body) {
        // No request is sent while offline. In pull-up mode finishLoadMore must still be called,
        // or the footer would keep its loading state.
        if (!NetUtil.isConnectedByState(mContext)) {
            if (type == TYPE_DEFAULT) {
                msv.showNoNetwork();
            } else if (type == TYPE_BOTTOM) {
                ToastUtils.showToast(mContext.getString(R.string.no_network));
                refreshLayout.finishLoadMore();
            }
            return;
        }
        // The body is null when getBodyParams hit a JSONException.
        if (TextUtils.isEmpty(body)) {
            if (type == TYPE_DEFAULT) {
                msv.showError();
            } else if (type == TYPE_BOTTOM) {
                ToastUtils.showToast(mContext.getString(R.string.system_error));
                refreshLayout.finishLoadMore();
            }
            return;
        }
        // Only a first load shows the full-screen loading view; a pull-up relies on the refresh
        // layout's own footer.
        if (type == TYPE_DEFAULT) {
            msv.showLoading();
        }
        // When the inherited cancelRequest flag is set, nothing is sent. The callbacks check it
        // again, so a reply that arrives after it is set touches no views.
        if (cancelRequest) return;
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesUtils.getString(mContext, "token"));
        params.put("body", body);
        // Tagging with the fragment lets OkGo cancel this request by tag.
        OkGo.<CommonResponseBean<BalanceEntity>>post(Utils.andUrl("trade/getWalletList"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<BalanceEntity>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<BalanceEntity>> response) {
                        if (cancelRequest) return;
                        CommonResponseBean<BalanceEntity> commonResponseBean = response.body();
                        // With no parsed body, a first load shows the error view and the default
                        // network-error toast, while a pull-up ends the footer and reports no more
                        // data.
                        if (commonResponseBean == null) {
                            if (type == TYPE_DEFAULT) {
                                showErrorView(null);
                            } else if (type == TYPE_BOTTOM) {
                                refreshLayout.finishLoadMore();
                                ToastUtils.showToast("没有更多了");
                            }
                            return;
                        }
                        String code = commonResponseBean.code;
                        String message = commonResponseBean.message;
                        if (code == null) {
                            if (type == TYPE_DEFAULT) {
                                showErrorView(message);
                            } else if (type == TYPE_BOTTOM) {
                                refreshLayout.finishLoadMore();
                                ToastUtils.showToast(mContext.getString(R.string.no_more_data));
                            }
                            return;
                        }

                        // Only "000" binds data. "100" shows an error in either mode and a toast,
                        // and any other code falls through to the same handling as a missing code.
                        switch (code) {
                            case "000":
                                BalanceEntity balanceEntity = commonResponseBean.data;
                                if (balanceEntity == null) {
                                    if (type == TYPE_DEFAULT) {
                                        msv.showEmpty();
                                    } else if (type == TYPE_BOTTOM) {
                                        refreshLayout.finishLoadMore();
                                        ToastUtils.showToast(mContext.getString(R.string.no_more_data));
                                    }
                                    return;
                                }
                                bindData(balanceEntity);
                                // Runs even when bindData found an empty trade list, so an empty
                                // page still moves the index on.
                                index += 1;
                                break;
                            case "100":
                                if (type == TYPE_DEFAULT) {
                                    msv.showError();
                                } else if (type == TYPE_BOTTOM) {
                                    refreshLayout.finishLoadMore();
                                }
                                // The server message is preferred; "去登录" is shown only when it is
                                // null or empty.
                                ToastUtils.showToast(TextUtils.isEmpty(message) ? "去登录" : message);
                                break;
                            default:
                                if (type == TYPE_DEFAULT) {
                                    showErrorView(message);
                                } else if (type == TYPE_BOTTOM) {
                                    refreshLayout.finishLoadMore();
                                    ToastUtils.showToast(mContext.getString(R.string.no_more_data));
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<BalanceEntity>> response) {
                        // The base callback's error handling runs before the cancel check.
                        super.onError(response);
                        if (cancelRequest) return;

                        if (type == TYPE_DEFAULT) {
                            showErrorView(null);
                        } else if (type == TYPE_BOTTOM) {
                            refreshLayout.finishLoadMore();
                            ToastUtils.showToast(mContext.getString(R.string.no_more_data));
                        }

                    }
                });
    }

    /**
     * Puts the status view into its error state and toasts the message. A null or empty message
     * falls back to the network_error string.
     */
    private void showErrorView(String message) {
        msv.showError();
        String txt = TextUtils.isEmpty(message) ? mContext.getString(R.string.network_error) : message;
        ToastUtils.showToast(txt);
    }

    /**
     * Builds a body such as {"userId":…,"siteId":…,"pageSize":5,"index":2} for the third page.
     * Returns null if JSONObject.put throws, which makeNetRequest treats as a system error.
     */
    private String getBodyParams() {
        String uid = PreferencesUtils.getString(mContext, "uid");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("siteId", "YOUR_SITE_ID");
            jsonObject.put("pageSize", 5);
            jsonObject.put("index", index);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * First ends whichever loading UI the mode uses, then writes the balance, then the list. The
     * balance is refreshed even when the page has no trades.
     */
    private void bindData(BalanceEntity balanceEntity) {
        if (type == TYPE_BOTTOM) {
            refreshLayout.finishLoadMore();
        } else if (type == TYPE_DEFAULT) {
            msv.showContent();
        }
        //余额
        float currentMoney = balanceEntity.getCurrentMoney();
        // A float concatenated with text, so a balance of 12.5 shows as "12.5￥".
        tvBalance.setText(currentMoney + "￥");
        List<BalanceEntity.TradeEntity> list = balanceEntity.getList();
        // An empty page leaves the adapter unchanged; only a pull-up tells the user there is no
        // more data.
        if (list == null || list.isEmpty()) {
            if (type == TYPE_BOTTOM) ToastUtils.showToast(mContext.getString(R.string.no_more_data));
            return;
        }
        // The first non-empty list creates and attaches the adapter whatever the mode; later lists
        // go through reloadData on the same instance, with true on a first load and false on a
        // pull-up.
        if (tradeDescAdapter == null) {
            tradeDescAdapter = new TradeDescAdapter(mContext, list, R.layout.item_trade_desc);
            rcvTrades.setAdapter(tradeDescAdapter);
        } else {
            if (type == TYPE_DEFAULT) {
                tradeDescAdapter.reloadData(list, true);
            } else if (type == TYPE_BOTTOM) {
                tradeDescAdapter.reloadData(list, false);
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
