/*
 * Wraps a TopicResponse list, which stays null until setQuelist is called and is returned without
 * copying.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.util.List;

public class TopicResponseList {
    private List<TopicResponse> quelist;

    public List<TopicResponse> getQuelist() {
        return quelist;
    }

    public void setQuelist(List<TopicResponse> quelist) {
        this.quelist = quelist;
    }
}
