/*
 * Reports a member joining, with the member object and a count; the count field and its accessors
 * are spelled memberCouont, so use that name.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.live.entity.video.MemberEntity;

/**
 * 成员上线事件
 */
public class MemberOnLineEvent {

    private MemberEntity memberEntity;
    private int memberCouont;

    public MemberEntity getMemberEntity() {
        return memberEntity;
    }

    public void setMemberEntity(MemberEntity memberEntity) {
        this.memberEntity = memberEntity;
    }

    public int getMemberCouont() {
        return memberCouont;
    }

    public void setMemberCouont(int memberCouont) {
        this.memberCouont = memberCouont;
    }
}
