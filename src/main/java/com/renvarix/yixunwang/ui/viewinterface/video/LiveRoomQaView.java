/*
 * Screen callback receiving a list of QaEntity questions via onGetUserInfo, plus onError.
 */
package com.renvarix.yixunwang.ui.viewinterface.video;

import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.ui.viewinterface.MyView;

import java.util.List;

public interface LiveRoomQaView extends MyView {
    public void onGetUserInfo(List<QaEntity> qaEntities);
}
