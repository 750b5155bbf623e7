package com.renvarix.yixunwang.bean.exercise;

/**
 * @描述 评测报告中单个题目的答案层级的EventBus
 */
public class SingleTopicAnswerEvent {
}
