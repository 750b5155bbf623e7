/*
 * Holds an account balance together with a list of trade entries. currentMoney is a float while
 * TradeEntity mixes float and double amounts, so mixed arithmetic widens to double and can expose
 * float rounding: 0.1f becomes 0.10000000149011612 when widened. The list is returned by reference
 * and stays null until it is set.
 */
package com.renvarix.yixunwang.bean.mine;

import java.util.List;

public class BalanceEntity {
    private float currentMoney;
    private List<TradeEntity> list;

    public float getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(float currentMoney) {
        this.currentMoney = currentMoney;
    }

    public List<TradeEntity> getList() {
        return list;
    }

    public void setList(List<TradeEntity> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without an enclosing BalanceEntity and then added to its
     * list. Every String field starts null, the amounts start at zero and revoke starts false.
     */
    public static class TradeEntity {
        private String id;
        private String orderId;
        private String changetype;
        private String changereason;
        private String rechargetype;
        /**
         * priceCredit is a float, which keeps only about seven significant digits, so a value such
         * as 12345.67 is stored as 12345.669921875. concession and oldbalance below are doubles.
         */
        private float priceCredit;
        private double concession;
        /**
         * The time is kept as a String, so sorting entries by it compares text, not times. That
         * order matches time order only for fixed-width formats with the most significant part
         * first.
         */
        private String occurrencetime;
        private String demo;
        private String userid;
        private String platformSiteId;
        private String tradeType;
        private double oldbalance;
        /**
         * Starts false, so an entry counts as not revoked unless setRevoke(true) is called.
         */
        private boolean revoke;
        private String operator;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getChangetype() {
            return changetype;
        }

        public void setChangetype(String changetype) {
            this.changetype = changetype;
        }

        public String getChangereason() {
            return changereason;
        }

        public void setChangereason(String changereason) {
            this.changereason = changereason;
        }

        public String getRechargetype() {
            return rechargetype;
        }

        public void setRechargetype(String rechargetype) {
            this.rechargetype = rechargetype;
        }

        public float getPriceCredit() {
            return priceCredit;
        }

        public void setPriceCredit(float priceCredit) {
            this.priceCredit = priceCredit;
        }

        public double getConcession() {
            return concession;
        }

        public void setConcession(double concession) {
            this.concession = concession;
        }

        public String getOccurrencetime() {
            return occurrencetime;
        }

        public void setOccurrencetime(String occurrencetime) {
            this.occurrencetime = occurrencetime;
        }

        public String getDemo() {
            return demo;
        }

        public void setDemo(String demo) {
            this.demo = demo;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }


        public String getPlatformSiteId() {
            return platformSiteId;
        }

        public void setPlatformSiteId(String platformSiteId) {
            this.platformSiteId = platformSiteId;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public double getOldbalance() {
            return oldbalance;
        }

        public void setOldbalance(double oldbalance) {
            this.oldbalance = oldbalance;
        }

        public boolean isRevoke() {
            return revoke;
        }

        public void setRevoke(boolean revoke) {
            this.revoke = revoke;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }

}
