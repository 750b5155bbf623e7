/*
 * Carries the text of a message; content stays null until setContent is called.
 */
package com.renvarix.live.entity.chat;

/**
 * Posted on the EventBus with the text of a chat message the user wants to send.
 */
public class SendMessageEvent {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
