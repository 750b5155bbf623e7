/*
 * Pairs a MemberEntity with an action string, expected to be one of FORBID, VIDEO or AUDIO.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.live.entity.video.MemberEntity;

/**
 * 本地操作事件
 */
public class OperateEvent {

    public static final String FORBID = "forbid";
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";

    private MemberEntity memberEntity;
    private String actionType;

    /**
     * Accessors use the name action for the actionType field, and the setter accepts any string,
     * not only the three constants.
     */
    public String getAction() {
        return actionType;
    }

    public void setAction(String actionType) {
        this.actionType = actionType;
    }

    public MemberEntity getMemberEntity() {
        return memberEntity;
    }

    public void setMemberEntity(MemberEntity memberEntity) {
        this.memberEntity = memberEntity;
    }
}
