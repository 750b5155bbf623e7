/*
 * Loads questions and answers for a live room: makeNetworkRequest adds the stored token and passes
 * the path and parameters to a LiveRoomQaModel, which is created on first use and then reused, and
 * which calls back onGetQa or onError. The JSON result is parsed into a list of QaEntity and
 * handed to an attached view.
 */
package com.renvarix.yixunwang.presenter.video;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.model.viedeo.LiveRoomQaModel;
import com.renvarix.yixunwang.presenter.BasePresenter;
import com.renvarix.yixunwang.ui.viewinterface.video.LiveRoomQaView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

public class LiveRoomQaPresenter extends BasePresenter<LiveRoomQaView> implements LiveRoomQaPresenterInterface {
    public LiveRoomQaPresenter(Context context) {
        super(context);
    }

    private LiveRoomQaModel qaModel;

    @Override
    public void makeNetworkRequest(int type, String path, Map<String, String> params) {
        // The base class sees the caller's original map, possibly null, before the token is added.
        // A non-null map is changed in place.
        super.makeNetworkRequest(type, path, params);

        if (params == null) {
            params = new HashMap<>();
        }

        params.put("token", PreferencesUtils.getString(mReference.get(), "token"));

        if (qaModel == null) {
            qaModel = new LiveRoomQaModel();
            qaModel.setPresenter(this);
        }
        qaModel.makeNetworkRequest(path, params);
    }

    @Override
    public void onGetQa(String result) {
        Gson gson = new Gson();
        // TypeToken keeps the element type, so Gson builds QaEntity objects rather than maps.
        Type type = new TypeToken<List<QaEntity>>() {
        }.getType();
        List<QaEntity> datas = gson.fromJson(result, type);
        if (view != null) {
            // The list goes to the view's onGetUserInfo without a null check, unlike the user info
            // presenter.
            view.onGetUserInfo(datas);
        }
    }

    @Override
    public void onError(String errorcode, String errorMsg) {
        if (view != null) {
            view.onError(errorcode, errorMsg);
        }
    }
}
