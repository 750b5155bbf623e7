// Stand-in for OkGo 3.x (com.lzy.net:okgo), not served: a request under construction (url, tag,
// parameters) and its asynchronous execution through okhttp3, with retries and main-thread callbacks
// in the order onStart, onSuccess or onError, onFinish.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        retryCount = okGo.getRetryCount();
        if (okGo.getCommonParams() != null) {
            params.put(okGo.getCommonParams());
        }
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody body);

    /** Sends the request on okhttp's dispatcher; callbacks come on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        // Here onStart runs on the caller's thread, whereas OkGo posts onStart to the main thread.
        callback.onStart(this);
        okhttp3.Request request = generateRequest(generateRequestBody());
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int attempts;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (attempts < retryCount) {
                    attempts++;
                    call.clone().enqueue(this);
                    return;
                }
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    response.close();
                    deliverError(callback, t);
                    return;
                }
                response.close();
                final com.lzy.okgo.model.Response<T> result = com.lzy.okgo.model.Response.success(body);
                okGo.getDelivery().post(() -> {
                    callback.onSuccess(result);
                    callback.onFinish();
                });
            }
        });
    }

    private void deliverError(final AbsCallback<T> callback, Throwable t) {
        final com.lzy.okgo.model.Response<T> result = com.lzy.okgo.model.Response.error(t);
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onError(result);
            callback.onFinish();
        });
    }
}
