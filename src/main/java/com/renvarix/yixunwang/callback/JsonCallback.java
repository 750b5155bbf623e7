/*
 * OkGo callback that turns the raw response into a typed object on the background conversion step,
 * before OkGo delivers it.
 */
package com.renvarix.yixunwang.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.renvarix.yixunwang.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the whole response body with Gson into the T named by the anonymous subclass, e.g.
 * {@code new JsonCallback<LoginBean>() {...}} gives a LoginBean.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        // T is read from the direct generic superclass, so this works only when the concrete
        // subclass fixes T, as an anonymous class does. A raw or still-generic subclass fails this
        // cast or index.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            T data = Convert.fromJson(new JsonReader(body.charStream()), type);
            return data;
        } finally {
            // Closes the response even when parsing throws, so the connection is released either
            // way.
            response.close();
        }
    }
}
