/*
 * Holds the course list response. Each row has numeric sales and prices, plus a client-side row
 * type that lets a header share the list with the courses.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表 (course/yxwlist).
 */
public class CourseListBean implements Serializable {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type is the row type of the fine-course list: 0 the header row the client adds, 1 a course.
     */
    public static class DataBean implements Serializable {
        private String courseId;
        private String cimage;
        private String cname;
        private String teachername;
        private int salesNum;
        /**
         * Prices are doubles here, unlike the BigDecimal prices of the details bean. Binary
         * floating point cannot hold some decimals exactly, so 0.1 + 0.2 gives
         * 0.30000000000000004, and prices are best rounded for display.
         */
        private double price;
        private double saleprice;
        /**
         * Java sets an unfilled int to 0, which is the header value. A course row with no type
         * from the response therefore reads as a header unless setType(1) is called.
         */
        private int type;

        public String getCourseId() {
            return courseId;
        }

        public String getCimage() {
            return cimage;
        }

        public String getCname() {
            return cname;
        }

        public String getTeachername() {
            return teachername;
        }

        public int getSalesNum() {
            return salesNum;
        }

        public double getPrice() {
            return price;
        }

        public double getSaleprice() {
            return saleprice;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
