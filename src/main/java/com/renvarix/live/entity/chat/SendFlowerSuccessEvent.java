package com.renvarix.live.entity.chat;

/**
 * Posted on the EventBus when the server has accepted a sent flower.
 */
public class SendFlowerSuccessEvent {
}
