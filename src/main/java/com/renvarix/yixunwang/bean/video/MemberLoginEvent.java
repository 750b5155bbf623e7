/*
 * Carries a member count together with one MemberEntity; the two are set independently, the count
 * defaulting to 0 and the entity to null.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.live.entity.video.MemberEntity;

/**
 * 直播间新成员加入事件
 */
public class MemberLoginEvent {

    private int memberCount;
    private MemberEntity memberEntity;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public MemberEntity getMemberEntity() {
        return memberEntity;
    }

    public void setMemberEntity(MemberEntity memberEntity) {
        this.memberEntity = memberEntity;
    }
}
