/*
 * One message row with its title, body and creation time. All three are kept as the raw strings
 * received, and nothing here formats or checks the time.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 消息 (getEduMessageList items).
 */
public class MessageListBean implements Serializable {

    private String title;
    private String content;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
