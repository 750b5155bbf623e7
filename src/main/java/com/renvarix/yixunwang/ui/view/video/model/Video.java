/*
 * Plain data holder pairing a display name with its list of per-format sources. The setter stores
 * the caller's list itself, so the caller and this object share one list and changes from either
 * side show in both.
 */
package com.renvarix.yixunwang.ui.view.video.model;

import java.util.ArrayList;

/**
 * A video for {@link com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer}: its name and its
 * sources, one per format.
 */
public class Video {

    private String videoName;
    private ArrayList<VideoUrl> videoUrl;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public ArrayList<VideoUrl> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        this.videoUrl = videoUrl;
    }
}
