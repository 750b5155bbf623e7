/*
 * Binds balance transaction rows. The trade type picks the tag icon, the amount's color and its
 * sign, and the note and time texts are shown when present.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.mine.BalanceEntity;

import java.util.List;

public class TradeDescAdapter extends CommonRcyAdapter<BalanceEntity.TradeEntity> {


    public TradeDescAdapter(Context context, List<BalanceEntity.TradeEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, BalanceEntity.TradeEntity tradeEntity, int i) {
        ImageView tradeTypeIv = viewHolder.getView(R.id.iv_trade_type_tag);
        TextView moneyTv = viewHolder.getView(R.id.tv_money);
        TextView tradeNameTv = viewHolder.getView(R.id.tv_trade_name);
        TextView timeTv = viewHolder.getView(R.id.tv_time);

        /**
         * 1:支付消费，2：充值， 3：退款
         */
        int tagRes = R.drawable.pay_tag;
        // These defaults stay for any type other than 1, 2 or 3: the pay tag, dark text and no
        // sign.
        int priceColor = R.color.black_333;

        String tradeType = tradeEntity.getTradeType();
        // The credit is turned into text by string concatenation before a sign is added.
        String tradePriceStr = tradeEntity.getPriceCredit() + "";

        switch (tradeType) {
            case "1":
                tagRes = R.drawable.pay_tag;
                priceColor = R.color.orange_ff4a00;
                // A payment shows as negative in orange, so a credit that prints as 50 reads -50;
                // recharges and refunds below get a plus sign and keep the dark color.
                tradePriceStr = "-" + tradePriceStr;
                break;
            case "2":
                tagRes = R.drawable.recharge_tag;
                tradePriceStr = "+" + tradePriceStr;
                break;
            case "3":
                tagRes = R.drawable.refund_tag;
                tradePriceStr = "+" + tradePriceStr;
                break;
        }

        tradeTypeIv.setImageResource(tagRes);
        moneyTv.setTextColor(ContextCompat.getColor(mContext, priceColor));

        String demo = tradeEntity.getDemo();
        // An empty note leaves the text from an earlier bind, and the time below is handled the
        // same way.
        if (!TextUtils.isEmpty(demo)) {
            tradeNameTv.setText(demo);
        }

        moneyTv.setText(tradePriceStr);

        String occurrencetime = tradeEntity.getOccurrencetime();
        if (!TextUtils.isEmpty(occurrencetime)) {
            timeTv.setText(occurrencetime);
        }
    }
}
