/*
 * Sends whiteboard service calls as JSON POST requests through a NormalHttpController that the
 * constructor initializes with default settings.
 */
package com.tencent.boardsdk.http;

import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.board.report.WhiteboardReportConfig;

public class WhiteboardHttpClient implements WbHttpService   {      // 该类封装了白板服务的请求方法

    private final String tag = "WhiteboardHttpClient";

    private HttpClient httpClient = null;

    public WhiteboardHttpClient() {
        httpClient = new NormalHttpController();
        httpClient.init(new HttpConfig());
    }


    @Override
    public void request(String cmd, ServiceRequest serviceRequest, final IWbCallBack<String> callback) {
        // The short overload takes its credentials from the whiteboard manager's report config. A
        // missing or invalid config produces error -1 on the caller's thread, and nothing is sent.
        final WhiteboardReportConfig reportConfig = WhiteboardManager.getInstance().getReportConfig();
        if (null == reportConfig || !reportConfig.isValid()) {
            callback.onError(tag, -1, "invalid report config");
        }
        else {
            request(reportConfig.getUserId(), reportConfig.getUserSig(), cmd, serviceRequest, callback);
        }
    }

    @Override
    public void request(String identifier, String userSig, final String cmd, ServiceRequest serviceRequest, final IWbCallBack<String> callback) {
        // Any operation other than open_cos_svc or open_conf_svc is rejected synchronously with
        // -1.
        if (!ServiceNames.OPEN_COS_SERVICE.equals(serviceRequest.getOperation())
                && !ServiceNames.OPEN_CONF_SERVICE.equals(serviceRequest.getOperation())) {
            callback.onError(tag, -1, "not support operation");
            return;
        }

        final HttpRequest httpRequest = new HttpRequest()
                .addHeader("Content-Type", "application/json");

        // The base URL is read on each call, so it follows the latest enableTestEnv choice. For
        // example, with cmd "x", app id 1400, identifier "u" and userSig "s", this gives WB_SERVER
        // + "x?sdkappid=1400&identifier=u&usersig=s&contenttype=json".
        String url = BoardSDK.WB_SERVER + cmd
                + "?sdkappid=" + BoardSDK.getInstance().getAppId()
                + "&identifier=" + identifier
                + "&usersig=" + userSig
                + "&contenttype=json";

        if (ServiceNames.OPEN_COS_SERVICE.equals(serviceRequest.getOperation())) {
            // COS requests use the other server and capitalized parameter names (SdkAppId,
            // Identifier, UserSig), and they carry no contenttype parameter.
            url = BoardSDK.WB_COS_SERVER + cmd
                    + "?SdkAppId=" + BoardSDK.getInstance().getAppId()
                    + "&Identifier=" + identifier
                    + "&UserSig=" + userSig;

        }

        httpRequest.setUrl(url);

        // The payload is encoded with the platform default charset.
        httpRequest.setBody(serviceRequest.getPayload().getBytes());
        // From here on, the result arrives asynchronously on an executor thread, unlike the early
        // errors above, which are reported on the caller's thread.
        httpClient.post(httpRequest, callback);
    }
}
