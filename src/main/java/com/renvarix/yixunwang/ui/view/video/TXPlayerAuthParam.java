/*
 * Holds playback authorization values in public mutable fields; toString prints all five, with the
 * string values in quotes.
 */
package com.renvarix.yixunwang.ui.view.video;

public class TXPlayerAuthParam {

    public String appId;

    public String fileId;

    public String timeout;

    public int exper;

    public String us;

    @Override
    public String toString() {

        return "TXPlayerAuthParam{" +
                "appId='" + appId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", timeout='" + timeout + '\'' +
                ", exper=" + exper +
                ", us='" + us + '\'' +
                '}';
    }
}
