/*
 * Carries the notice text only; with no setter, only reflective binding fills it.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 公告事件 (socket "notice": {content}).
 */
public class NoticeEvent {

    private String content;

    public String getContent() {
        return content;
    }
}
