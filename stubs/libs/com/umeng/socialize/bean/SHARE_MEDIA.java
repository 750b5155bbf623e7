// Stand-in for Umeng share 7.x (com.umeng.umsdk:share-core), not served: the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The name shown in the share chooser. */
    @Override
    public String toString() {
        return showWord;
    }
}
