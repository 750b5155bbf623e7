/*
 * Callback pair: send takes one LiveChatListBean.DataBean entry, and sendFlowers takes nothing.
 */
package com.renvarix.yixunwang.listener;

import com.renvarix.yixunwang.bean.LiveChatListBean;

/**
 * 聊天编辑按钮
 * 是点击编辑按钮
 */

public interface LiveSendMessageListener {
    void send(LiveChatListBean.DataBean teacherChatInfo);
    void sendFlowers();

}
