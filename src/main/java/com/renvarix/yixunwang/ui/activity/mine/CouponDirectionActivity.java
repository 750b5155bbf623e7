/*
 * Shows a fixed four-entry coupon FAQ as a vertical list. initView gives the RecyclerView a linear
 * layout manager. initData builds question and answer entries, adds a spacing decoration and
 * attaches a CouponDirectionAdapter with the item_coupon_direction row layout.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.renvarix.live.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.CouponDirectionAdapter;
import com.renvarix.yixunwang.bean.mine.DirectionEntity;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.widget.MyToolbar;

import java.util.ArrayList;
import java.util.List;

public class CouponDirectionActivity extends StaticalBaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_directions)
    RecyclerView rcvDirections;

    @Override
    protected void initView() {
        super.initView();
        rcvDirections.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        // question and answer live outside the loop, and each index branch overwrites them before
        // a new DirectionEntity is filled. Indexes 0 to 3 each match a branch, so no entry carries
        // text from the round before. If the bound grows past 4, the extra entries would repeat
        // the index-3 text.
        List<DirectionEntity> list=new ArrayList<>();
        String answer="";
        String question="";
        for(int i=0;i<4;i++){
            DirectionEntity directionEntity=new DirectionEntity();
            if(i==0){
                 question="1.什么是优惠券？";
                 answer="优惠券是星河学苑为会员发放的购物优惠券,可在购买指定课程时按照一定比例抵扣相应面值的金额。";
            }else if(i==1){
                question="2.如何获取优惠券？";
                answer="星河学苑微官网和微信公众号会不定期推出优惠活动，用户可以经常打开手机客户端，关注弹出的活动通知，机会不容错过！";
            }else if(i==2){
                question="3.如何使用优惠券？";
                answer="在网站和手机端付款时，都可以选择使用优惠券，付款时选择可用优惠券抵扣相应金额。";
            }else if(i==3){
                question="4.优惠券可以找零兑现吗？";
                answer="优惠券不找零，不兑现。付款时优惠券会被优先使用，不足支付时才会使用平台账户余额。";
            }
            directionEntity.setQuestion(question);
            directionEntity.setAnswer(answer);
            list.add(directionEntity);
        }
        CouponDirectionAdapter couponDirectionAdapter=new CouponDirectionAdapter(mContext,list,R.layout.item_coupon_direction);
        // The gap is given as 10 dp and converted to pixels for this screen. The decoration gets 0
        // and that pixel value.
        int space= CommonUtils.dp2px(mContext,10);
        LinerlayoutSpaceItemDecoration linerlayoutSpaceItemDecoration=new LinerlayoutSpaceItemDecoration(0,space);
        // addItemDecoration adds instead of replacing, so running initData twice would stack the
        // spacing.
        rcvDirections.addItemDecoration(linerlayoutSpaceItemDecoration);
        rcvDirections.setAdapter(couponDirectionAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_direction;
    }
}
