/*
 * Generic wrapper that pairs a string code and message with a payload of type T.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 通用返回对象
 *
 */

public class CommonResponseBean<T> implements Serializable {
    
    public String code;
    public T data;
    public String message;
}
