/*
 * Filters a live room's member list: one method keeps the members whose hands-up flag is set, and
 * the other finds a member by user ID.
 */
package com.renvarix.yixunwang.presenter.video;

import android.text.TextUtils;

import com.renvarix.live.entity.video.MemberEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresenter {

    /**
     * 筛选出举手的成员
     */
    public List<MemberEntity> getHandupMembers(List<MemberEntity> data) {
        List<MemberEntity> handupMembers = new ArrayList<>();
        for (MemberEntity entity : data) {
            int handup = entity.getHandsup();
            // Only a flag of exactly 1 counts; any other value is skipped.
            if (handup == 1)
                handupMembers.add(entity);
        }
        return handupMembers;
    }

    /**
     * 根据用户ID，从成员列表中获取成员信息
     */
    public MemberEntity getMemberEntityBaseUserId(List<MemberEntity> data,String userId){
        MemberEntity memberEntity=null;
        for(MemberEntity entity:data){
            String id=entity.getUserId();
            // Members with an empty ID never match. The first match wins, and null comes back if
            // none does.
            if(!TextUtils.isEmpty(id)&&TextUtils.equals(id,userId)) {
                memberEntity=entity;
                break;
            }
        }
        return memberEntity;
    }
}
