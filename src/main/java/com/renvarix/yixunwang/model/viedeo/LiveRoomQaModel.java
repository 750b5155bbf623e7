/*
 * Model half of the live-room question list: makeNetworkRequest posts the params, and the
 * StringCallback maps the reply onto the presenter set by setPresenter. The reply envelope is read
 * as a code plus data or message. Only code "000" counts as success. A blank body, bad JSON, a
 * server error code or a transport error all go to onError.
 */
package com.renvarix.yixunwang.model.viedeo;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.presenter.video.LiveRoomQaPresenterInterface;
import com.renvarix.yixunwang.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the question list request (askQuestion/list) and forwards the "data" string to the presenter on success.
 */
public class LiveRoomQaModel {
    private LiveRoomQaPresenterInterface presenterInterface;

    /**
     * Must be set before replies arrive; while it is null, replies are dropped without any call.
     */
    public void setPresenter(LiveRoomQaPresenterInterface presenterInterface) {
        this.presenterInterface = presenterInterface;
    }

    public void makeNetworkRequest(String url, Map<String, String> params) {
        // The url argument goes through Utils.andUrl first, so callers pass what that helper
        // takes.
        OkGo.<String>post(Utils.andUrl(url))
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        // The presenter is read when the reply arrives, not when the request is
                        // sent, so clearing it in between drops the reply.
                        if (presenterInterface == null) {
                            return;
                        }
                        // A blank body gets the same fixed code and message as a parse failure.
                        if (TextUtils.isEmpty(data)) {
                            presenterInterface.onError("001", "\u7f51\u7edc\u5f02\u5e38");
                            return;
                        }
                        try {
                            JSONObject dataObj = new JSONObject(data);
                            // getString throws when code is missing, which lands in the catch and
                            // reports the fixed error; a success reply with no data field ends the
                            // same way.
                            String code = dataObj.getString("code");
                            if (TextUtils.equals(code, "000")) {
                                presenterInterface.onGetQa(dataObj.getString("data"));
                            } else {
                                // Server errors pass their own code through, and optString falls
                                // back to the fixed message when message is missing.
                                presenterInterface.onError(code, dataObj.optString("message", "\u7f51\u7edc\u5f02\u5e38"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            presenterInterface.onError("001", "\u7f51\u7edc\u5f02\u5e38");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // StringCallback's own error handling runs first, before the presenter is
                        // told.
                        super.onError(response);
                        if (presenterInterface != null) {
                            // Transport failures use the same code and message as a blank or
                            // unreadable reply.
                            presenterInterface.onError("001", "\u7f51\u7edc\u5f02\u5e38");
                        }
                    }
                });
    }
}
