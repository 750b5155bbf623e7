/*
 * Mutable request description, with a URL, optional headers and a raw body, built through chained
 * setters that return this.
 */
package com.tencent.boardsdk.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private String url;
    private Map<String, String> headers;
    private byte[] body;

    public HttpRequest() {
    }

    public HttpRequest setUrl(String url) {
        this.url = url;

        return this;
    }

    /**
     * Creates the map on first use; adding a key that already exists replaces its value.
     */
    public HttpRequest addHeader(String key, String value) {
        if (null == headers) {
            headers = new HashMap<>();
        }

        headers.put(key, value);

        return this;
    }

    /**
     * Stores the given map itself, so later addHeader calls write into the caller's map, and
     * passing null clears all headers.
     */
    public HttpRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;

        return this;
    }

    public HttpRequest setBody(byte[] body) {
        this.body = body;

    return this;
  }

  public String getUrl() {
    return url;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public byte[] getBody() {
    return body;
  }
}
