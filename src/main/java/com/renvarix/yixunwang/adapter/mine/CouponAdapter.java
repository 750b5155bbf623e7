/*
 * Binds coupon rows. The coupon's type decides whether the amount reads as money off with a
 * minimum spend or as a discount, and its start and end times become a usage period. The list-wide
 * coupon type chosen at construction styles every row as unused or used. Tapping the info text
 * flips the entity's showDetail flag and rebinds the row, while tapping the use button passes the
 * row position to a CouponUseCallback.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.video.CouponEntity;
import com.renvarix.yixunwang.ui.fragment.mine.CouponsFragment;

import java.util.List;

public class CouponAdapter extends CommonRcyAdapter<CouponEntity> {

    /**
     * Fixed for the adapter's life and compared with CouponsFragment.TYPE_UNUSED and TYPE_USERD;
     * any other value keeps the theme colors and leaves the row's background, tag and button
     * visibility as they were.
     */
    private int mCouponType = 0;
    private CouponUseCallback mCallback;

    public CouponAdapter(Context context, List<CouponEntity> data, int layoutId, int couponType) {
        super(context, data, layoutId);
        mCouponType = couponType;
    }

    @Override
    public void convert(ViewHolder viewHolder, CouponEntity couponEntity, final int position) {
        LinearLayout moneyLayout = viewHolder.getView(R.id.ll_coupon_money);
        ImageView couponStatus = viewHolder.getView(R.id.iv_coupon_status);
        TextView useTv = viewHolder.getView(R.id.tv_use);
        TextView infoTv = viewHolder.getView(R.id.tv_info);
        TextView couponDetailTv = viewHolder.getView(R.id.tv_coupon_detail);
        TextView couponLimit = viewHolder.getView(R.id.tv_coupon_limit);
        TextView conditionTv = viewHolder.getView(R.id.tv_condition);
        TextView validateTimeTv = viewHolder.getView(R.id.tv_validate_time);
        TextView couponNameTv = viewHolder.getView(R.id.tv_coupon_name);

        /**
         * 满减券 满0.00减0.00元
         * 打折券 d折
         */
        String type = couponEntity.getType();
        // A type other than 1 or 2 leaves both the amount and the condition text as they were.
        switch (type) {
            case "1":
                // Type 1 shows the saved amount after a smaller ¥ sign, so 20 reads as ¥20, with
                // the figure at 30 sp.
                int savedmoney = couponEntity.getSavedmoney();//减多少
                couponLimit.setText(new SpanUtils()
                        .append("￥").setFontSize(14, true)
                        .append(savedmoney + "").setFontSize(30, true)
                        .create());

                // 满多少才优惠
                int srcmoney = couponEntity.getSrcmoney();
                conditionTv.setVisibility(View.VISIBLE);
                // With srcmoney 100 this reads 满100使用.
                conditionTv.setText(String.format("满%d使用", srcmoney));

                break;
            case "2":
                int discount = couponEntity.getDiscount();
                couponLimit.setText(new SpanUtils()
                        .append(discount + "").setFontSize(30, true)
                        .append("折").setFontSize(14, true)
                        .create());

                // 打折券不显示最低优惠
                conditionTv.setVisibility(View.GONE);

                break;

        }

        /**
         * 使用期限4.22 , 6.30
         */
        String startDateStr = "";
        String startTime = couponEntity.getStarttime();
        // Each hyphen in a time is replaced by a dot, and a time without a hyphen is skipped.
        if (!TextUtils.isEmpty(startTime) && startTime.contains("-")) {
            startDateStr = "使用期限：" + startTime.replaceAll("-", ".");
        }

        String endTime = couponEntity.getEndtime();
        if (!TextUtils.isEmpty(endTime) && endTime.contains("-")) {
            // The end part is added even when no start time was, and in that case the text begins
            // with the separator and has no label.
            startDateStr += " - " + endTime.replaceAll("-", ".");
        }
        // An empty period clears the old text of a recycled row.
        if (!TextUtils.isEmpty(startDateStr)) {
            validateTimeTv.setText(startDateStr);
        } else {
            validateTimeTv.setText("");
        }

        int colorThemeRes = R.color.themeColor;
        int colorNormalRes = R.color.black_333;

        if (mCouponType == CouponsFragment.TYPE_UNUSED) {
            // 未使用
            moneyLayout.setBackgroundResource(R.drawable.coupon_tag);
            couponStatus.setImageResource(R.drawable.unused_tag);
            useTv.setVisibility(View.VISIBLE);
        } else if (mCouponType == CouponsFragment.TYPE_USERD) {
            // 已使用
            moneyLayout.setBackgroundResource(R.drawable.coupon_tag_grey);
            couponStatus.setImageResource(R.drawable.used_tag);
            useTv.setVisibility(View.GONE);
            // Used coupons gray out both parts of the name text below.
            colorThemeRes = R.color.gray_666666;
            colorNormalRes = R.color.gray_666666;
        }

        couponNameTv.setText(new SpanUtils()
                .append("优惠券").setFontSize(15, true).setForegroundColor(ContextCompat.getColor(mContext, colorThemeRes))
                .append(" 指定课程使用").setFontSize(12, true).setForegroundColor(ContextCompat.getColor(mContext, colorNormalRes))
                .create());

        // 优惠券说明
        String rule = couponEntity.getRule();
        if (!TextUtils.isEmpty(rule)) {
            couponDetailTv.setText(rule);
        } else {
            couponDetailTv.setText("");
        }

        boolean showDetail = couponEntity.isShowDetail();
        // Visibility follows the flag stored on the entity, so the expanded state survives
        // recycling.
        couponDetailTv.setVisibility(showDetail ? View.VISIBLE : View.GONE);

        infoTv.setOnClickListener(v -> {
            // showDetail is the value captured at this bind; notifyItemChanged rebinds the row so
            // that the next tap reads the new flag.
            couponEntity.setShowDetail(!showDetail);
            notifyItemChanged(position);
        });

        useTv.setOnClickListener(view -> {
            if (mCallback != null) {
                // The position is the one captured at bind time.
                mCallback.onUseCoupon(position);
            }
        });

    }

    public void setCouponUseCallback(CouponUseCallback callback) {
        this.mCallback = callback;
    }

    public interface CouponUseCallback {

        void onUseCoupon(int pos);
    }
}
