/*
 * Callbacks for delivering a raw Q&A result or an error.
 */
package com.renvarix.yixunwang.presenter.video;

public interface LiveRoomQaPresenterInterface {

    void onGetQa(String result);

    void onError(String errorcode, String errorMsg);
}
