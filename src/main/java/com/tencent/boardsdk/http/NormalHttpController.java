/*
 * Runs GET and POST requests with HttpURLConnection on an executor created by init. get2 or post
 * throws if init has not been called, because the executor is still null. Each request is handled
 * entirely on an executor thread, and the callback is invoked on that thread. Only status 200
 * counts as success; its body is decoded with the platform default charset. Any other status is
 * passed on as the error code with the message "http error". Exceptions, including a malformed
 * URL, are reported with code 0.
 */
package com.tencent.boardsdk.http;

import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NormalHttpController implements HttpClient {
    private static final String TAG = "NormalHttpCtrl";
    private HttpConfig config = null;
    private ExecutorService executor = null;

    @Override
    public void init(HttpConfig httpConfig) {
        if (null == httpConfig) {
            httpConfig = new HttpConfig();
        }

        config = httpConfig;

        // For example, threadCount 4 gives four parallel workers, so requests may finish out of
        // order. With one thread they run strictly in submission order.
        if (config.getThreadCount() > 1) {
            Logger.i(TAG, "init->multi-thread threads" + httpConfig.getThreadCount());
            executor = Executors.newFixedThreadPool(httpConfig.getThreadCount());
        }
        else {
            Logger.i(TAG, "init->single");
            executor = Executors.newSingleThreadExecutor();
        }

    }

    @Override
    public void get2(final HttpRequest httpRequest, final IWbCallBack<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doGet(httpRequest, callback);
            }
        });
    }

    @Override
    public void post(final HttpRequest httpRequest, final IWbCallBack<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doPost(httpRequest, callback);
            }
        });
    }


    /**
     * Each header is copied onto the connection before getResponseCode, because that call sends
     * the request.
     */
    private void doGet(final HttpRequest httpRequest, final IWbCallBack<String> callback) {
        HttpURLConnection connection = null;

        try {
            URL url = new URL(httpRequest.getUrl());
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);

            connection.setConnectTimeout(config.getConnectTimeout());

            connection.setReadTimeout(config.getReadTimeout());

            if (null != httpRequest.getHeaders()) {
                Iterator<String> iterator = httpRequest.getHeaders().keySet().iterator();
                while(iterator.hasNext()) {
                    String k = iterator.next();
                    connection.setRequestProperty(k, httpRequest.getHeaders().get(k));

                }
            }

            final int status = connection.getResponseCode();

            Logger.i(TAG, "doGetRequest: status" + status);

            // Other 2xx codes such as 204 are sent to onError with their status.
            if (status == 200) {
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                if (null != callback)
                    callback.onSuccess(new String(readStream(inputStream)));
            } else {
                if (null != callback)
                    callback.onError("HTTP", status, "http error");
            }


        }
        catch (Exception e) {
            Logger.e(TAG, "doPostRequestexception::", e);
            if (null != callback)
                callback.onError("HTTP", 0, e.toString());

        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end into memory in 1 KB chunks and then closes it, so callers must
     * not reuse the stream.
     */
    byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = 0;
        byte[] buffer = new byte[1024];
        while( (i = inputStream.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        }
        bo.close();
        inputStream.close();

        return bo.toByteArray();
    }

    /**
     * The body must be non-null; a null body throws when its length is read. That exception is
     * caught below and reported as error code 0.
     */
    private void doPost(final HttpRequest httpRequest, final IWbCallBack<String> callback) {
        HttpURLConnection connection = null;

        try {
            URL url = new URL(httpRequest.getUrl());
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setConnectTimeout(config.getConnectTimeout());

            connection.setReadTimeout(config.getReadTimeout());

            if (null != httpRequest.getHeaders()) {
                Iterator<String> iterator = httpRequest.getHeaders().keySet().iterator();
                while(iterator.hasNext()) {
                    String k = iterator.next();
                    connection.setRequestProperty(k, httpRequest.getHeaders().get(k));

                }
            }

            // Content-Length is set to the exact body size before the body is written through
            // getOutputStream.
            connection.setRequestProperty("Content-Length", String.valueOf(httpRequest.getBody().length));
            connection.getOutputStream().write(httpRequest.getBody());
            final int status = connection.getResponseCode();

            Logger.i(TAG, "doPostRequest: status" + status);

            if (status == 200) {
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                if (null != callback)
                    callback.onSuccess(new String(readStream(inputStream)));
            } else {
                if (null != callback)
                    callback.onError("HTTP", status, "http error");
            }



        }
        catch (Exception e) {
            Logger.e(TAG, "doPostRequestexception::", e);
            if (null != callback)
                callback.onError("HTTP", 0, e.toString());
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
