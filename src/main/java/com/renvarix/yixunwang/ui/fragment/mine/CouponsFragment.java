/*
 * Lists the user's coupons of one kind, unused or used, chosen by the "couponType" argument that
 * newInstance stores. That argument controls the bottom bar (visible for unused), the "payed" flag
 * in the request ("n" or "y"), and the type handed to CouponAdapter. initData checks connectivity
 * and shows loading, then makeNetRequest posts the body with the stored token to
 * "trade/getCouponList"; a "000" reply with a non-empty list goes to bindData. bindData creates
 * the adapter once with a use-coupon callback that opens a course page chosen by the coupon's
 * scope type, and reloads it on later calls.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.CouponAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.video.CouponEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.exercise.CourseDetailActivity;
import com.renvarix.yixunwang.ui.activity.index.CourseListActivity;
import com.renvarix.yixunwang.ui.activity.mine.CouponDirectionActivity;
import com.renvarix.yixunwang.ui.activity.mine.InvalidateCouponsActivity;
import com.renvarix.yixunwang.ui.fragment.base.BaseLazyFragment;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券
 */
public class CouponsFragment extends BaseLazyFragment {
    /**
     * Values for the couponType argument. Any other value leaves the bottom bar as the layout sets
     * it and puts no "payed" key in the body.
     */
    public static int TYPE_UNUSED = 0; //未使用的优惠券
    public static int TYPE_USERD = 1;  //已使用的优惠券
    @BindView(R.id.rcv_coupons)
    RecyclerView rcvCoupons;
    @BindView(R.id.tv_coupon_direction)
    TextView tvCouponDirection;
    @BindView(R.id.tv_see_invalide_coupons)
    TextView tvInvalide;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    private CouponAdapter couponAdapter;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcvCoupons.setLayoutManager(new LinearLayoutManager(mContext));
        // getArguments() is null unless the fragment was made with newInstance or given arguments
        // another way; a missing key reads as 0, which is TYPE_UNUSED.
        int couponType = getArguments().getInt("couponType");
        if (couponType == TYPE_UNUSED) {
            llBottomBar.setVisibility(View.VISIBLE);
        } else if (couponType == TYPE_USERD) {
            llBottomBar.setVisibility(View.GONE);
        }
        tvCouponDirection.setOnClickListener(view1 -> mContext.startActivity(new Intent(mContext, CouponDirectionActivity.class)));
        // The invalid-coupons screen is always opened with TYPE_USERD, whatever this fragment's
        // own type is.
        tvInvalide.setOnClickListener(view1 -> InvalidateCouponsActivity.openInvalidateCoupons(mContext, TYPE_USERD));

    }

    @Override
    protected void initData() {
        // Connectivity and the loading view are handled here, so makeNetRequest itself never shows
        // the no-network state.
        if (!NetUtil.isConnectedByState(mContext)) {
            msv.showNoNetwork();
            return;
        }
        msv.showLoading();
        makeNetRequest(getBodyParams());
    }

    private String getBodyParams() {
        String uid = PreferencesUtils.getString(mContext, "uid");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("siteId", "YOUR_SITE_ID");
            int couponType = getArguments().getInt("couponType");
            if (couponType == TYPE_UNUSED) {
                jsonObject.put("payed", "n");
            } else if (couponType == TYPE_USERD) {
                jsonObject.put("payed", "y");
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void makeNetRequest(String body) {
        // A null body means building the JSON failed in getBodyParams.
        if (body == null) {
            msv.showError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesUtils.getString(mContext, "token"));
        params.put("body", body);
        // When the inherited cancelRequest flag is set, nothing is sent. The callbacks check it
        // again, so a late reply touches no views.
        if (cancelRequest) return;
        OkGo.<CommonResponseBean<List<CouponEntity>>>post(Utils.andUrl("trade/getCouponList"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<CouponEntity>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<CouponEntity>>> response) {
                        if (cancelRequest) return;

                        CommonResponseBean<List<CouponEntity>> commonResponseBean = response.body();
                        if (commonResponseBean == null) {
                            msv.showError();
                            return;
                        }
                        String code = commonResponseBean.code;
                        String message = commonResponseBean.message;
                        // A null or empty code is treated as an error, the same as a missing body.
                        if (TextUtils.isEmpty(code)) {
                            msv.showError();
                            return;
                        }

                        switch (code) {
                            case "000":
                                List<CouponEntity> list = commonResponseBean.data;
                                // A successful reply with no coupons shows the empty view, and the
                                // adapter is not touched.
                                if (list == null || list.isEmpty()) {
                                    msv.showEmpty();
                                    return;
                                }
                                msv.showContent();
                                bindData(list);
                                break;
                            case "100":
                                // Only code "100" adds a toast, showing the server message, or
                                // "去登录" when that is empty; other codes just show the error view.
                                msv.showError();
                                ToastUtils.showToast(TextUtils.isEmpty(message) ? "去登录" : message);
                                break;
                            default:
                                msv.showError();
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<CouponEntity>>> response) {
                        super.onError(response);
                        if (cancelRequest) return;
                        msv.showError();
                    }
                });
    }

    /**
     * The coupon type is read again from the arguments so the adapter renders for the same kind of
     * coupon that was requested.
     */
    private void bindData(List<CouponEntity> list) {
        int couponType = getArguments().getInt("couponType");
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(mContext, list, R.layout.item_coupon, couponType);
            // The 10dp spacing is added only when the adapter is created, so repeated loads do not
            // stack decorations.
            LinerlayoutSpaceItemDecoration space = new LinerlayoutSpaceItemDecoration(0, CommonUtils.dp2px(mContext, 10));
            rcvCoupons.addItemDecoration(space);
            rcvCoupons.setAdapter(couponAdapter);
            couponAdapter.setCouponUseCallback(position -> {
                        // Reads from the adapter's current data, so after reloadData the position
                        // refers to the reloaded list.
                        CouponEntity couponEntity = couponAdapter.getData().get(position);
                        int scopetype = couponEntity.getScopetype();
                        String scope = couponEntity.getScope();
                        if (scopetype == 1) { //跳转到课程详情页面
                            // A course-scoped coupon with an empty scope opens nothing. Scope
                            // types other than 1 and 2 are ignored.
                            if (!TextUtils.isEmpty(scope)) {
                                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                                intent.putExtra("courseId", scope);
                                mContext.startActivity(intent);
                            }
                        } else if (scopetype == 2) { //跳转到课程列表页面
                            mContext.startActivity(new Intent(mContext, CourseListActivity.class));
                        }
                    }
            );
        } else {
            couponAdapter.reloadData(list, true);
        }
    }


    /**
     * Stores couponType in the arguments bundle. onViewCreated, getBodyParams and bindData all
     * read it back from there.
     */
    public static CouponsFragment newInstance(int couponType) {
        CouponsFragment couponsFragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("couponType", couponType);
        couponsFragment.setArguments(bundle);
        return couponsFragment;
    }

    @Override
    protected void onInvisible() {

    }

}
