/*
 * Serializable holder of two public string fields, name and url, with no validation.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String name;
    public String url;
}
