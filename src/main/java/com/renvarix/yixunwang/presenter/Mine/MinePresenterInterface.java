/*
 * Callbacks for delivering a raw user info result or an error.
 */
package com.renvarix.yixunwang.presenter.Mine;

public interface MinePresenterInterface {

    void onGetUserInfo(String result);

    void onError(String errorcode, String errorMsg);
}
