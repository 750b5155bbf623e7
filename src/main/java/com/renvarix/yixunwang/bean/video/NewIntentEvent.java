/*
 * Carries two member lists, read-only; handupMembers is held apart from members, and nothing here
 * keeps it a subset of them.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.live.entity.video.MemberEntity;

import java.util.List;

/**
 * 刷新成员列表事件: all members and those with a hand up.
 */
public class NewIntentEvent {

    private List<MemberEntity> members;
    private List<MemberEntity> handupMembers;

    public List<MemberEntity> getMembers() {
        return members;
    }

    public List<MemberEntity> getHandupMembers() {
        return handupMembers;
    }
}
