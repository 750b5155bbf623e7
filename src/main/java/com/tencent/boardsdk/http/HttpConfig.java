/*
 * Fluent settings for NormalHttpController, with setters that return this for chaining.
 */
package com.tencent.boardsdk.http;

public class HttpConfig {
    /**
     * A value above 1 selects a fixed pool of that size; 1, 0 or a negative value selects a single
     * thread.
     */
    private int threadCount = 1;
    /**
     * Both timeouts are in milliseconds, because they are passed straight to HttpURLConnection.
     */
    private int connectTimeout = 3000;
    private int readTimeout = 3000;

    public int getThreadCount() {
        return threadCount;
    }

    public HttpConfig setThreadCount(int threadCount) {
        this.threadCount = threadCount;

        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;

        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HttpConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;

        return this;
    }
}
