/*
 * Carries an int orientation meant to be LANDSCAPE or PORTRAIT; unset it is 0, which equals
 * LANDSCAPE.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 横竖屏切换事件
 */


public class ScreenOritentionSwitchEvent {

    public static final int LANDSCAPE = 0;  //横屏
    public static final int PORTRAIT = 1;   //竖屏

    private int oritention;

    public int getOritention() {
        return oritention;
    }

    public void setOritention(int oritention) {
        this.oritention = oritention;
    }
}
