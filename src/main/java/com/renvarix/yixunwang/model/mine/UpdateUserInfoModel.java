/*
 * Posts a form request through OkGo to the address built by Utils.andUrl and reports the result to
 * the presenter. A JSON reply whose code is "000" passes its data string to onGetUserInfo, and any
 * other code goes to onError. An empty body, unparsable JSON or a transport failure reports code
 * "001". Every presenter call is null-guarded, so the presenter must be set by the time the
 * response arrives, or the result is dropped.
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

public class UpdateUserInfoModel {
    /**
     * Read only when a response arrives, not when the request is sent; may be null.
     */
    private MinePresenterInterface presenterInterface;

    public void setPresenter(MinePresenterInterface presenterInterface) {
        this.presenterInterface = presenterInterface;
    }


    /**
     * Returns at once, and each callback path below calls at most one presenter method.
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
                                // getString throws when "code" is missing, which reaches the catch
                                // below and reports "001".
                                String code = dataObj.getString("code");
                                if (TextUtils.equals(code, "000")) {
                                    // A "000" reply without a "data" key also throws here, so it
                                    // is reported as error "001" instead of as user info.
                                    String info = dataObj.getString("data");
                                    if (presenterInterface != null) {
                                        presenterInterface.onGetUserInfo(info);
                                    }
                                } else {
                                    if (presenterInterface != null) {
                                        // Passes the server's own code through, whereas the other
                                        // failure paths all use "001".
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
                        // Runs the base callback's error handling before notifying the presenter.
                        super.onError(response);
                        if (presenterInterface != null) {
                            presenterInterface.onError("001", "\u7f51\u7edc\u5f02\u5e38");
                        }
                    }
                });

    }
}
