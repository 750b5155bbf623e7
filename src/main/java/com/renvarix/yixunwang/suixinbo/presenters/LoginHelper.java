package com.renvarix.yixunwang.suixinbo.presenters;

import android.content.Context;

import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LoginView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICManager;

/**
 * Logs in to the live SDK (through TICManager) with the user id and the user signature from
 * tls/usersig, and reports to the LoginView.
 */
public class LoginHelper extends Presenter {

    private Context mContext;
    private LoginView mLoginView;

    public LoginHelper(Context context, LoginView loginView) {
        mContext = context;
        mLoginView = loginView;
    }

    public void iLiveLogin(String identifier, String userSig) {
        TICManager.getInstance().login(identifier, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLoginView != null) {
                    mLoginView.loginSucc();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLoginView != null) {
                    mLoginView.loginFail(module, errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mLoginView = null;
        mContext = null;
    }
}
