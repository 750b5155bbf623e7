/*
 * Models the order-detail data in three parts: the order header, the sale amount and the courses
 * bought. Money fields use BigDecimal, so prices keep their exact decimal digits. Each nested type
 * is Serializable too, so the whole tree can be serialized together.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情 (trade/getOrder2 data).
 */
public class OrderDetailsBean implements Serializable {

    private OrderBean order;
    /**
     * Compare amounts with compareTo and not equals. BigDecimal.equals counts scale, so 2.0 and
     * 2.00 are not equal under it.
     */
    private BigDecimal saleMoney;
    private List<CoursesBean> courses;

    public OrderBean getOrder() {
        return order;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * fgttype "01"/"02"; coursenames ends with a separator ("A,B,"); ordstatus ""/"01"/"30"
     * unpaid, "20" paid, "40" cancelled, "50" in review.
     */
    public static class OrderBean implements Serializable {
        private String ordno;
        private String fgttype;
        /**
         * Because of the trailing separator, "A,B,".split(",") gives ["A","B"], since trailing
         * empty parts are dropped. Shown as-is, the text keeps the final comma.
         */
        private String coursenames;
        private String createtime;
        /**
         * Unpaid has three spellings, so a status check must test each one. A null value matches
         * none of the listed codes.
         */
        private String ordstatus;
        private String payType;

        public String getOrdno() {
            return ordno;
        }

        public String getFgttype() {
            return fgttype;
        }

        public String getCoursenames() {
            return coursenames;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getOrdstatus() {
            return ordstatus;
        }

        public String getPayType() {
            return payType;
        }
    }

    /**
     * cimage is relative to the course image host.
     */
    public static class CoursesBean implements Serializable {
        private String cname;
        private String cimage;
        /**
         * All three are BigDecimal, so a missing value is null and not zero. Check for null before
         * doing arithmetic.
         */
        private BigDecimal creditnum;
        private BigDecimal cprice;
        private BigDecimal ccost;

        public String getCname() {
            return cname;
        }

        public String getCimage() {
            return cimage;
        }

        public BigDecimal getCreditnum() {
            return creditnum;
        }

        public BigDecimal getCprice() {
            return cprice;
        }

        public BigDecimal getCcost() {
            return ccost;
        }
    }
}
