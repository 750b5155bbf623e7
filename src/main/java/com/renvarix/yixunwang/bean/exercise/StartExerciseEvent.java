package com.renvarix.yixunwang.bean.exercise;

/**
 * @描述 开始一次练习，给练习记录页面传的通知
 */
public class StartExerciseEvent {
}
