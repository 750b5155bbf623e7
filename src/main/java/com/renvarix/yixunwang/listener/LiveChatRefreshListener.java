/*
 * Callback set for chat updates. Three methods each take a MessageEntity from the live module,
 * while onSendFlowerSuccess takes no data.
 */
package com.renvarix.yixunwang.listener;

import com.renvarix.live.entity.chat.MessageEntity;

/**
 * 类描述:更新聊天数据
 * 接收到新的消息，插入到聊天信息表尾，然后找到对应的holder更新聊天信息
 * 发送新的消息，插入到聊天表尾，然后找到对应的holder进行更新
 */

public interface LiveChatRefreshListener {

     void sendRefresh(MessageEntity messageEntity);
     void receiveRefresh(MessageEntity messageEntity);
     void sendFlowersRefresh(MessageEntity messageEntity);
     void onSendFlowerSuccess();
}
