/*
 * Carries a single int flower count, which is 0 until setFlowerCount stores a value.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 花朵数量事件
 */

public class FlowerCountEvent {

    private int flowerCount;

    public int getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }
}
