/*
 * Gathers the question-bank home data: display strings, the user's statistics in usc, and the
 * exercise types in pclist. Callers pick an exercise type by its position in pclist, so the order
 * of the list carries meaning.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题库首页 (quelib/getquelibindex2 data): the user's statistics and the exercise types, by index
 * 0 past papers, 1 mock exams, 2 chapter practice, 3 question-type drills.
 */
public class QuestionBankIndexBean implements Serializable {

    /**
     * Both are strings shown as received. Neither is parsed or checked here.
     */
    private String correctDisplay;
    private String beforeDays;
    private UscBean usc;
    /**
     * Read by position, so a list with fewer than four entries makes get(3) throw
     * IndexOutOfBoundsException.
     */
    private List<PclistBean> pclist;

    public String getCorrectDisplay() {
        return correctDisplay;
    }

    public String getBeforeDays() {
        return beforeDays;
    }

    public UscBean getUsc() {
        return usc;
    }

    public List<PclistBean> getPclist() {
        return pclist;
    }

    /**
     * lastTime "yyyy-MM-dd HH:mm:ss".
     */
    public static class UscBean implements Serializable {
        /**
         * Primitive fields, so missing values read as 0 or 0.0 and cannot be told apart from real
         * zeros.
         */
        private double averageScore;
        private int averageCoverage;
        private int averageCount;
        private String lastTime;

        public double getAverageScore() {
            return averageScore;
        }

        public int getAverageCoverage() {
            return averageCoverage;
        }

        public int getAverageCount() {
            return averageCount;
        }

        public String getLastTime() {
            return lastTime;
        }
    }

    public static class PclistBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
