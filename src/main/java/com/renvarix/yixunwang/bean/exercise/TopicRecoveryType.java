/*
 * Pairs a recovery-type label with a selection flag that starts false; unlike TopicModel, this
 * class is not Serializable.
 */
package com.renvarix.yixunwang.bean.exercise;

public class TopicRecoveryType {
    private String recoveryType;
    private boolean isSelect;

    public String getRecoveryType() {
        return recoveryType;
    }
    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
