/*
 * Public-field holder for a video's title, cover, URL and duration.
 */
package com.renvarix.yixunwang.ui.view.video;

public class VodRspData
{
    public String title;
    public String cover;
    public String url;
    public int duration;
}
