/*
 * Holds course details. One class serves two response shapes: the current one, where it is the
 * data object, and a legacy one, where it is the envelope. The legacy data field is a subclass
 * with the same fields, so both shapes can be read with the same getters. Prices use BigDecimal;
 * the package contents sit in courseInfo.cpList, and each entry links its course through pc.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 课程详情 (course/detail). Current screens parse CommonResponseBean&lt;CourseDetailsBean&gt;, where
 * this bean is the data object {courseInfo, zboNow, zboWill}; legacy screens parse the whole
 * envelope into it and read code/message/data, whose DataBean has the same fields.
 */
public class CourseDetailsBean implements Serializable {

    /**
     * Holds code, message and data, which are filled only when a legacy screen parses the whole
     * envelope into this class. In the current shape they stay null, and data in turn holds its
     * own unused copies of these three.
     */
    private String code;
    private String message;
    private DataBean data;
    /**
     * Holds the course itself. It stays null in the legacy shape at this level, because there it
     * sits one level down, in data.
     */
    private CourseInfoBean courseInfo;
    /**
     * The live lesson now running, or null.
     */
    private ZboNowBean zboNow;
    /**
     * The next live lesson, or null.
     */
    private ZboWillBean zboWill;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public ZboNowBean getZboNow() {
        return zboNow;
    }

    public ZboWillBean getZboWill() {
        return zboWill;
    }

    /**
     * The legacy envelope's data: the same fields as the current bean.
     */
    public static class DataBean extends CourseDetailsBean {
    }

    /**
     * saleStatus "01".."06"; isCollect "y"/"n"; classify "02" is a package of courses (cpList).
     */
    public static class CourseInfoBean implements Serializable {
        private String courseId;
        private String cname;
        private String cimage;
        private String period;
        private String salesNum;
        /**
         * Holds prices as BigDecimal so amounts stay exact. Compare them with compareTo, not
         * equals, because equals treats 1.0 and 1.00 as different.
         */
        private BigDecimal price;
        private BigDecimal saleprice;
        private String saleStatus;
        private String isCollect;
        private String collectId;
        private String classify;
        /**
         * An int, so it is 0 whenever the response leaves it unset, while the String fields stay
         * null.
         */
        private int roomId;
        private String teacherid;
        private String cdesc;
        /**
         * Holds the package contents, which are used when classify is "02". For other courses it
         * may be null, so callers must check it before use.
         */
        private List<CpListBeanX> cpList;

        public String getCourseId() {
            return courseId;
        }

        public String getCname() {
            return cname;
        }

        public String getCimage() {
            return cimage;
        }

        public String getPeriod() {
            return period;
        }

        public String getSalesNum() {
            return salesNum;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getSaleprice() {
            return saleprice;
        }

        public String getSaleStatus() {
            return saleStatus;
        }

        public String getIsCollect() {
            return isCollect;
        }

        /**
         * Holds isCollect, the only CourseInfoBean field with a setter, so the collect state can
         * change locally without reading the course again.
         */
        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getCollectId() {
            return collectId;
        }

        public String getClassify() {
            return classify;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getTeacherid() {
            return teacherid;
        }

        public String getCdesc() {
            return cdesc;
        }

        public List<CpListBeanX> getCpList() {
            return cpList;
        }

        /**
         * One course of a package; pc is the linked course, null when it no longer exists.
         */
        public static class CpListBeanX implements Serializable {
            private String cname;
            private PcBean pc;

            public String getCname() {
                return cname;
            }

            public PcBean getPc() {
                return pc;
            }

            public static class PcBean implements Serializable {
                private String courseId;
                private String cimage;
                private String period;
                private String salesNum;
                private BigDecimal saleprice;
                private BigDecimal price;

                public String getCourseId() {
                    return courseId;
                }

                public String getCimage() {
                    return cimage;
                }

                public String getPeriod() {
                    return period;
                }

                public String getSalesNum() {
                    return salesNum;
                }

                public BigDecimal getSaleprice() {
                    return saleprice;
                }

                public BigDecimal getPrice() {
                    return price;
                }
            }
        }
    }

    /**
     * Holds only id and teachername of the current live lesson; the enclosing field is null when
     * no lesson is running.
     */
    public static class ZboNowBean implements Serializable {
        private String id;
        private String teachername;

        public String getId() {
            return id;
        }

        public String getTeachername() {
            return teachername;
        }
    }

    /**
     * Keeps the start time as a String, in whatever format the server sends, so displaying or
     * comparing it needs parsing.
     */
    public static class ZboWillBean implements Serializable {
        private String zbostarttime;

        public String getZbostarttime() {
            return zbostarttime;
        }
    }
}
