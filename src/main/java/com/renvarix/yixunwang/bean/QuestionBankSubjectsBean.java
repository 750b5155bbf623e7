/*
 * One subject entry with id and name. Through code and data it can also stand for the whole reply.
 * DataBean extends it, so a legacy caller reads getData().get(i).getName() with the same getters
 * as a direct item.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题库科目 (tkquelib/getQueclassify items). Legacy screens parse the whole envelope into it and
 * read code and data.
 */
public class QuestionBankSubjectsBean implements Serializable {

    private String code;
    private List<DataBean> data;
    private String id;
    private String name;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * An item of the legacy envelope's data list: the same fields.
     */
    public static class DataBean extends QuestionBankSubjectsBean {
    }
}
