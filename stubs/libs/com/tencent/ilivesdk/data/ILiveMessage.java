// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.data;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

/**
 * A message of one element. Message types: 0 text, 5 custom, 9 other; conversation types:
 * 1 C2C, 2 group.
 */
public abstract class ILiveMessage {
    public static final int ILIVE_MSG_TYPE_TEXT = 0;
    public static final int ILIVE_MSG_TYPE_CUSTOM = 5;
    public static final int ILIVE_MSG_TYPE_OTHER = 9;

    public static final int ILIVE_CONVERSATION_UNKNOWN = 0;
    public static final int ILIVE_CONVERSATION_C2C = 1;
    public static final int ILIVE_CONVERSATION_GROUP = 2;

    private final int msgType;
    private String sender = "";
    private long timeStamp;
    private TIMConversation conversation;

    protected ILiveMessage(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public int getConversationType() {
        if (conversation == null) {
            return ILIVE_CONVERSATION_UNKNOWN;
        }
        if (conversation.getType() == TIMConversationType.C2C) {
            return ILIVE_CONVERSATION_C2C;
        }
        if (conversation.getType() == TIMConversationType.Group) {
            return ILIVE_CONVERSATION_GROUP;
        }
        return ILIVE_CONVERSATION_UNKNOWN;
    }

    public String getPeer() {
        return conversation == null ? "" : conversation.getPeer();
    }

    /** The element this message carries. */
    protected abstract TIMElem getTIMElem();

    /** The IM message that goes on the wire. */
    public TIMMessage toTIMMessage() {
        TIMMessage message = new TIMMessage();
        message.addElement(getTIMElem());
        return message;
    }
}
