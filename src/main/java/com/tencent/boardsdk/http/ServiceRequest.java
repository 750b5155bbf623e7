/*
 * Carries one service call. The operation picks which server and URL form WhiteboardHttpClient
 * uses, and the payload string becomes the POST body. The constructor sets all three fields, and
 * the chained setters can replace any of them later.
 */
package com.tencent.boardsdk.http;

public class ServiceRequest {           // 该ServiceRequest类封装了需要调用service的信息，用于service的请求
    private String operation;
    private String subOperation;
    /**
     * The payload must be non-null when it is sent, because WhiteboardHttpClient calls getBytes on
     * it.
     */
    private String payload;

    public ServiceRequest(String operation, String subOperation, String payload){
        this.operation = operation;
        this.subOperation = subOperation;
        this.payload = payload;
    }

    public ServiceRequest setOperation(String operation) {
        this.operation = operation;

        return this;
    }

    public String getOperation() {
        return this.operation;
    }

    public ServiceRequest setSubOperation(String subOperation) {
        this.subOperation = subOperation;

        return this;
    }

    public String getSubOperation() {
        return this.subOperation;
    }

    public ServiceRequest setPayload(String payload) {
        this.payload = payload;

        return this;
    }

    public String getPayload() {
        return this.payload;
    }
}
