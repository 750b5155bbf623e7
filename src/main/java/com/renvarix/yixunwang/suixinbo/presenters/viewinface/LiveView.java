/*
 * Lists the callbacks a live-room screen implements. LiveHelper calls enterRoomComplete and
 * quiteRoomComplete with the role and a success flag.
 */
package com.renvarix.yixunwang.suixinbo.presenters.viewinface;

import com.renvarix.yixunwang.suixinbo.model.LiveInfoJson;
import com.renvarix.yixunwang.suixinbo.model.MemberID;
import com.tencent.ilivesdk.data.ILivePushRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of a live room screen driven by LiveHelper.
 */
public interface LiveView {

    /**
     * id_status is 1 when entering as host and 0 as member, as computed by LiveHelper.
     */
    void enterRoomComplete(int id_status, boolean succ);

    /**
     * LiveHelper always passes a null liveinfo here.
     */
    void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo);

    void showInviteDialog();

    void refreshText(String text, String name);

    void refreshThumbUp();

    void changeCtrlView(boolean bVideoMember);

    boolean showInviteView(String id);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    void memberJoin(String id, String name);

    void hideInviteDialog();

    void pushStreamSucc(ILivePushRes streamRes);

    void stopStreamSucc();

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> files);

    void hostLeave(String id, String name);

    void hostBack(String id, String name);

    void refreshMember(ArrayList<MemberID> memlist);

    void linkRoomReq(String id, String name);

    void linkRoomAccept(String id, String strRoomId);

    void forceQuitRoom(String strMessage);
}
