/*
 * Presents one coupon the user can claim. bindCoupon stores the coupon and writes its name, value
 * and usage condition into the views. The get button passes the coupon id to a registered
 * callback, and the close button dismisses the dialog. onCreate must run before bindCoupon,
 * because the views are only bound there. After layout, the get button is pushed down to a fixed
 * share of the root's height.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.video.CouponEntity;

public class LivingCouponDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private CouponEntity couponEntity;

    public LivingCouponDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public LivingCouponDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature can only be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_living_coupon, null);
        // Binding against the inflated view rather than the window resolves the fields before
        // setContentView.
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initListener();
    }

    private void initView() {
        rlRoot.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the root has been laid out; with an unspecified spec the root reports
                // its natural height, and 77% of it becomes the button's top margin, e.g. a height
                // of 400 px gives (int) 308.0 = 308.
                rlRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int rlHeight = rlRoot.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvGet.getLayoutParams();
                int tipHeightPx = (int) (rlHeight * 1.0f * 0.77f);
                params.topMargin = tipHeightPx;
            }
        });
    }

    private void initListener() {
        ibClose.setOnClickListener(this);
        tvGet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                this.dismiss();
                break;
            case R.id.tv_get:
                // Claiming needs a bound coupon, a non-empty id and a callback; otherwise the tap
                // is ignored, and the dialog stays open either way.
                if (couponEntity != null) {
                    String id = couponEntity.getId();
                    if (!TextUtils.isEmpty(id)) {
                        if (mCallback != null) {
                            mCallback.onGetCoupon(id);
                        }
                    }
                }
                break;
        }
    }

    public void bindCoupon(CouponEntity couponEntity) {
        if (couponEntity == null) return;
        this.couponEntity = couponEntity;
        String name = couponEntity.getName();
        if (!TextUtils.isEmpty(name)){
            tvTitle.setText("领取"+name);
        }
        String type = couponEntity.getType();
        // Type "1" shows a money amount with a minimum spend and type "2" shows a discount; any
        // other or empty type leaves the value views as they were.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "1")) {
                String savedMoney = "" + couponEntity.getSavedmoney();
                SpannableStringBuilder builder = new SpanUtils()
                        .append("￥").setFontSize(22, true)
                        .append(savedMoney).setFontSize(73, true)
                        .create();
                tvLimit.setText(builder);
                //满多少元可以使用
                tvTip.setText(String.format("满%d元使用", couponEntity.getSrcmoney()));
                tvTip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(type, "2")) {
                //打几折
                int discount = couponEntity.getDiscount();
                // The minimum-spend line is hidden for discounts; for example, a discount of 8
                // renders as a large 8 followed by a smaller 折.
                tvTip.setVisibility(View.GONE);
                SpannableStringBuilder builder = new SpanUtils()
                        .append("" + discount).setFontSize(73, true)
                        .append("折").setFontSize(22, true)
                        .create();
                tvLimit.setText(builder);
            }
        }
    }

    private CouponGetCallback mCallback;

    public void setCouponGetCallback(CouponGetCallback callback) {
        this.mCallback = callback;
    }

    public interface CouponGetCallback {
        void onGetCoupon(String couponId);
    }
}
