/*
 * Models one question or answer in the live Q&A as a node in a tree. A question lists its answers
 * in children, and each answer points back to its question through pid. Unlike the reply beans it
 * has setters and is not Serializable, so code can build or edit nodes, for example from a socket
 * message.
 */
package com.renvarix.yixunwang.bean;

import java.util.List;

/**
 * 直播间问答 (askQuestion/list items, socket "ask"): a question with its answers in children
 * (an answer's pid is its question's id). type is the client's row type.
 */
public class QaEntity {

    private String id;
    /**
     * To attach an incoming answer, find the question whose id equals this pid and add the answer
     * to that question's children.
     */
    private String pid;
    /**
     * The only field besides the list with no setter, so it comes only from parsing.
     */
    private String userid;
    private String showname;
    private String replyname;
    private String content;
    private String createtime;
    private String userPhoto;
    /**
     * An int that the server does not send, so it stays 0 until setType is called.
     */
    private int type;
    /**
     * Null unless the reply or setChildren supplies a list, so check for null before iterating or
     * adding answers.
     */
    private List<QaEntity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserid() {
        return userid;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getReplyname() {
        return replyname;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<QaEntity> getChildren() {
        return children;
    }

    public void setChildren(List<QaEntity> children) {
        this.children = children;
    }
}
