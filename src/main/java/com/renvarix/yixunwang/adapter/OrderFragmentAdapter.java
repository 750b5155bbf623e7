/*
 * Shows a list of orders. Each row has an order number, a total, a status label, action buttons
 * that depend on the status, and a nested list holding the order's course. onCreateViewHolder
 * inflates a row and sends whole-row clicks to OnItemClickListener. onBindViewHolder fills the row
 * and builds a fresh OrderListItemAdapter from the row's tcmoney prices. It sends see, cancel, pay
 * and delete clicks to OnitemClickOrderListener along with the row's bean. The adapter keeps the
 * caller's list object itself, so the caller must notify the adapter after changing it.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.OrderListBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.listener.OnitemClickOrderListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderFragmentAdapter extends RecyclerView.Adapter<OrderFragmentAdapter.ViewHolder> {
    private Context context;
    /**
     * This empty list is replaced by whatever the constructor receives.
     */
    private List<OrderListBean.ResListBean> dataBeen = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnitemClickOrderListener onitemClickOrderListener;

    public void setOnitemClickOrderListener(OnitemClickOrderListener onitemClickOrderListener) {
        this.onitemClickOrderListener = onitemClickOrderListener;
    }

    /**
     * The context is kept for the nested adapters and layout managers built on every bind.
     */
    public OrderFragmentAdapter(Context context, List<OrderListBean.ResListBean> dataBeen) {
        this.inflater = LayoutInflater.from(context);
        this.dataBeen = dataBeen;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public OrderFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_list, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it follows inserts and removals
                // made since binding. It can be RecyclerView.NO_POSITION (-1) while a removed row
                // is still on screen, and it is passed on unchecked.
                int position = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OrderFragmentAdapter.ViewHolder holder, final int position) {
        // The list must hold this index; the bean must carry an order and a tcmoney, because both
        // are dereferenced below.
        final OrderListBean.ResListBean listBean = dataBeen.get(position);
        final OrderListBean.ResListBean.OrderBean order = listBean.getOrder();
        holder.bookOrderNumberTv.setText("订单编号:" + order.getOrdno());
        holder.bookOrderNumberTv.setText("订单编号:" + order.getOrdno());
        holder.coursePrice.setText("￥"+order.getOrdmoneysum());
        BigDecimal price = listBean.getTcmoney().getPrice();
        BigDecimal saleprice = listBean.getTcmoney().getSaleprice();
        BigDecimal period = listBean.getTcmoney().getPeriod();
        // A new nested adapter is built on every bind, with that row's three prices fixed at
        // construction; it shows the same prices on each of its rows.
        final OrderListItemAdapter adapter = new OrderListItemAdapter(context, price, saleprice, period);
        holder.courseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.courseList.setAdapter(adapter);
        // The nested list always gets exactly one element, the course of this order.
        ArrayList<OrderListBean.ResListBean.CourseBean> arrayList = new ArrayList<>();
        final OrderListBean.ResListBean.CourseBean course = listBean.getCourse();
        if (order != null) {
            // The order's creation time is stored on the course so the nested adapter can show it
            // in its period view.
            course.setOrderTime(order.getCreatetime());
        }
        arrayList.add(course);
        adapter.setdata(arrayList);
        // "01" and "30" show cancel and pay; "20" shows only see; "40" shows see and delete. Other
        // codes change neither the label nor any button visibility. INVISIBLE keeps each hidden
        // button's space, so the visible ones stay in place.
        String ordstatus = order.getOrdstatus();
        switch (ordstatus) {
            case "01":
                holder.bookOrderStateTv.setText("未支付");
                holder.deleteOrder.setVisibility(View.INVISIBLE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.VISIBLE);
                holder.see.setVisibility(View.VISIBLE);
                break;
            case "30":
                holder.bookOrderStateTv.setText("等待支付");
                holder.deleteOrder.setVisibility(View.INVISIBLE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.VISIBLE);
                holder.see.setVisibility(View.VISIBLE);
                break;

            case "20":
                holder.bookOrderStateTv.setText("已支付");
                holder.cancelOrder.setVisibility(View.INVISIBLE);
                holder.btnPay.setVisibility(View.INVISIBLE);
                holder.deleteOrder.setVisibility(View.INVISIBLE);
                holder.see.setVisibility(View.VISIBLE);
                break;

            case "40":
                holder.bookOrderStateTv.setText("已取消");
                holder.cancelOrder.setVisibility(View.INVISIBLE);
                holder.btnPay.setVisibility(View.INVISIBLE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.see.setVisibility(View.VISIBLE);
                break;
        }
        // The click listeners are set again on each bind, capturing this row's bean. Unlike the
        // row click, they pass the position fixed at bind time.
        holder.see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so it can be set after the rows are
                // bound.
                if (onitemClickOrderListener != null) {
                    onitemClickOrderListener.onItemClickSee(listBean, position);
                }
            }
        });
        holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickOrderListener != null) {
                    onitemClickOrderListener.onItemClickCancel(listBean, position);
                }
            }
        });
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickOrderListener != null) {
                    onitemClickOrderListener.onItemClickPay(listBean, position);
                }
            }
        });
        holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickOrderListener != null) {
                    onitemClickOrderListener.onItemClickDelete(listBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    /**
     * The fields are package-visible because the generated binding class writes and clears them
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.book_order_number_tv)
        TextView bookOrderNumberTv;
        @BindView(R.id.book_order_state_tv)
        TextView bookOrderStateTv;
        @BindView(R.id.course_price)
        TextView coursePrice;
        @BindView(R.id.see)
        TextView see;
        @BindView(R.id.cancel_order)
        TextView cancelOrder;
        @BindView(R.id.btn_pay)
        TextView btnPay;
        @BindView(R.id.delete_order)
        TextView deleteOrder;
        @BindView(R.id.course_list)
        RecyclerView courseList;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field through the generated binding, which throws if a view is
            // missing from item_order_list.
            ButterKnife.bind(this, itemView);
        }
    }
}
