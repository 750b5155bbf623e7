/*
 * Chat callbacks split by payload: text as a String and custom data as raw bytes, each with the
 * sender's id, plus whole messages.
 */
package com.tencent.ticsdk.listener;

import com.tencent.TIMMessage;

/**
 * Chat in the joined classroom. type is 1 for a one-to-one message and 2 for a classroom (group)
 * message.
 */
public interface IClassroomIMListener {
    void onRecvTextMsg(int type, String fromId, String text);

    void onRecvCustomMsg(int type, String fromId, byte[] data);

    /**
     * Every non-whiteboard message of the classroom, as it arrived.
     */
    void onRecvMessage(TIMMessage message);
}
