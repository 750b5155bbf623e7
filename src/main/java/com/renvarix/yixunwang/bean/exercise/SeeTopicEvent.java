/*
 * Event carrying one topic number; it is mutable, so a sender sets the index before posting it.
 */
package com.renvarix.yixunwang.bean.exercise;

/**
 * 查看某题事件: the 1-based number of the topic to show.
 */
public class SeeTopicEvent {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
