/*
 * Serves two parse shapes of the order list. In the current shape this bean is the data object,
 * and rows come from getResList(). In the legacy shape it is the whole envelope, and rows come
 * from getData().getResList(), because DataBean inherits every field. Each row groups one order,
 * its price data and its course.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单列表 (trade/getOrderList2). Current screens parse CommonResponseBean&lt;OrderListBean&gt;,
 * where this bean is the data object {resList}; legacy screens parse the whole envelope into it
 * and read code and data, whose DataBean has the same fields.
 */
public class OrderListBean implements Serializable {

    private String code;
    private String message;
    /**
     * DataBean extends this class, so in the legacy shape the row list is read one level down.
     */
    private DataBean data;
    /**
     * Null when the JSON has no resList at this level, so callers must check for null before
     * iterating.
     */
    private List<ResListBean> resList;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public List<ResListBean> getResList() {
        return resList;
    }

    /**
     * The legacy envelope's data: the same fields.
     */
    public static class DataBean extends OrderListBean {
    }

    /**
     * One list row, tying an order to its price data and its course.
     */
    public static class ResListBean implements Serializable {
        private OrderBean order;
        private TcmoneyBean tcmoney;
        private CourseBean course;

        public OrderBean getOrder() {
            return order;
        }

        public TcmoneyBean getTcmoney() {
            return tcmoney;
        }

        public CourseBean getCourse() {
            return course;
        }

        /**
         * ordstatus "01"/"30" unpaid, "20" paid, "40" cancelled; createtime "yyyy-MM-dd HH:mm:ss".
         */
        public static class OrderBean implements Serializable {
            private String id;
            private String ordno;
            /**
             * The order total is a string, while the prices in TcmoneyBean are BigDecimal. Convert
             * it, for example with new BigDecimal(ordmoneysum), before doing arithmetic.
             */
            private String ordmoneysum;
            private String createtime;
            private String ordstatus;

            public String getId() {
                return id;
            }

            public String getOrdno() {
                return ordno;
            }

            public String getOrdmoneysum() {
                return ordmoneysum;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getOrdstatus() {
                return ordstatus;
            }
        }

        public static class TcmoneyBean implements Serializable {
            /**
             * BigDecimal fields. Each may be null when absent, and they compare correctly only
             * through compareTo.
             */
            private BigDecimal price;
            private BigDecimal saleprice;
            private BigDecimal period;

            public BigDecimal getPrice() {
                return price;
            }

            public BigDecimal getSaleprice() {
                return saleprice;
            }

            public BigDecimal getPeriod() {
                return period;
            }
        }

        /**
         * orderTime is not sent: the client copies the order's createtime into it for the row.
         */
        public static class CourseBean implements Serializable {
            private String cimage;
            private String cname;
            /**
             * Parsing never fills this field. It stays null until setOrderTime runs, so read it
             * only after that copy.
             */
            private String orderTime;

            public String getCimage() {
                return cimage;
            }

            public String getCname() {
                return cname;
            }

            public String getOrderTime() {
                return orderTime;
            }

            /**
             * The only setter in the row model.
             */
            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }
        }
    }
}
