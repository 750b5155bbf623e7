/*
 * Holds a paper id plus qids, userans and answens, each a single String that starts null. If one
 * of these carries several values, callers must join and split them, because this class does
 * neither.
 */
package com.renvarix.yixunwang.bean.exercise;

public class UserExerciseRecord2 {
    private String paperid;
    private String qids;
    private String userans;
    private String answens;

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getQids() {
        return qids;
    }

    public void setQids(String qids) {
        this.qids = qids;
    }

    public String getUserans() {
        return userans;
    }

    public void setUserans(String userans) {
        this.userans = userans;
    }

    public String getAnswens() {
        return answens;
    }

    public void setAnswens(String answens) {
        this.answens = answens;
    }
}
