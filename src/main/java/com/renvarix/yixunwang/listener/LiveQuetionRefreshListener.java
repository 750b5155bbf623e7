/*
 * Callback set whose three methods each receive one LiveReceiveQuestionBean.DataBean entry, split
 * into sent, received and answer-received refreshes.
 */
package com.renvarix.yixunwang.listener;

import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;

/**
 * 类描述:更新提问数据
 */

public interface LiveQuetionRefreshListener {
     void sendRefresh(LiveReceiveQuestionBean.DataBean answerInfo);
     void onReceiveAnswer(LiveReceiveQuestionBean.DataBean receiveQuestionBean);
     void receiveRefresh(LiveReceiveQuestionBean.DataBean answerInfo);
}
