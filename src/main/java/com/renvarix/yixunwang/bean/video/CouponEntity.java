/*
 * One coupon as parsed from the server, read-only except for showDetail. That is the one value the
 * client writes.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 优惠券: type "1" amount off (savedmoney off when srcmoney is reached), "2" discount;
 * scopetype 1 the courses in scope, 2 all courses. showDetail is the client's expand state.
 */
public class CouponEntity {

    private String id;
    private String name;
    /**
     * type is a string, so compare it with "1" or "2" as text, not as a number.
     */
    private String type;
    /**
     * Whether savedmoney with srcmoney or discount applies depends on type; the class does not
     * check that they fit together.
     */
    private int savedmoney;
    private int srcmoney;
    private int discount;
    /**
     * Start and end times stay as the server's strings, unparsed, so any date comparison must
     * parse them first.
     */
    private String starttime;
    private String endtime;
    private String rule;
    private int scopetype;
    private String scope;
    private boolean showDetail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getSavedmoney() {
        return savedmoney;
    }

    public int getSrcmoney() {
        return srcmoney;
    }

    public int getDiscount() {
        return discount;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getRule() {
        return rule;
    }

    public int getScopetype() {
        return scopetype;
    }

    public String getScope() {
        return scope;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
