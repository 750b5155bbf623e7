/*
 * Opens the login flow with a bottom-in and top-out animation, passing an int scene through the
 * launch intent to the root LoginFragment.
 */
package com.renvarix.yixunwang.ui.activity.loginregister;

import android.app.Activity;
import android.content.Intent;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity3;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;

public class LoginActivity extends StaticalBaseActivity3 {

    /**
     * The caller's transition is overridden right after startActivity, so the new screen enters
     * from the bottom.
     */
    public static void openLogin(Activity mActivity, int scene){
        Intent intent=new Intent(mActivity,LoginActivity.class);
        intent.putExtra("scene",scene);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.in_from_bottom,R.anim.in_to_top);
    }

    @Override
    protected void loadRootFragment() {
        // Skips loading if a LoginFragment already exists, for example after recreation, so no
        // second copy is stacked. Without a scene extra it uses LOGIN_DEFAULT.
        if(findFragment(LoginFragment.class)==null){
            loadRootFragment(R.id.fl_container, LoginFragment.newInstance(getIntent().getIntExtra("scene",LoginFragment.LOGIN_DEFAULT)));
        }
    }


    @Override
    public void finish() {
        // Only the exit animation is replaced, and it has to follow super.finish().
        super.finish();
        //第一个参数进入的动画，第二个参数推出的动画
        overridePendingTransition(0, R.anim.out_from_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
