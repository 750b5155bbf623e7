/*
 * Four order-row actions, each receiving the OrderListBean.ResListBean entry and its list
 * position: cancel, pay, view details and delete.
 */
package com.renvarix.yixunwang.listener;

import com.renvarix.yixunwang.bean.OrderListBean;

public interface OnitemClickOrderListener {
    //取消
    public void onItemClickCancel(OrderListBean.ResListBean resBean, int position);

    //支付
    public void onItemClickPay(OrderListBean.ResListBean resBean, int position);

    //订单详情
    public void onItemClickSee(OrderListBean.ResListBean resBean, int position);

    //删除
    public void onItemClickDelete(OrderListBean.ResListBean resBean, int position);
}
