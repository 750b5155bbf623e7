/*
 * Sends a form POST through OkGo to the address from Utils.andUrl and routes the reply to the
 * presenter. A reply with code "000" hands its data string to onGetUserInfo, and other codes go to
 * onError unchanged. An empty body, bad JSON or a request failure all report "001". Each presenter
 * call is null-checked, so a result that arrives before setPresenter is called is silently
 * dropped.
 */
package com.renvarix.yixunwang.model.mine;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.presenter.Mine.MinePresenterInterface;
import com.renvarix.yixunwang.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel {
    /**
     * Checked for null at callback time, so setting it after the request starts still takes
     * effect.
     */
    private MinePresenterInterface presenterInterface;

    public void setPresenter(MinePresenterInterface presenterInterface) {
        this.presenterInterface = presenterInterface;
    }


    /**
     * Asynchronous: nothing is returned, and each path below makes at most one presenter call.
     */
    public void makeNetworkRequest(String url, Map<String, String> params) {
        OkGo.<String>post(Utils.andUrl(url))
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataObj = null;
                            try {
                                dataObj = new JSONObject(data);
                                // A missing "code" key throws JSONException here, which is handled
                                // as error "001".
                                String code = dataObj.getString("code");
                                if (TextUtils.equals(code, "000")) {
                                    // If "data" is absent, the exception sends this reply to
                                    // onError("001") rather than onGetUserInfo.
                                    String info = dataObj.getString("data");
                                    if (presenterInterface != null) {
                                        presenterInterface.onGetUserInfo(info);
                                    }
                                } else {
                                    if (presenterInterface != null) {
                                        // Only this path forwards a server-supplied code; all
                                        // other failures use "001".
                                        presenterInterface.onError(code, "\u7f51\u7edc\u5f02\u5e38");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (presenterInterface != null) {
                                    presenterInterface.onError("001", "\u7f51\u7edc\u5f02\u5e38");
                                }
                            }
                        } else {
                            if (presenterInterface != null) {
                                presenterInterface.onError("001", "\u7f51\u7edc\u5f02\u5e38");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base class's onError runs first, then the presenter is told.
                        super.onError(response);
                        if (presenterInterface != null) {
                            presenterInterface.onError("001", "\u7f51\u7edc\u5f02\u5e38");
                        }
                    }
                });

    }
}
