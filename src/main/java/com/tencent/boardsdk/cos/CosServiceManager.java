/*
 * Routes file uploads and downloads to a storage handler and gets the credentials those transfers
 * need from the server. Transfers and outgoing server requests run on one private worker thread.
 * Server calls go out through the ProtocolSender, and its string reply is parsed from JSON into
 * either an error or a result for the caller's callback. Until setConfig installs a
 * PrivateCosHandler, each upload or download first asks the server for a temporary token. It
 * pushes that token into the current handler with setConfig and only then starts the transfer. The
 * handler and config fields are shared by these steps and replaced by them.
 */
package com.tencent.boardsdk.cos;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.board.WhiteboardCallback;
import com.tencent.boardsdk.board.report.action.LogAction;
import com.tencent.boardsdk.board.report.action.WhiteboardReporter;
import com.tencent.boardsdk.constants.Constants;
import com.tencent.boardsdk.http.WbCommand;
import com.tencent.boardsdk.log.Logger;
import com.tencent.boardsdk.utils.Utils;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class CosServiceManager implements CosServiceApi {
    private static final String TAG = "CosServiceManager";

    /**
     * Sent as the duration field of each token request made before an upload or download.
     */
    private static final int TIMEOUT = 300;

    /**
     * Bound to the HandlerThread started in the constructor; transfers and sends are posted here,
     * so the public methods return at once.
     */
    Handler workerHandler;
    /**
     * Does the actual transfers; starts as the factory's handler and becomes a PrivateCosHandler
     * after setConfig, which turns off the token fetch.
     */
    CosHandler handler;
    ProtocolSender protocolSender;

    /**
     * Last config applied: either the one given to setConfig or the latest token fetched for a
     * transfer.
     */
    CosConfig config;

    public CosServiceManager(ProtocolSender protocolSender) {
        this.protocolSender = protocolSender;
        // Any handler that is not a PrivateCosHandler gets fresh credentials before each transfer.
        handler = CosHandlerFactory.createHandler(1);

        HandlerThread thread = new HandlerThread("CosServiceManagerHandler");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    /**
     * Asks the server for a temporary token, sending the given duration, and hands the parsed
     * CosConfig or an error to the callback. Exceptions while building the request are reported as
     * code -1 under the module name; the request itself leaves asynchronously through sendRequest.
     */
    @SuppressWarnings("unchecked")
    private void fetchConfig(final long duration, final IWbCallBack<CosConfig> callback) {
        try {
            final WbCommand command = new WbCommand("open_cos_svc", "get_cos_token");
            JSONObject jsonObject = command.toJson();
            jsonObject.put("duration", duration);
            // handleResponse is a plain helper, not an override; onSuccess feeds the reply into
            // it.
            sendRequest(command, jsonObject.toString(), new IWbCallBack() {
                public void handleResponse(final String response) {
                    parseConfig(response, callback);
                }

                @Override
                public void onError(String module, int errId, String errMsg) {
                    // Transport errors pass through unchanged, keeping the sender's own module,
                    // code and message.
                    Utils.notifyError(callback, module, errId, errMsg);
                }

                @Override
                public void onSuccess(Object data) {
                    // The cast assumes the ProtocolSender delivers the reply as a String.
                    handleResponse((String) data);
                }
            });
        } catch (Exception e) {
            Utils.notifyError(callback, Constants.MODULE, -1, e.toString());
        }
    }

    /**
     * Posts the send onto the worker thread; when called from a task already on that thread, the
     * send runs only after that task returns.
     */
    private void sendRequest(final WbCommand command, final String param, final IWbCallBack<String> response) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                protocolSender.onProtocolMessageSendRequest(command, param, response);
            }
        });
    }

    /**
     * Reads a token reply in two layers: a top-level failure status is checked first, then the
     * service's own error_code. For example, an ActionStatus of "fail" with ErrorCode 5 reaches
     * onError with code 5 and the ErrorInfo text.
     */
    @SuppressWarnings("unchecked")
    private void parseConfig(String response, final IWbCallBack<CosConfig> callback) {
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
            // A missing ActionStatus becomes the empty string and skips the first check.
            String ssoStatus = jsonObject.optString("ActionStatus", "");
            if (!TextUtils.isEmpty(ssoStatus) && ssoStatus.equalsIgnoreCase("FAIL")) {
                int errCode = jsonObject.getInt("ErrorCode");
                String errMsg = jsonObject.getString("ErrorInfo");

                // This path calls the callback directly, so a null callback only skips the call;
                // the failure still goes to WhiteboardReporter.
                if (callback != null) {
                    Logger.e(TAG, "parseCosConfig: SSO error" + errMsg);
                    callback.onError(Constants.MODULE, errCode, errMsg);
                }
                WhiteboardReporter.getInstance().report(
                        new LogAction("boardsdk_android_log", errCode, errMsg, ""));
                return;
            }
            // getInt throws when error_code is absent, which lands in the catch below with code
            // -1.
            int errorCode = jsonObject.getInt("error_code");

            if (errorCode != 0) {
                Utils.notifyError(callback, Constants.MODULE, errorCode, jsonObject.getString("error_msg"));
                return;
            }

            // Only the four token fields are filled; bucket, region, path and app id keep whatever
            // defaults the CosConfig constructor sets.
            Utils.notifySuccess(callback, new CosConfig()
                    .setSecrectId(jsonObject.getString("tmp_secret_id"))
                    .setSecrectKey(jsonObject.getString("tmp_secret_key"))
                    .setExpiredTime(jsonObject.getLong("expired_time"))
                    .setSessionToken(jsonObject.getString("session_token"))
            );
        } catch (Exception e) {
            // Any parse failure, including a reply that is not a JSON object and so fails the
            // cast, is reported as -1 and also sent to the reporter.
            Utils.notifyError(callback, Constants.MODULE, -1, e.toString());
            WhiteboardReporter.getInstance().report(
                    new LogAction("boardsdk_android_log", -1, e.toString(), ""));
        }
    }

    /**
     * Same two-layer check as parseConfig, but a clean reply carries no data, so success is
     * reported with null.
     */
    private void parseCreateBucketResponse(String response, IWbCallBack callback) {
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
            String ssoStatus = jsonObject.optString("ActionStatus", "");
            if (!TextUtils.isEmpty(ssoStatus) && ssoStatus.equalsIgnoreCase("FAIL")) {
                int errCode = jsonObject.getInt("ErrorCode");
                String errMsg = jsonObject.getString("ErrorInfo");

                if (callback != null) {
                    Logger.e(TAG, "parseCreateBucketResponseConfig: SSO error" + errMsg);
                    callback.onError(Constants.MODULE, errCode, errMsg);
                }
                WhiteboardReporter.getInstance().report(
                        new LogAction("boardsdk_android_log", errCode, errMsg, ""));
                return;
            }
            int errorCode = jsonObject.getInt("error_code");

            if (errorCode != 0) {
                Utils.notifyError(callback, Constants.MODULE, errorCode, jsonObject.getString("error_msg"));
                return;
            }

            Utils.notifySuccess(callback, null);
        } catch (Exception e) {
            Utils.notifyError(callback, Constants.MODULE, -1, e.toString());
            WhiteboardReporter.getInstance().report(
                    new LogAction("boardsdk_android_log", -1, e.toString(), ""));
        }
    }

    /**
     * Stores the caller-supplied config and swaps in a PrivateCosHandler built from it, so later
     * uploads and downloads skip the token request.
     */
    public void setConfig(CosConfig config) {
        this.config = config;
        this.handler = new PrivateCosHandler(config);
    }

    /**
     * Sends a bucket request tagged with the room id from the report config; the reply goes
     * through parseCreateBucketResponse, so the callback gets null on success and no CosConfig is
     * stored.
     */
    @Override
    public void requestConfig(String bucketName, final IWbCallBack callback) {
        try {
            final WbCommand command = new WbCommand("open_conf_svc", "get_cos_token");
            JSONObject jsonObject = command.toJson();
            jsonObject.put("conf_id", WhiteboardManager.getInstance()
                    .getReportConfig().getAvroomId());
            jsonObject.put("bucket_name", bucketName);

            sendRequest(command, jsonObject.toString(), new IWbCallBack() {
                public void handleResponse(final String response) {
                    parseCreateBucketResponse(response, callback);
                }

                @Override
                public void onError(String module, int errId, String errMsg) {
                    Utils.notifyError(callback, module, errId, errMsg);
                }

                @Override
                public void onSuccess(Object data) {
                    // The cast assumes a String reply, as in fetchConfig.
                    handleResponse((String) data);
                }
            });
        } catch (Exception e) {
            Utils.notifyError(callback, Constants.MODULE, -1, e.toString());
        }
    }

    /**
     * The body runs on the worker thread. Without a private handler each upload triggers a fresh
     * token request. On success the token replaces config and is pushed into the current handler,
     * and the upload starts from inside the token callback.
     */
    @Override
    public void upload(final String filePath, final WhiteboardCallback<String> callback) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // A private handler already holds credentials; otherwise fetch temporary ones first
                if (handler instanceof PrivateCosHandler) {
                    handler.upload(filePath, callback);
                    return;
                }
                fetchConfig(TIMEOUT, new IWbCallBack() {
                    // Reached through parseConfig on the thread the ProtocolSender replies on;
                    // nothing here posts back to the worker.
                    public void handleResponse(CosConfig response) {
                        config = response;
                        // setConfig must come first because the handler reads its credentials from
                        // its config when the transfer starts.
                        handler.setConfig(config);
                        handler.upload(filePath, callback);
                    }

                    @Override
                    public void onError(String module, int errId, String errMsg) {
                        // A token failure ends the upload here, before the file is touched.
                        Utils.notifyError(callback, module, errId, errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResponse((CosConfig) data);
                    }
                });
            }
        });
    }

    /**
     * Same flow as upload: it goes straight to a private handler, and otherwise fetches a token
     * first. The key and local path pass unchanged to the handler.
     */
    @Override
    public void download(final String key, final String localPath, final IWbCallBack callback) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler instanceof PrivateCosHandler) {
                    // A private handler already carries long-term keys, so no token is fetched.
                    handler.download(key, localPath, callback);
                    return;
                }
                fetchConfig(TIMEOUT, new IWbCallBack() {
                    public void handleResponse(CosConfig response) {
                        config = response;
                        handler.setConfig(config);
                        handler.download(key, localPath, callback);
                    }

                    @Override
                    public void onError(String module, int errId, String errMsg) {
                        Utils.notifyError(callback, module, errId, errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The cast relies on parseConfig delivering a CosConfig.
                        handleResponse((CosConfig) data);
                    }
                });
            }
        });
    }
}
