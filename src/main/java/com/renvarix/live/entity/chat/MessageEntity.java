/*
 * Plain holder with getters for every field; only content, messageType and senderName have
 * setters, so a line built in code carries just those three and leaves the rest null or 0.
 */
package com.renvarix.live.entity.chat;

/**
 * One live-room chat line: the socket.io "chat" payload, or a local notice (online, offline,
 * flower) marked by messageType.
 */
public class MessageEntity {

    private String userId;
    private String senderName;
    private String content;
    private String type;
    private String createTime;
    private String userPhoto;
    /**
     * 0 unless setMessageType is called or the payload fills it.
     */
    private int messageType;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
