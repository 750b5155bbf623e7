package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页试卷 (index/getIndexPaper): the papers of the home test centre.
 */
public class HomePagePaperBean implements Serializable {

    private String code;
    private String message;
    private List<ExerciseTypeEntity.DataBean> data;

    public String getCode() {
        return code;
    }

    public List<ExerciseTypeEntity.DataBean> getData() {
        return data;
    }
}
