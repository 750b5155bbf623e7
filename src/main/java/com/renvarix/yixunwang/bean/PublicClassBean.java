/*
 * Holds the open-course reply: a code and a list of course rows. A row is paid when
 * price.compareTo(BigDecimal.ZERO) > 0. Check price for null first, since it is a BigDecimal
 * object and may be absent.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 首页公开课 (index/getIndexGKKcourse): price &gt; 0 is a paid course.
 */
public class PublicClassBean implements Serializable {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String courseId;
        private String cimage;
        private String cname;
        private BigDecimal price;
        /**
         * Kept apart from price. Both are BigDecimal and may differ, for example price 99.00 with
         * saleprice 79.00.
         */
        private BigDecimal saleprice;
        private String teachername;

        public String getCourseId() {
            return courseId;
        }

        public String getCimage() {
            return cimage;
        }

        public String getCname() {
            return cname;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getSaleprice() {
            return saleprice;
        }

        public String getTeachername() {
            return teachername;
        }
    }
}
