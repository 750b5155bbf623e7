/*
 * Generic wrapper of an int code, a message and a payload of type T. The fixed serialVersionUID
 * keeps Java-serialized forms compatible across compatible field changes.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 描    述：请求适配+泛型管理数据的类，T 是服务器接口返回的具体数据类型
 */
public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    /**
     * A null msg or data prints as the text null.
     */
    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
