/*
 * Requests user info: makeNetworkRequest adds the stored token and hands the path and parameters
 * to a UserInfoModel, which is created on first use and then reused, and which reports back
 * through onGetUserInfo or onError. Gson parses the result, and the view gets it only while one is
 * attached.
 */
package com.renvarix.yixunwang.presenter.Mine;

import android.content.Context;

import com.google.gson.Gson;
import com.renvarix.yixunwang.bean.mine.UserInfoEntity;
import com.renvarix.yixunwang.model.mine.UserInfoModel;
import com.renvarix.yixunwang.presenter.BasePresenter;
import com.renvarix.yixunwang.ui.viewinterface.mine.MineView;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

public class MinePresenter extends BasePresenter<MineView> implements MinePresenterInterface {

    public MinePresenter(Context context) {
        super(context);
    }

    private UserInfoModel userInfoModel;

    @Override
    public void makeNetworkRequest(int type, String path, Map<String, String> params) {
        super.makeNetworkRequest(type, path, params);

        if (params == null) {
            params = new HashMap<>();
        }

        // The base class call above still received the caller's map without the token, possibly as
        // null. A non-null caller map is changed in place here.
        params.put("token", PreferencesUtils.getString(mReference.get(), "token"));

        if (userInfoModel == null) {
            userInfoModel = new UserInfoModel();
            userInfoModel.setPresenter(this);
        }
        userInfoModel.makeNetworkRequest(path, params);
    }

    @Override
    public void onGetUserInfo(String result) {
        // Gson yields null for empty input, which the check below drops.
        UserInfoEntity data = new Gson().fromJson(result, UserInfoEntity.class);
        if (data != null && view != null) {
            view.onGetUserInfo(data);
        }
    }

    @Override
    public void onError(String errorcode, String errorMsg) {
        if (view != null) {
            view.onError(errorcode, errorMsg);
        }
    }
}
