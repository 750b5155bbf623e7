/*
 * Reports a member leaving, with the member's id, the member object and a member count. All three
 * are settable, so a handler fills it before posting.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.live.entity.video.MemberEntity;

/**
 * 成员下线事件
 */
public class MemberOfflineEvent {

    private String memberId;
    /**
     * Passed along as given; this class does not derive it from any list.
     */
    private int memberCount;
    private MemberEntity memberEntity;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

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
