/*
 * Pairs a HandupEvent with a MemberEntity held as handMember, so both travel in one object; each
 * field starts null and is set independently.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.live.entity.video.MemberEntity;

public class HandupResult {

    private HandupEvent handupEvent;
    private MemberEntity handMember;

    public HandupEvent getHandupEvent() {
        return handupEvent;
    }

    public void setHandupEvent(HandupEvent handupEvent) {
        this.handupEvent = handupEvent;
    }

    public MemberEntity getHandMember() {
        return handMember;
    }

    public void setHandMember(MemberEntity handMember) {
        this.handMember = handMember;
    }
}
