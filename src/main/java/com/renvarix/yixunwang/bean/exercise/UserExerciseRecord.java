/*
 * Groups the values describing one exercise attempt: paper id, two time values, a classification
 * id, the paper type and two more text fields. Every field is a String and starts null.
 */
package com.renvarix.yixunwang.bean.exercise;

public class UserExerciseRecord {
    private String paperid;
    /**
     * Both time fields are plain Strings, so no format or unit is enforced. Callers that compare
     * or add times must parse them first.
     */
    private String time;
    private String examtime;
    private String queclassifyid;
    private String paperType;
    private String wenda;
    private String ans;

    public String getPaperid() {
        return paperid;
    }
    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getExamtime() {
        return examtime;
    }
    public void setExamtime(String examtime) {
        this.examtime = examtime;
    }
    public String getQueclassifyid() {
        return queclassifyid;
    }
    public void setQueclassifyid(String queclassifyid) {
        this.queclassifyid = queclassifyid;
    }

    public String getPaperType() {
        return paperType;
    }
    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getWenda() {
        return wenda;
    }
    public void setWenda(String wenda) {
        this.wenda = wenda;
    }

    public String getAns() {
        return ans;
    }
    public void setAns(String ans) {
        this.ans = ans;
    }
}
