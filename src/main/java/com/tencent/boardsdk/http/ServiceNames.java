/*
 * Service and operation names. WhiteboardHttpClient accepts only the two open_* operations and
 * sends open_cos_svc to the COS server.
 */
package com.tencent.boardsdk.http;

public class ServiceNames { // 请求所用的服务名称
    public static final String WHITEBOARD = "whiteboard";
    public static final String WHITELIST = "whitelist";

    public static final String COS = "cos";
    public static final String OPEN_CONF_SERVICE = "open_conf_svc";
    public static final String OPEN_COS_SERVICE = "open_cos_svc";
}
