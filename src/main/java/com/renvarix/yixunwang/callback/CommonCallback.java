/*
 * Parses each HTTP response body into a CommonResponseBean typed by the subclass's generic
 * argument, then branches on its code field. The login-state listener lives in a static field
 * shared by all callbacks, so setMultiporLoginStateListener must run before any response carries
 * code "100", because convertResponse calls it directly.
 */
package com.renvarix.yixunwang.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.listener.MultiporLoginStateListener;
import com.renvarix.yixunwang.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * @Describe: 网络请求回调基类，统一解析 CommonResponseBean 响应
 */
public abstract class CommonCallback<T> extends AbsCallback<T> {
    //此监听器是用于判断是否多点登录状态的监听器
    private static MultiporLoginStateListener mMultiporLoginStateListener;

    public static void setMultiporLoginStateListener(MultiporLoginStateListener multiporLoginStateListener){
        mMultiporLoginStateListener=multiporLoginStateListener;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Reads the type argument from the concrete subclass, so callers must subclass with a full
        // type such as CommonResponseBean<Foo>; a raw argument fails the check below.
        Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        Type rawType = ((ParameterizedType) type).getRawType();
        // Only CommonResponseBean wrappers are accepted; any other raw type closes the response
        // and aborts.
        if (rawType != CommonResponseBean.class) {
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
        CommonResponseBean commonResponseBean = Convert.fromJson(jsonReader, type);
        if (commonResponseBean == null) {
            response.close();
            throw new NullPointerException("");
        }
        // Code "100" marks multi-point login: notify the listener (Happ registers itself at start),
        // then throw so the request ends.
        if ("100".equals(commonResponseBean.code)) {
            response.close();
            //多点登录，通知监听器并中断本次请求
            mMultiporLoginStateListener.multiporLogin();
            throw new IllegalStateException("");
        }
        else if ("000".equals(commonResponseBean.code)) {
            response.close();
            return (T) commonResponseBean;
        }
        else {
            response.close();
            return (T) commonResponseBean;
        }
    }
}
