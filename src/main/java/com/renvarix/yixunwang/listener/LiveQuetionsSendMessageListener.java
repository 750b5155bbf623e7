/*
 * Single callback that hands one LiveReceiveQuestionBean.DataBean entry to whatever sends the
 * question.
 */
package com.renvarix.yixunwang.listener;

import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;

/**
 * 聊天编辑按钮
 * 是点击编辑按钮
 */

public interface LiveQuetionsSendMessageListener {
    void sendQuetion(LiveReceiveQuestionBean.DataBean answerInfo);
}
