/*
 * Holds the order-confirmation data: the coupons the user may apply and the course or package
 * being bought. Prices are BigDecimal, while a coupon's saving is a whole-yuan int. A package
 * lists its member courses under shopCourse.courses.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单 (trade/confirm data): the usable coupons and the course (or package) to buy.
 */
public class SubmitCourseBean implements Serializable {

    /**
     * Null or empty when no coupon applies, so check for both before offering a choice.
     */
    private List<OneUse> oneUse;
    private ShopCourseBean shopCourse;

    public List<OneUse> getOneUse() {
        return oneUse;
    }

    public ShopCourseBean getShopCourse() {
        return shopCourse;
    }

    /**
     * A usable coupon: savedmoney yuan off.
     */
    public static class OneUse implements Serializable {
        /**
         * Unlike the other nested types, OneUse has setters, so entries can be built or edited
         * outside parsing.
         */
        private String id;
        private String name;
        /**
         * An int that defaults to 0 when missing. Against a BigDecimal price it must be converted:
         * 199.00 minus BigDecimal.valueOf(20) gives 179.00.
         */
        private int savedmoney;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSavedmoney() {
            return savedmoney;
        }

        public void setSavedmoney(int savedmoney) {
            this.savedmoney = savedmoney;
        }

        /** The coupon picker shows each entry by its name. */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * courses holds the courses of a package (classify "02").
     */
    public static class ShopCourseBean implements Serializable {
        private String coursename;
        private String cimage;
        private BigDecimal creditnum;
        /**
         * Two distinct BigDecimal prices that may both be null. Each must be checked before use.
         */
        private BigDecimal cprice;
        private BigDecimal price;
        /**
         * Null or empty for a single course. Each package member repeats name, image, credit and
         * prices.
         */
        private List<CoursesBean> courses;

        public String getCoursename() {
            return coursename;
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

        public BigDecimal getPrice() {
            return price;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        /**
         * Same fields as the enclosing ShopCourseBean, minus the nested list.
         */
        public static class CoursesBean implements Serializable {
            private String coursename;
            private String cimage;
            private BigDecimal creditnum;
            private BigDecimal cprice;
            private BigDecimal price;

            public String getCoursename() {
                return coursename;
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

            public BigDecimal getPrice() {
                return price;
            }
        }
    }
}
