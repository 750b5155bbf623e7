/*
 * Asynchronous HTTP client, configured once through init, that sends GET or POST requests and
 * returns the body as a string.
 */
package com.tencent.boardsdk.http;

import com.tencent.boardsdk.board.IWbCallBack;

public interface HttpClient {

    void init(HttpConfig httpConfig);

    void get2(HttpRequest httpRequest, IWbCallBack<String> callback);

    void post(HttpRequest httpRequest, IWbCallBack<String> callback);
}
