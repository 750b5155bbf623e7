/*
 * Mutable request identity with self-typed fluent setters: each setter stores its value and
 * returns this cast to Self, so chained calls on a subclass keep that subclass's type. isValid is
 * the only logic, and it reads both string fields.
 */
package com.tencent.boardsdk.board.report;

/**
 * Who is reporting and from which room: the user id and signature sent with each whiteboard
 * request, and the room id (-1 while not in a room). Self is the concrete subclass, so the
 * chained setters keep its type.
 */
public class WhiteboardReportConfig<Self extends WhiteboardReportConfig<Self>> {
    /**
     * Empty defaults make a fresh config invalid, and isValid also treats a null passed to either
     * setter as invalid.
     */
    private String userId = "";
    private String userSig = "";
    private int avroomId = -1;

    public String getUserId() {
        return userId;
    }

    @SuppressWarnings("unchecked")
    public Self setUserId(String userId) {
        this.userId = userId;
        return (Self) this;
    }

    public String getUserSig() {
        return userSig;
    }

    @SuppressWarnings("unchecked")
    public Self setUserSig(String userSig) {
        this.userSig = userSig;
        return (Self) this;
    }

    public int getAvroomId() {
        return avroomId;
    }

    @SuppressWarnings("unchecked")
    public Self setAvroomId(int avroomId) {
        this.avroomId = avroomId;
        return (Self) this;
    }

    /**
     * Requests can be signed only once a user has logged in with a signature.
     */
    public boolean isValid() {
        return userId != null && !userId.isEmpty() && userSig != null && !userSig.isEmpty();
    }
}
