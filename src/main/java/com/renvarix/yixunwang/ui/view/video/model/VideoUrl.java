/*
 * Plain data holder for one source of a video: a format label and its address, both null until
 * set.
 */
package com.renvarix.yixunwang.ui.view.video.model;

/**
 * One playable source of a video: a format label (e.g. "720P") and its URL or path.
 */
public class VideoUrl {

    private String formatName;
    private String formatUrl;

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
