/*
 * Joins and quits the TIC classroom for the room in CurLiveInfo. The role comes from comparing
 * MySelfInfo's id with the room's host ID. Each SDK answer is passed to the LiveView with that
 * role and a success flag. After onDestory the view reference is null, so answers that arrive late
 * are dropped.
 */
package com.renvarix.yixunwang.suixinbo.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.renvarix.yixunwang.suixinbo.model.CurLiveInfo;
import com.renvarix.yixunwang.suixinbo.model.MySelfInfo;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LiveView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICClassroomOption;
import com.tencent.ticsdk.TICManager;

/**
 * Enters and leaves the live room held in CurLiveInfo, as host when this user is its host, and
 * reports to the LiveView.
 */
public class LiveHelper extends Presenter {

    private Context mContext;
    private LiveView mLiveView;

    public LiveHelper(Context context, LiveView liveView) {
        mContext = context;
        mLiveView = liveView;
    }

    public void startEnterRoom() {
        // Read once per call, so both callbacks report the role the room was entered with, even if
        // identity data changes before the answer arrives.
        final int idStatus = idStatus();
        boolean host = idStatus == 1;
        // Only a host enters as TEACHER with camera and mic switched on; a member enters as
        // STUDENT with both off.
        TICClassroomOption option = new TICClassroomOption().setRoomId(CurLiveInfo.getRoomNum())
                .setRole(host ? TICClassroomOption.Role.TEACHER : TICClassroomOption.Role.STUDENT)
                .autoCamera(host)
                .autoMic(host);
        TICManager.getInstance().joinClassroom(option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Null after onDestory, when the screen is gone before the SDK answers.
                if (mLiveView != null) {
                    mLiveView.enterRoomComplete(idStatus, true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLiveView != null) {
                    mLiveView.enterRoomComplete(idStatus, false);
                }
            }
        });
    }

    public void startExitRoom() {
        // The role is recomputed at exit from the current identity data, not from the one used on
        // entry.
        final int idStatus = idStatus();
        TICManager.getInstance().quitClassroom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLiveView != null) {
                    // Always passes null as the room info, on success and on failure alike.
                    mLiveView.quiteRoomComplete(idStatus, true, null);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLiveView != null) {
                    mLiveView.quiteRoomComplete(idStatus, false, null);
                }
            }
        });
    }

    /**
     * 1 (host) when this user is the room's host in CurLiveInfo, else 0 (member).
     */
    private int idStatus() {
        String myId = MySelfInfo.getInstance().getId();
        // An empty or null own id never counts as host, even when the host ID is also empty.
        // Example: own id "u1" with host "u1" gives 1; host "u2" gives 0.
        return !TextUtils.isEmpty(myId) && TextUtils.equals(myId, CurLiveInfo.getHostID()) ? 1 : 0;
    }

    @Override
    public void onDestory() {
        // Clears both references so pending SDK callbacks find a null view and do nothing.
        mLiveView = null;
        mContext = null;
    }
}
