/*
 * Tells the client which payment channel to start and with what payload. Callers must switch on
 * type and then read url or payInfo, since each type uses a different field.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 支付信息 (trade/toPay data): type "alipay" with the order string in url, or "wxpay" with the
 * prepay XML in payInfo when flag is "success".
 */
public class PayOrderBean implements Serializable {

    private String type;
    private String url;
    /**
     * Checked only for the "wxpay" case. Any other value means payInfo should not be used.
     */
    private String flag;
    private String payInfo;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFlag() {
        return flag;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
