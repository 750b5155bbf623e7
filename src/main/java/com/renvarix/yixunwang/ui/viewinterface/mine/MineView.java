/*
 * Screen callback that receives loaded user info, plus the inherited request-error callback.
 */
package com.renvarix.yixunwang.ui.viewinterface.mine;

import com.renvarix.yixunwang.bean.mine.UserInfoEntity;
import com.renvarix.yixunwang.ui.viewinterface.MyView;

public interface MineView extends MyView {
    public void onGetUserInfo(UserInfoEntity userInfoEntity);
}
