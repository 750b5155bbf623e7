package com.renvarix.live.entity.chat;

/**
 * Posted on the EventBus when the student taps the flower button; the live room sends the flower.
 */
public class SendFlowerEvent {
}
