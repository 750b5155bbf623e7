/*
 * Passes login and logout to the TICManager singleton and reports each outcome to the LoginView
 * given at construction. The presenter holds no session state, so the view's success and error
 * callbacks are the only record of whether a call worked.
 */
package com.renvarix.live.tic.presenter;

import com.renvarix.live.tic.viewinterface.LoginView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICManager;

public class LoginPresenter {

    LoginView loginView;

    public LoginPresenter(LoginView loginView) {

        this.loginView=loginView;
    }

    public void login(String id,String sig)
    {
        // The success payload is ignored; only the fact of success reaches the view.
        TICManager.getInstance().login(id, sig, new ILiveCallBack(){
            @Override
            public void onSuccess(Object data)
            {
                loginView.onLoginSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg)
            {
                loginView.onLoginError(module, errCode, errMsg);
            }
        });
    }

    public void logout()
    {
        TICManager.getInstance().logout(new ILiveCallBack(){
            @Override
            public void onSuccess(Object data)
            {
                loginView.onLogoutSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg)
            {
                loginView.onLogoutError(module, errCode, errMsg);
            }
        });
    }



}
