/*
 * Callbacks a classroom screen implements to learn whether creating or joining a room succeeded.
 */
package com.renvarix.live.tic.viewinterface;

public interface ClassroomView {

    void onCreateClassroomSuccess(int roomId);
    void onCreateClassFail(String module, int errCode, String errMsg);

    void onJoinClassroomSuccess(int roomId);
    void onJoinClassroomFail(String module, int errCode, String errMsg);
}
