/*
 * Plain data holder for a message plus optional resource and course ids, a balance or a count.
 * Each constructor fills only its own fields and leaves the rest null or zero.
 */
package com.renvarix.yixunwang.event;

public class MessageDataEvent {
    public String resId;
    public String courseId;
    public String message;
    /**
     * Set only by the (String, double) constructor; otherwise stays 0.0.
     */
    public double balance;
    public int num;

    public MessageDataEvent(String message, String resId, String courseId) {
        this.message = message;
        this.resId = resId;
        this.courseId = courseId;
    }

    public MessageDataEvent(String message) {
        this.message = message;
    }

    public MessageDataEvent(String message, int num) {
        this.message = message;
        this.num = num;
    }

    public MessageDataEvent(String message, double balance) {
        this.message = message;
        this.balance = balance;
    }
}
