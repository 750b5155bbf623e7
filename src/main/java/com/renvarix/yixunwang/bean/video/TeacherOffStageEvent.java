package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 教师下线事件
 */

public class TeacherOffStageEvent {

}
