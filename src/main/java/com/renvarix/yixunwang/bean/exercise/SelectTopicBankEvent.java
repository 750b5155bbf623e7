package com.renvarix.yixunwang.bean.exercise;

/**
 * @描述 选择某题库的操作出发的事件
 */
public class SelectTopicBankEvent {
}
