package com.renvarix.yixunwang.bean.exercise;

/**
 * 报告页面的答案层中删除题目时传递的事件
 */
public class DeleteTopicEvent {
}
