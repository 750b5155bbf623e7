/*
 * Shows a CouponsFragment for one coupon type. openInvalidateCoupons puts a "couponType" extra on
 * the launch intent, and initView reads it back to build the fragment placed in fl_root.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.fragment.mine.CouponsFragment;

public class InvalidateCouponsActivity extends StaticalBaseActivity {

    public static void openInvalidateCoupons(Context mContext, int couponType) {
        Intent intent = new Intent(mContext, InvalidateCouponsActivity.class);
        intent.putExtra("couponType", couponType);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Without the extra the fragment gets TYPE_UNUSED. replace swaps out any fragment already
        // in fl_root.
        fragmentTransaction.replace(R.id.fl_root, CouponsFragment.newInstance(getIntent().getIntExtra("couponType", CouponsFragment.TYPE_UNUSED)));
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalidate_coupons;
    }
}
