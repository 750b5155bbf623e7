/*
 * Wraps a single MemberEntity stored as teacherEntity, null until setTeacherEntity is called; no
 * other state is held.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.live.entity.video.MemberEntity;

/**
 * @Describe: 老师上线事件
 */

public class TeacherOnlineEvent {

    private MemberEntity teacherEntity;

    public MemberEntity getTeacherEntity() {
        return teacherEntity;
    }

    public void setTeacherEntity(MemberEntity teacherEntity) {
        this.teacherEntity = teacherEntity;
    }
}
