/*
 * Getters only, so the fields are never changed through this class; those missing from the payload
 * stay null or 0.
 */
package com.renvarix.live.entity.video;

/**
 * The socket.io "speak" push: who (userId) is invited to or leaves the mic, by whom (initiatorId),
 * and the speak action 0..6.
 */
public class InviteEntity {

    private String userId;
    private String initiatorId;
    private int speak;

    public String getInitiatorId() {
        return initiatorId;
    }

    public int getSpeak() {
        return speak;
    }

    public String getUserId() {
        return userId;
    }
}
