/*
 * Holds a home-page paper entry. The outer class carries no fields, and all data sits in the
 * nested DataBean.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 首页考点试卷
 */
public class ExerciseTypeEntity implements Serializable {

    /**
     * A paper: its name, difficulty and number of questions done.
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * Keeps the difficulty and the question count as Strings, so numeric use needs parsing and
         * a malformed value fails there and not here.
         */
        private String difficuteVal;
        private String queCount;

        public String getName() {
            return name;
        }

        public String getDifficuteVal() {
            return difficuteVal;
        }

        public String getQueCount() {
            return queCount;
        }
    }
}
