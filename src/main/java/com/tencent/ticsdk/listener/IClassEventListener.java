/*
 * Callback set for one joined classroom; member events pass lists of user ids, so several can
 * arrive in one call.
 */
package com.tencent.ticsdk.listener;

import java.util.List;

/**
 * Events of the joined classroom: members coming and going, the classroom being destroyed, and
 * the audio/video connection dropping.
 */
public interface IClassEventListener {
    void onMemberJoin(List<String> userIds);

    void onMemberQuit(List<String> userIds);

    void onClassroomDestroy();

    void onLiveVideoDisconnect(int errCode, String errMsg);
}
